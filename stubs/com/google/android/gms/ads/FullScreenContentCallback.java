package com.google.android.gms.ads;

/** Stand-in for the Google Mobile Ads SDK: what happens to a full-screen ad once shown. */
public abstract class FullScreenContentCallback {
    public void onAdDismissedFullScreenContent() {
    }

    public void onAdFailedToShowFullScreenContent(AdError adError) {
    }

    public void onAdShowedFullScreenContent() {
    }
}
