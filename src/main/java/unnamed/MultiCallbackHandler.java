package unnamed;

import android.animation.Animator;
import android.content.ClipData;
import android.graphics.Canvas;
import android.os.Build;
import android.os.Bundle;
import android.os.Parcelable;
import android.text.StaticLayout;
import android.util.Log;
import android.view.View;

import com.google.android.datatransport.runtime.scheduling.jobscheduling.Uploader;
import com.google.android.datatransport.runtime.scheduling.jobscheduling.WorkInitializer;
import com.google.android.datatransport.runtime.scheduling.persistence.ClientHealthMetricsStore;
import com.google.android.datatransport.runtime.scheduling.persistence.EventStore;
import com.google.android.datatransport.runtime.synchronization.SynchronizationGuard;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;
import com.google.android.material.animation.AnimatableView;
import com.google.android.material.bottomsheet.BottomSheetDragHandleView;
import com.google.android.material.button.MaterialButton;
import com.google.android.material.canvas.CanvasCompat;
import com.google.android.material.carousel.MaskableFrameLayout;
import com.google.android.material.internal.StaticLayoutBuilderConfigurer;
import com.google.android.material.navigation.NavigationView;
import com.google.android.material.shape.MaterialShapeDrawable;
import com.google.android.material.tabs.TabLayout;
import com.google.android.material.tabs.TabLayoutMediator;
import com.google.android.material.textfield.TextInputLayout;

import elementare.frasesamor.R;
import elementare.frasesamor.presentation.categorias.CategoriasTabsActivity;
import elementare.frasesamor.presentation.favoritos.FavoritosActivity;
import elementare.frasesamor.presentation.splash.SplashActivity;
import elementare.frasesamor.presentation.usarmsg.UsarFraseActivity;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.Set;

/**
 * One class serves many callback interfaces. `target` is cast to whatever type the invoked
 * callback expects, so pairing a target with the wrong callback fails with ClassCastException only
 * when the callback fires.
 */
public final class MultiCallbackHandler implements ResultCallback, CompletionListener, TabLayoutMediator.TabConfigurationStrategy, ViewCommand, CanvasCompat.CanvasOperation, MaterialShapeDrawable.OnCornerSizeChangeListener, ContentCommitListener, AnimatableView.Listener, DataObserver, StaticLayoutBuilderConfigurer, SynchronizationGuard.CriticalSection, KeepScreenCondition {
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
     * Sorts each permission in the result map into one of three lists, reports them to the pending
     * request's listener, then finishes the request. With no pending request the result is
     * dropped, but finishRequest still runs.
     */
    @Override
    public void onResult(Object o) {
        PermissionFragment permissionFragment = (PermissionFragment) this.target;
        Map map = (Map) o;
        if (permissionFragment.request == null) {
            permissionFragment.finishRequest();
            return;
        }
        ArrayList granted = new ArrayList();
        ArrayList showRationale = new ArrayList();
        ArrayList denied = new ArrayList();
        // Any value other than Boolean.TRUE, including null, counts as not granted. The listener
        // receives the lists as (granted, denied, showRationale), which is not the order they are
        // declared in.
        for (Map.Entry entry : (Set<Map.Entry>) map.entrySet()) {
            if (Boolean.TRUE.equals(entry.getValue())) {
                granted.add((String) entry.getKey());
            } else if (permissionFragment.shouldShowRequestPermissionRationale((String) entry.getKey())) {
                showRationale.add((String) entry.getKey());
            } else {
                denied.add((String) entry.getKey());
            }
        }
        ((PermissionResultListener) permissionFragment.request.listener).onPermissionsResult(granted, denied, showRationale);
        permissionFragment.finishRequest();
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
    public boolean shouldKeep() {
        return !((SplashActivity) this.target).mainLaunched;
    }

    @Override // com.google.android.material.internal.StaticLayoutBuilderConfigurer
    public void configure(StaticLayout.Builder builder) {
        TextInputLayout.b((TextInputLayout) this.target, builder);
    }

    /**
     * A set bit 1 in the flags on API 25+ requests URI permission first. If that throws, the
     * method returns false and nothing is inserted.
     */
    public boolean onCommitContent(ContentInfoWrapper contentInfo, int i, Bundle bundle) {
        ContentEditText editText = (ContentEditText) this.target;
        Bundle bundle2 = bundle;
        if (Build.VERSION.SDK_INT >= 25 && (i & 1) != 0) {
            try {
                ((ContentInfoImpl) contentInfo.impl).requestPermission();
            } catch (Exception e) {
                Log.w("InputConnectionCompat", "Can't insert content from IME; requestPermission() failed", e);
                return false;
            }
            Parcelable parcelable = (Parcelable) ((ContentInfoImpl) contentInfo.impl).unwrap();
            // The caller's bundle is copied rather than modified, and a null bundle gets a fresh
            // one, before the content info is attached.
            if (bundle == null) {
                bundle2 = new Bundle();
            } else {
                bundle2 = new Bundle(bundle);
            }
            bundle2.putParcelable("androidx.core.view.extra.INPUT_CONTENT_INFO", parcelable);
        }
        ContentInfoImpl impl = (ContentInfoImpl) contentInfo.impl;
        // The clip holds only the single content URI, labelled with the content's description.
        ClipData clipData = new ClipData(impl.getDescription(), new ClipData.Item(impl.getContentUri()));
        ContentInfoBuilder builder;
        // Both builder branches must use the same source value and carry the same link URI and
        // extras.
        if (Build.VERSION.SDK_INT >= 31) {
            builder = new CompatHelper(clipData, 2);
        } else {
            LegacyContentInfoBuilder legacyBuilder = new LegacyContentInfoBuilder();
            builder = legacyBuilder;
            legacyBuilder.clip = clipData;
            legacyBuilder.source = 2;
        }
        builder.setLinkUri(impl.getLinkUri());
        builder.setExtras(bundle2);
        // Returns true only when performReceiveContent returns null.
        return ViewHelper.performReceiveContent(editText, builder.build()) == null;
    }

    /**
     * Kinds 14 to 16 each pick a target type. Any other kind is treated as a WorkInitializer
     * target.
     */
    @Override // com.google.android.datatransport.runtime.synchronization.SynchronizationGuard.CriticalSection
    public Object execute() {
        switch (this.kind) {
            case 14:
                return ((EventStore) this.target).cleanUp();
            case 15:
                return ((ClientHealthMetricsStore) this.target).loadClientMetrics();
            case 16:
                return Uploader.c((Uploader) this.target);
            default:
                return WorkInitializer.a((WorkInitializer) this.target);
        }
    }

    /**
     * Starts the animator again each time the view reports an animation end, which repeats it
     * indefinitely.
     */
    @Override // com.google.android.material.animation.AnimatableView.Listener
    public void onAnimationEnd() {
        ((Animator) this.target).start();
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

    @Override // com.google.android.material.shape.MaterialShapeDrawable.OnCornerSizeChangeListener
    public void onCornerSizeChange(float f) {
        MaterialButton.b((MaterialButton) this.target, f);
    }

    @Override
    public boolean perform(View view, ViewCommandArguments arguments) {
        return BottomSheetDragHandleView.c((BottomSheetDragHandleView) this.target, view);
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
                        // A new AdView is built for every non-empty list. The container is cleared
                        // first, so it holds only this banner.
                        if (AdsConfig.adsEnabled && favoritosActivity.adContainer != null) {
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

    /**
     * Kind 6 draws through MaskableFrameLayout, and any other kind draws through NavigationView.
     */
    @Override // com.google.android.material.canvas.CanvasCompat.CanvasOperation
    public void run(Canvas canvas) {
        switch (this.kind) {
            case 6:
                MaskableFrameLayout.b((MaskableFrameLayout) this.target, canvas);
                return;
            default:
                NavigationView.a((NavigationView) this.target, canvas);
                return;
        }
    }
}
