/*
 * Tokens derive from the SKU alone, unlike Play Billing's store-issued ones, so same-SKU purchases
 * share one.
 */
package com.android.billingclient.api;

import java.util.List;

/** Stand-in for a Play Billing purchase, always in the purchased state. */
public class Purchase {

    final String mSku;
    final String mType;
    boolean mAcknowledged;

    Purchase(String sku, String type, boolean acknowledged) {
        mSku = sku;
        mType = type;
        mAcknowledged = acknowledged;
    }

    public String getSku() {
        return mSku;
    }

    public int getPurchaseState() {
        return PurchaseState.PURCHASED;
    }

    public boolean isAcknowledged() {
        return mAcknowledged;
    }

    public String getPurchaseToken() {
        return "token-" + mSku;
    }

    public @interface PurchaseState {
        int PURCHASED = 1;
    }

    public static class PurchasesResult {
        private final List<Purchase> mPurchases;

        PurchasesResult(List<Purchase> purchases) {
            mPurchases = purchases;
        }

        public List<Purchase> getPurchasesList() {
            return mPurchases;
        }
    }
}
