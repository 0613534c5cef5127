package com.google.android.gms.ads;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

/**
 * Stand-in for the Mobile Ads interstitial: never loads an ad. Each load reports a failure
 * (no fill) to the listener, posted on the main looper, and stays loading until then.
 */
public class InterstitialAd {

    private AdListener mListener;
    private boolean mLoading;

    public InterstitialAd(Context context) {
    }

    public void setAdUnitId(String adUnitId) {
    }

    public void setAdListener(AdListener listener) {
        mListener = listener;
    }

    public void loadAd(AdRequest request) {
        mLoading = true;
        new Handler(Looper.getMainLooper()).post(() -> {
            mLoading = false;
            if (mListener != null) mListener.onAdFailedToLoad(3); // no fill
        });
    }

    public void show() {
    }

    public boolean isLoaded() {
        return false;
    }

    public boolean isLoading() {
        return mLoading;
    }
}
