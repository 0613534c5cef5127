package com.android.billingclient.api;

/** Stand-in for Play Billing product details: described by its id, with no price. */
public class SkuDetails {

    final String mSku;
    final String mType;

    SkuDetails(String sku, String type) {
        mSku = sku;
        mType = type;
    }

    public String getSku() {
        return mSku;
    }

    public String getType() {
        return mType;
    }

    public String getDescription() {
        return mSku;
    }

    public String getPrice() {
        return "";
    }

    public String getSubscriptionPeriod() {
        return "";
    }
}
