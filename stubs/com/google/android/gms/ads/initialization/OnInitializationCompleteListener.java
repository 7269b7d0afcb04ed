package com.google.android.gms.ads.initialization;

/** Stand-in for the Google Mobile Ads SDK: told when the SDK has started. */
public interface OnInitializationCompleteListener {
    void onInitializationComplete(InitializationStatus status);
}
