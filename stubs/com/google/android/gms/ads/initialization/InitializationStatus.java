package com.google.android.gms.ads.initialization;

/** Stand-in for the Google Mobile Ads SDK: the state the SDK reports once started. */
public final class InitializationStatus {
}
