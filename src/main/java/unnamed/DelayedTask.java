/*
 * Runs one deferred job chosen by the kind given at construction, casting the target to the type
 * that kind expects. A target of the wrong type therefore fails with ClassCastException when the
 * job runs. The banner kinds share loadBanner and first check that the screen is still alive. Kind
 * 1 clears the dispatcher's pending task and notifies its two screens. The view-model kinds read
 * preferences or assets and publish the result through LiveData.
 */
package unnamed;

import android.app.Activity;
import android.widget.FrameLayout;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;

import elementare.frasesamor.R;
import elementare.frasesamor.preferences.FavoritosPreferences;
import elementare.frasesamor.presentation.dia.FraseDiaActivity;
import elementare.frasesamor.presentation.dia.FraseDiaViewModel;
import elementare.frasesamor.presentation.editor.EditorImagemActivity;
import elementare.frasesamor.presentation.editor.EditorImagemViewModel;
import elementare.frasesamor.presentation.favoritos.FavoritosViewModel;
import elementare.frasesamor.presentation.usarmsg.UsarFraseActivity;
import elementare.frasesamor.utils.ReaderJson;

import java.util.ArrayList;

/**
 * Work posted for later, chosen by kind: 1 hands the dispatcher's flags to its screens; 5, 10,
 * 15 and 25 put the banner of the categories tab, the editor, the phrase of the day and "Usar
 * Frase"; 11 starts a render of the editor; 12 loads the favourites; 16 loads the phrase of the
 * day. 12 and 16 run on their view model's executor, the others on the main thread.
 */
public final class DelayedTask implements Runnable {
    public final Object target;
    public final int kind;

    public DelayedTask(Object target, int kind) {
        this.target = target;
        this.kind = kind;
    }

    /** A new banner for the container, which it replaces the content of. */
    public static AdView loadBanner(Activity activity, FrameLayout container) {
        AdView adView = new AdView(activity);
        adView.setAdUnitId(activity.getString(R.string.admob_banner_pequeno));
        // Emptying the container first means a repeat call replaces the banner instead of stacking
        // a second one.
        container.removeAllViews();
        container.addView(adView);
        // The Mobile Ads SDK needs the unit id and size set before loadAd, so the request is made
        // last.
        adView.setAdSize(AdSizeHelper.getBannerSize());
        adView.loadAd(new AdRequest.Builder().build());
        return adView;
    }

    @Override
    public void run() {
        switch (kind) {
            case 1: {
                MainThreadDispatcher dispatcher = (MainThreadDispatcher) target;
                AdStateListener listener;
                ExitStateListener screen;
                // Only the reads of shared state happen under the lock; the callbacks below run
                // after it is released.
                synchronized (dispatcher.lock) {
                    // The field is cleared only if it still points at this run. If a newer task
                    // was posted since, that one stays pending.
                    if (dispatcher.pendingTask == this) dispatcher.pendingTask = null;
                    // Either reference, or what it held, may be gone; a null result skips that
                    // callback.
                    listener = dispatcher.listenerRef != null ? dispatcher.listenerRef.get() : null;
                    screen = dispatcher.activityRef != null ? dispatcher.activityRef.get() : null;
                }
                if (listener != null) listener.onAdStateChanged();
                if (screen != null) screen.refreshExitState();
                dispatcher.active = false;
                break;
            }
            case 5: {
                CategoriasFragment fragment = (CategoriasFragment) target;
                // The fragment may have lost its container or activity by the time this runs, and
                // then no banner is placed.
                if (fragment.adContainer != null && fragment.getActivity() != null) {
                    fragment.adView = loadBanner(fragment.getActivity(), fragment.adContainer);
                }
                break;
            }
            case 10: {
                EditorImagemActivity activity = (EditorImagemActivity) target;
                if (AdsConfig.adsEnabled && !activity.isDestroyed()) {
                    activity.bannerContainer = activity.findViewById(R.id.ad_view_container);
                    activity.adView = loadBanner(activity, activity.bannerContainer);
                }
                break;
            }
            case 15: {
                FraseDiaActivity activity = (FraseDiaActivity) target;
                if (AdsConfig.adsEnabled && !activity.isDestroyed()) {
                    activity.bannerContainer = activity.findViewById(R.id.ad_view_container);
                    activity.adView = loadBanner(activity, activity.bannerContainer);
                }
                break;
            }
            case 25: {
                UsarFraseActivity activity = (UsarFraseActivity) target;
                if (AdsConfig.adsEnabled && !activity.isDestroyed()) {
                    activity.container = activity.findViewById(R.id.ad_view_container);
                    activity.adView = loadBanner(activity, activity.container);
                }
                break;
            }
            case 11: {
                final EditorImagemViewModel model = (EditorImagemViewModel) target;
                if (model.cancelled) break;
                // A newer generation makes any render still running for an older one stale.
                final int generation = model.renderGeneration.incrementAndGet();
                // setValue needs the main thread, which is where this kind runs. The render itself
                // goes to renderExecutor with the generation it was started for.
                model.isRendering.setValue(Boolean.TRUE);
                model.renderExecutor.execute(new Runnable() {
                    @Override
                    public void run() {
                        model.renderImage(generation);
                    }
                });
                break;
            }
            case 12: {
                FavoritosViewModel model = (FavoritosViewModel) target;
                // Reads the saved favourites, an empty list when none were stored, and passes them
                // to the model.
                ArrayList<String> saved = new FavoritosPreferences(model.getApplication()).getStringArrayPref("favoritos");
                model.publish(saved);
                break;
            }
            default: {
                // Any kind not listed above, 16 among them, lands here.
                FraseDiaViewModel model = (FraseDiaViewModel) target;
                String phrase = ReaderJson.getFraseDia(model.getApplication());
                // The phrase counts as a favourite only when the saved list holds exactly the same
                // string.
                boolean favorite = new FavoritosPreferences(model.getApplication()).getStringArrayPref("favoritos").contains(phrase);
                // postValue is used because this runs on the executor. Loading is cleared last,
                // after the phrase and its flag have been posted.
                model.dailyPhrase.postValue(phrase);
                model.isFavorite.postValue(favorite);
                model.isLoading.postValue(Boolean.FALSE);
                break;
            }
        }
    }
}
