package elementare.frasesamor.utils;

import android.content.Context;

import com.google.android.gms.analytics.GoogleAnalytics;
import com.google.android.gms.analytics.Tracker;

import elementare.frasesamor.R;

/**
 * Classe para obter um rastrador global
 * para analytics e demais funcionalidades relacionados a Google Analytics
 */
public class AnalyticsTracker {

    private Tracker mTracker;

    /**
     * Obtem o rastreador utilizado no Analytics
     * @param context a usar para a aplicação
     * @return O obejcto Tracker
     */
    public synchronized Tracker getDefaultTracker(Context context) {
        // The tracker is built once per AnalyticsTracker instance, and the context is used only on
        // that first call. Synchronized so concurrent callers all get the same Tracker.
        if (mTracker == null) {
            GoogleAnalytics analytics = GoogleAnalytics.getInstance(context);
            mTracker = analytics.newTracker(R.xml.app_tracker);
        }
        return mTracker;
    }
}
