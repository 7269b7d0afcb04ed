package com.google.android.gms.analytics;

import android.content.Context;

/**
 * Stand-in for Google Analytics: play-services-analytics 8.4.0, the last served version that
 * holds it whole, needs play-services-basement 8.4.0, which cannot share the class path with the
 * basement 18 that Firebase and Play review need. Its trackers log their hits instead of sending
 * them to the absent service.
 */
public final class GoogleAnalytics {
    private static GoogleAnalytics instance;

    private GoogleAnalytics() {
    }

    public static synchronized GoogleAnalytics getInstance(Context context) {
        if (instance == null) {
            instance = new GoogleAnalytics();
        }
        return instance;
    }

    public Tracker newTracker(int configResId) {
        return new Tracker();
    }
}
