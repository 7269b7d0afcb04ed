/*
 * Looks up the home screen's banner container, records the banner size and loads a banner into
 * that container, storing all three on the activity.
 */
package unnamed;

import elementare.frasesamor.R;
import elementare.frasesamor.presentation.main.MainActivity;

/**
 * Posted by the home screen after onCreate: puts the banner in its container.
 */
public final class MainStartupTask implements Runnable {
    public final MainActivity activity;
    public final int kind;

    public MainStartupTask(MainActivity activity, int kind) {
        this.activity = activity;
        this.kind = kind;
    }

    @Override
    public void run() {
        // Skips everything when ads are off or the screen is already closing.
        if (!AdsConfig.adsEnabled || activity.isFinishing() || activity.isDestroyed()) return;
        activity.adContainer = activity.findViewById(R.id.ad_view_container);
        activity.adSize = AdSizeHelper.getBannerSize();
        activity.adView = DelayedTask.loadBanner(activity, activity.adContainer);
    }
}
