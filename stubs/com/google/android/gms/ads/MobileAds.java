package com.google.android.gms.ads;

import android.content.Context;

/** Stand-in for the Mobile Ads entry point; does nothing. */
public class MobileAds {

    public static void initialize(Context context, String appId) {
    }

    public static void setRequestConfiguration(RequestConfiguration configuration) {
    }
}
