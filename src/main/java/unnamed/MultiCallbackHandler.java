package unnamed;

import android.view.View;

import androidx.core.splashscreen.SplashScreen;
import androidx.lifecycle.Observer;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;
import com.google.android.material.tabs.TabLayout;
import com.google.android.material.tabs.TabLayoutMediator;

import elementare.frasesamor.R;
import elementare.frasesamor.presentation.categorias.CategoriasTabsActivity;
import elementare.frasesamor.presentation.favoritos.FavoritosActivity;
import elementare.frasesamor.presentation.splash.SplashActivity;
import elementare.frasesamor.presentation.usarmsg.UsarFraseActivity;

import java.util.List;

/**
 * One class serves many callback interfaces. `target` is cast to whatever type the invoked
 * callback expects, so pairing a target with the wrong callback fails with ClassCastException only
 * when the callback fires.
 */
public final class MultiCallbackHandler implements CompletionListener, TabLayoutMediator.TabConfigurationStrategy, Observer, SplashScreen.KeepOnScreenCondition {
    // Selects which behaviour the shared callbacks perform.
    public final int kind;
    public final Object target;

    /**
     * Argument order is (target, kind), the reverse of the field order.
     */
    public MultiCallbackHandler(Object obj, int i) {
        this.kind = i;
        this.target = obj;
    }

    /**
     * When z is true, schedules a DelayedTask and replaces any pending one. The activity finishes
     * whether z is true or false.
     */
    @Override
    public void onComplete(boolean z) {
        UsarFraseActivity usarFraseActivity = (UsarFraseActivity) this.target;
        int i = UsarFraseActivity.DEFAULT_FLAG;
        if (z) {
            MainThreadDispatcher dispatcher = MainThreadDispatcher.getInstance();
            dispatcher.active = true;
            // The old pending task is removed before the new one is stored and posted, all under
            // the lock, so this path leaves at most one of its tasks queued.
            synchronized (dispatcher.lock) {
                DelayedTask task = new DelayedTask(dispatcher, 1);
                DelayedTask pending = dispatcher.pendingTask;
                if (pending != null) {
                    dispatcher.handler.removeCallbacks(pending);
                }
                dispatcher.pendingTask = task;
                dispatcher.handler.post(task);
            }
        }
        usarFraseActivity.finish();
    }

    /**
     * The condition holds until SplashActivity.mainLaunched becomes true.
     */
    @Override
    public boolean shouldKeepOnScreen() {
        return !((SplashActivity) this.target).mainLaunched;
    }

    /**
     * Only positions 0 and 1 get a title, and any other position keeps its current text. strArr
     * needs at least two entries once both positions are configured.
     */
    @Override // com.google.android.material.tabs.TabLayoutMediator.TabConfigurationStrategy
    public void onConfigureTab(TabLayout.Tab tab, int i) {
        final String[] strArr = (String[]) this.target;
        int i2 = CategoriasTabsActivity.DEFAULT_VALUE;
        if (i == 0) {
            tab.setText(strArr[0]);
        } else if (i == 1) {
            tab.setText(strArr[1]);
        }
    }

    /**
     * Kind 1 handles a CategoriasFragment target. Every other kind handles a FavoritosActivity
     * target.
     */
    @Override
    public void onChanged(Object obj) {
        switch (this.kind) {
            case 1:
                CategoriasFragment categoriasFragment = (CategoriasFragment) this.target;
                List list = (List) obj;
                // A null list is ignored, and the views keep their current visibility.
                if (list != null) {
                    categoriasFragment.adapter.differ.submitList(list);
                    View recyclerView = categoriasFragment.recyclerView;
                    if (recyclerView != null) {
                        recyclerView.setVisibility(0);
                    }
                    View adContainer = categoriasFragment.adContainer;
                    if (adContainer != null) {
                        adContainer.setVisibility(0);
                        return;
                    }
                    return;
                }
                return;
            default:
                FavoritosActivity favoritosActivity = (FavoritosActivity) this.target;
                List list2 = (List) obj;
                if (list2 != null) {
                    int i = FavoritosActivity.DEFAULT_VALUE;
                    // A null or empty list falls through to the empty state below.
                    if (!list2.isEmpty()) {
                        // A new AdView is built for every non-empty list. The previous banner is
                        // destroyed and the container cleared, so it holds only this banner.
                        if (AdsConfig.adsEnabled && favoritosActivity.adContainer != null) {
                            if (favoritosActivity.adView != null) {
                                favoritosActivity.adView.destroy();
                            }
                            AdView adView = new AdView(favoritosActivity);
                            favoritosActivity.adView = adView;
                            adView.setAdUnitId(favoritosActivity.getString(R.string.admob_banner_pequeno));
                            favoritosActivity.adContainer.removeAllViews();
                            favoritosActivity.adContainer.addView(favoritosActivity.adView);
                            favoritosActivity.adView.setAdSize(AdSizeHelper.getBannerSize());
                            favoritosActivity.adView.loadAd(new AdRequest.Builder().build());
                        }
                        favoritosActivity.emptyText.setVisibility(8);
                        View adContainer2 = favoritosActivity.adContainer;
                        if (adContainer2 != null) {
                            adContainer2.setVisibility(0);
                        }
                        View recyclerView3 = favoritosActivity.recyclerView;
                        if (recyclerView3 != null) {
                            recyclerView3.setVisibility(0);
                        }
                        favoritosActivity.adapter.differ.submitList(list2);
                        return;
                    }
                }
                // Empty state: the banner is destroyed and released, the container keeps its space
                // while hidden (INVISIBLE), and the list is removed from layout (GONE).
                favoritosActivity.emptyText.setVisibility(0);
                AdView adView2 = favoritosActivity.adView;
                if (adView2 != null) {
                    adView2.destroy();
                    favoritosActivity.adView = null;
                }
                View adContainer3 = favoritosActivity.adContainer;
                if (adContainer3 != null) {
                    adContainer3.setVisibility(4);
                }
                View recyclerView2 = favoritosActivity.recyclerView;
                if (recyclerView2 != null) {
                    recyclerView2.setVisibility(8);
                    return;
                }
                return;
        }
    }

}
