/*
 * Build skips Play Billing's check that a purchase token was set.
 */
package com.android.billingclient.api;

/** Stand-in for the Play Billing consume parameters: a purchase token. */
public class ConsumeParams {

    String mPurchaseToken;

    public static Builder newBuilder() {
        return new Builder();
    }

    public static class Builder {
        private final ConsumeParams mParams = new ConsumeParams();

        public Builder setPurchaseToken(String purchaseToken) {
            mParams.mPurchaseToken = purchaseToken;
            return this;
        }

        public ConsumeParams build() {
            return mParams;
        }
    }
}
