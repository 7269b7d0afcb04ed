package com.google.android.gms.ads;

/** Stand-in for the Google Mobile Ads SDK: why a full-screen ad could not show. */
public class AdError {
}
