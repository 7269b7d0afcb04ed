package unnamed;

import elementare.frasesamor.R;
import elementare.frasesamor.presentation.frases.FrasesActivity;

/**
 * Posted by the phrases screen: kind 0, after recreation, shows again every page already loaded;
 * kind 1 puts the banner in its container.
 */
public final class DeferredAction implements Runnable {
    public final FrasesActivity activity;
    public final int kind;

    public DeferredAction(FrasesActivity activity, int kind) {
        this.activity = activity;
        this.kind = kind;
    }

    @Override
    public void run() {
        if (activity.isFinishing() || activity.isDestroyed()) return;
        if (kind == 0) {
            activity.adapter.clear();
            for (int page = 1; page <= activity.viewModel.loadCount.get(); page++) activity.viewModel.loadPage(page);
        } else if (AdsConfig.adsEnabled) {
            activity.adContainer = activity.findViewById(R.id.ad_view_container);
            activity.adView = DelayedTask.loadBanner(activity, activity.adContainer);
        }
    }
}
