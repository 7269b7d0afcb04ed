/*
 * Packs four unrelated callbacks into one class: an ad-completion listener, a splash
 * keep-on-screen condition, a tab title strategy and a LiveData observer. Each callback casts
 * target to the type it expects (UsarFraseActivity, SplashActivity, a String array,
 * CategoriasFragment or FavoritosActivity). An instance must therefore be registered only for the
 * callback that matches its target, or the cast throws ClassCastException. Only onChanged reads
 * kind: 1 drives a CategoriasFragment list, and any other value drives a FavoritosActivity list.
 */
package unnamed;

import android.view.View;

import androidx.core.splashscreen.SplashScreen;
import androidx.lifecycle.Observer;

import com.google.android.material.tabs.TabLayout;
import com.google.android.material.tabs.TabLayoutMediator;

import elementare.frasesamor.presentation.favoritos.FavoritosActivity;
import elementare.frasesamor.presentation.splash.SplashActivity;
import elementare.frasesamor.presentation.usarmsg.UsarFraseActivity;

import java.util.List;

public final class MultiCallbackHandler implements CompletionListener, TabLayoutMediator.TabConfigurationStrategy, Observer, SplashScreen.KeepOnScreenCondition {
    // Selects which behaviour the shared callbacks perform.
    public final int kind;
    /**
     * The receiver's runtime type depends on which callback this instance serves, and it is not
     * null-checked before the casts.
     */
    public final Object target;

    public MultiCallbackHandler(Object target, int kind) {
        this.kind = kind;
        this.target = target;
    }

    /**
     * When shown is true, schedules a DelayedTask and replaces any pending one. The activity
     * finishes whether shown is true or false.
     */
    @Override
    public void onComplete(boolean shown) {
        UsarFraseActivity usarFraseActivity = (UsarFraseActivity) this.target;
        if (shown) {
            MainThreadDispatcher dispatcher = MainThreadDispatcher.getInstance();
            // active is set before the lock is taken. The lock then makes removing the pending
            // task and posting the new one a single step for any other code that synchronizes on
            // the same lock.
            dispatcher.active = true;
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
        // Runs outside the if, so the activity closes right away, whatever was posted above.
        usarFraseActivity.finish();
    }

    @Override
    public boolean shouldKeepOnScreen() {
        // The splash stays visible until SplashActivity sets mainLaunched to true.
        return !((SplashActivity) this.target).mainLaunched;
    }

    /**
     * Only positions 0 and 1 get a title, and any other position keeps its current text. titles
     * needs at least two entries once both positions are configured.
     */
    @Override // com.google.android.material.tabs.TabLayoutMediator.TabConfigurationStrategy
    public void onConfigureTab(TabLayout.Tab tab, int position) {
        final String[] titles = (String[]) this.target;
        if (position == 0) {
            tab.setText(titles[0]);
        } else if (position == 1) {
            tab.setText(titles[1]);
        }
    }

    @Override
    public void onChanged(Object value) {
        switch (this.kind) {
            case 1:
                CategoriasFragment categoriasFragment = (CategoriasFragment) this.target;
                List list = (List) value;
                // A null value is ignored and leaves the views as they were. An empty list is
                // still submitted and makes both views visible, showing no rows.
                if (list != null) {
                    categoriasFragment.adapter.differ.submitList(list);
                    if (categoriasFragment.recyclerView != null) {
                        categoriasFragment.recyclerView.setVisibility(View.VISIBLE);
                    }
                    if (categoriasFragment.adContainer != null) {
                        categoriasFragment.adContainer.setVisibility(View.VISIBLE);
                        return;
                    }
                    return;
                }
                return;
            default:
                FavoritosActivity favoritosActivity = (FavoritosActivity) this.target;
                List favorites = (List) value;
                if (favorites != null) {
                    // Null and empty lists both fall through to the empty state below.
                    if (!favorites.isEmpty()) {
                        // A new AdView is built for every non-empty list. The previous banner is
                        // destroyed and the container cleared, so it holds only this banner.
                        if (AdsConfig.adsEnabled && favoritosActivity.adContainer != null) {
                            if (favoritosActivity.adView != null) {
                                favoritosActivity.adView.destroy();
                            }
                            // If ads are off or there is no container, any existing banner is kept
                            // as it is.
                            favoritosActivity.adView = DelayedTask.loadBanner(favoritosActivity, favoritosActivity.adContainer);
                        }
                        favoritosActivity.emptyText.setVisibility(View.GONE);
                        if (favoritosActivity.adContainer != null) {
                            favoritosActivity.adContainer.setVisibility(View.VISIBLE);
                        }
                        if (favoritosActivity.recyclerView != null) {
                            favoritosActivity.recyclerView.setVisibility(View.VISIBLE);
                        }
                        favoritosActivity.adapter.differ.submitList(favorites);
                        return;
                    }
                }
                // Empty state: the message is shown, the banner destroyed and dropped, and the
                // list hidden. The adapter keeps its last submitted list, because nothing is
                // submitted here.
                favoritosActivity.emptyText.setVisibility(View.VISIBLE);
                if (favoritosActivity.adView != null) {
                    favoritosActivity.adView.destroy();
                    favoritosActivity.adView = null;
                }
                if (favoritosActivity.adContainer != null) {
                    favoritosActivity.adContainer.setVisibility(View.INVISIBLE);
                }
                if (favoritosActivity.recyclerView != null) {
                    favoritosActivity.recyclerView.setVisibility(View.GONE);
                    return;
                }
                return;
        }
    }

}
