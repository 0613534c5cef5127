/*
 * All clients share one static purchase list and listener; resetForTest clears the purchases but
 * keeps the last listener.
 */
package com.android.billingclient.api;

import android.app.Activity;
import android.content.Context;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * Stand-in for the Play Billing client: connects at once, answers synchronously, buys nothing.
 * Purchases exist only when a test records one.
 */
public class BillingClient {

    private static final BillingResult RESULT_OK = new BillingResult(BillingResponseCode.OK);
    private static final List<Purchase> sPurchases = new ArrayList<>();
    private static PurchasesUpdatedListener sListener;

    public @interface BillingResponseCode {
        int OK = 0;
        int USER_CANCELED = 1;
    }

    public @interface SkuType {
        String INAPP = "inapp";
        String SUBS = "subs";
    }

    public static Builder newBuilder(Context context) {
        return new Builder();
    }

    public static class Builder {
        public Builder setListener(PurchasesUpdatedListener listener) {
            sListener = listener;
            return this;
        }

        public Builder enablePendingPurchases() {
            return this;
        }

        public BillingClient build() {
            return new BillingClient();
        }
    }

    public void startConnection(BillingClientStateListener listener) {
        listener.onBillingSetupFinished(RESULT_OK);
    }

    public void querySkuDetailsAsync(SkuDetailsParams params,
            SkuDetailsResponseListener listener) {
        List<SkuDetails> list = new ArrayList<>();
        for (String sku : params.mSkus) list.add(new SkuDetails(sku, params.mType));
        listener.onSkuDetailsResponse(RESULT_OK, list);
    }

    public void launchBillingFlow(Activity activity, BillingFlowParams params) {
        // Unlike Play Billing, which shows the purchase screen and returns a result, every flow
        // here ends at once as a user cancellation with a null list.
        sListener.onPurchasesUpdated(new BillingResult(BillingResponseCode.USER_CANCELED), null);
    }

    public Purchase.PurchasesResult queryPurchases(String skuType) {
        List<Purchase> list = new ArrayList<>();
        for (Purchase purchase : sPurchases) {
            if (purchase.mType.equals(skuType)) list.add(purchase);
        }
        return new Purchase.PurchasesResult(list);
    }

    public void queryPurchaseHistoryAsync(String skuType,
            PurchaseHistoryResponseListener listener) {
        listener.onPurchaseHistoryResponse(RESULT_OK, new ArrayList<>());
    }

    public void acknowledgePurchase(AcknowledgePurchaseParams params,
            AcknowledgePurchaseResponseListener listener) {
        for (Purchase purchase : sPurchases) {
            if (purchase.getPurchaseToken().equals(params.mPurchaseToken)) {
                purchase.mAcknowledged = true;
            }
        }
        listener.onAcknowledgePurchaseResponse(RESULT_OK);
    }

    public void consumeAsync(ConsumeParams params, ConsumeResponseListener listener) {
        sPurchases.removeIf(p -> p.getPurchaseToken().equals(params.mPurchaseToken));
        listener.onConsumeResponse(RESULT_OK, params.mPurchaseToken);
    }

    /** Test hook: stores a purchase and reports it to the listener, as the store would. */
    public static void recordPurchaseForTest(String sku, String skuType, boolean acknowledged) {
        Purchase purchase = new Purchase(sku, skuType, acknowledged);
        sPurchases.add(purchase);
        if (sListener != null) {
            sListener.onPurchasesUpdated(RESULT_OK, Collections.singletonList(purchase));
        }
    }

    public static void resetForTest() {
        sPurchases.clear();
    }
}
