package com.google.ads.mediation;

/** Stand-in for the Google Mobile Ads SDK: the adapter a mediation listener is told about. */
public abstract class AbstractAdViewAdapter {
}
