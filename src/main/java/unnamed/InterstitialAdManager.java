package unnamed;

import android.app.Activity;
import android.app.Application;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.LoadAdError;
import com.google.android.gms.ads.interstitial.InterstitialAd;
import com.google.android.gms.ads.interstitial.InterstitialAdLoadCallback;

import elementare.frasesamor.R;

/**
 * Loads one interstitial ahead and shows it when a screen is left. With no ad loaded, the screen's
 * listener hears false at once and a new load starts.
 */
public final class InterstitialAdManager {
    private static final InterstitialAdManager INSTANCE = new InterstitialAdManager();

    public final Object lock = new Object();
    /** Set by MyApplication before the SDK starts. */
    public Application application;
    public InterstitialAd ad;
    public volatile boolean isLoading;
    /** elapsedRealtime of the last show. */
    public long shownAt;

    public static InterstitialAdManager getInstance() {
        return INSTANCE;
    }

    public void preload() {
        if (!AdsConfig.adsEnabled || application == null || isLoading) return;
        synchronized (lock) {
            if (ad != null) return;
        }
        isLoading = true;
        InterstitialAd.load(application, application.getString(R.string.admob_intersticial), new AdRequest.Builder().build(),
                new InterstitialAdLoadCallback() {
                    @Override
                    public void onAdLoaded(InterstitialAd loaded) {
                        synchronized (lock) {
                            ad = loaded;
                        }
                        isLoading = false;
                    }

                    @Override
                    public void onAdFailedToLoad(LoadAdError error) {
                        isLoading = false;
                    }
                });
    }

    public void show(Activity activity, CompletionListener listener) {
        InterstitialAd loaded;
        synchronized (lock) {
            loaded = ad;
        }
        if (loaded == null) {
            listener.onComplete(false);
            preload();
            return;
        }
        loaded.setFullScreenContentCallback(new InterstitialCallbackAdapter(0, this, listener));
        MainThreadDispatcher.getInstance().publish(true);
        loaded.show(activity);
    }

    /** The shown ad closed or failed: it is spent. */
    public void markDismissed() {
        MainThreadDispatcher.getInstance().publish(false);
        clear();
    }

    /** Drops the spent ad and loads the next one. */
    public void clear() {
        synchronized (lock) {
            ad = null;
        }
        preload();
    }
}
