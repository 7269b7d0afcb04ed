/*
 * Links the Mobile Ads SDK's start-up callback to InterstitialAdManager.preload, so the first load
 * begins only after the SDK reports it has started; preload returns early when ads are off or a
 * load is running.
 */
package unnamed;

import com.google.android.gms.ads.initialization.InitializationStatus;
import com.google.android.gms.ads.initialization.OnInitializationCompleteListener;

/**
 * Preloads the first interstitial once the ad SDK has started.
 */
public final class InitCallback implements OnInitializationCompleteListener {
    public final InterstitialAdManager manager;

    public InitCallback(InterstitialAdManager manager) {
        this.manager = manager;
    }

    @Override
    public void onInitializationComplete(InitializationStatus status) {
        manager.preload();
    }
}
