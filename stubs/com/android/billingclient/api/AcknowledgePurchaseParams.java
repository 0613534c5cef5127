/*
 * Build skips Play Billing's check that a purchase token was set.
 */
package com.android.billingclient.api;

/** Stand-in for the Play Billing acknowledge parameters: a purchase token. */
public class AcknowledgePurchaseParams {

    String mPurchaseToken;

    public static Builder newBuilder() {
        return new Builder();
    }

    public static class Builder {
        private final AcknowledgePurchaseParams mParams = new AcknowledgePurchaseParams();

        public Builder setPurchaseToken(String purchaseToken) {
            mParams.mPurchaseToken = purchaseToken;
            return this;
        }

        public AcknowledgePurchaseParams build() {
            return mParams;
        }
    }
}
