package com.google.android.gms.ads;

/** Stand-in for the Google Mobile Ads SDK: the callbacks of an interstitial. */
public abstract class AdListener {
    public void onAdClosed() {
    }

    public void onAdFailedToLoad(int errorCode) {
    }
}
