/*
 * Decor-view hierarchy listener that waits for a SplashScreenView child to be added. When one
 * appears, it runs a system-window-insets computation on the splash view's root, using empty
 * insets and an unbounded rect. It then unregisters itself. The lifecycleOwner constructor
 * argument is not stored.
 */
package unnamed;

import android.graphics.Rect;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowInsets;
import android.window.SplashScreenView;

import elementare.frasesamor.presentation.splash.SplashActivity;

public final class SplashHierarchyListener implements ViewGroup.OnHierarchyChangeListener {
    public final SplashActivity activity;

    public SplashHierarchyListener(SplashScreenController lifecycleOwner, SplashActivity splashActivity) {
        this.activity = splashActivity;
    }

    @Override
    public final void onChildViewAdded(View view, View view2) {
        if (view2 instanceof SplashScreenView) {
            SplashScreenView splashScreenView = (SplashScreenView) view2;
            WindowInsets build = InsetsBuilders.newBuilder().build();
            // The rect spans the full int range on every side.
            Rect rect = new Rect(Integer.MIN_VALUE, Integer.MIN_VALUE, Integer.MAX_VALUE, Integer.MAX_VALUE);
            // The computed insets and the rect's emptiness are not used further
            if (build == splashScreenView.getRootView().computeSystemWindowInsets(build, rect)) {
                rect.isEmpty();
            }
            // The decor view is cast to ViewGroup and its listener is cleared, so later child
            // additions are not handled.
            View decorView = this.activity.getWindow().getDecorView();
            ((ViewGroup) decorView).setOnHierarchyChangeListener((ViewGroup.OnHierarchyChangeListener) null);
        }
    }

    @Override
    public final void onChildViewRemoved(View view, View view2) {
    }
}
