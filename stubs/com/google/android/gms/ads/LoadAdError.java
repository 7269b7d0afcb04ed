package com.google.android.gms.ads;

/** Stand-in for the Google Mobile Ads SDK: why an ad could not load. */
public final class LoadAdError extends AdError {
}
