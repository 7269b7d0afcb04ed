/*
 * Builds WindowInsetsCompat by forwarding each inset setter to a platform WindowInsets.Builder
 * through InsetsApi, converting the EdgeInsets argument to platform insets first. The copying
 * constructor seeds the builder from the given insets' platform form and falls back to an empty
 * builder when that form is null. build() first calls applyPendingInsets, then wraps the platform
 * result and copies overriddenInsets onto it.
 */
package unnamed;

import android.view.WindowInsets;

import androidx.core.view.WindowInsetsCompat;

public class InsetsBuilderWrapper extends InsetsBuilderBase {
    public final WindowInsets.Builder builder;

    public InsetsBuilderWrapper() {
        this.builder = InsetsApi.newBuilder();
    }

    public InsetsBuilderWrapper(WindowInsetsCompat insets) {
        super(insets);
        WindowInsets platformInsets = insets.toWindowInsets();
        this.builder = platformInsets != null
                ? InsetsApi.newBuilderFrom(platformInsets) : InsetsApi.newBuilder();
    }

    @Override
    public void setSystemWindowInsets(EdgeInsets insets) {
        InsetsApi.setSystemWindowInsets(this.builder, insets.toPlatformInsets());
    }

    @Override
    public void setStableInsets(EdgeInsets insets) {
        InsetsApi.setStableInsets(this.builder, insets.toPlatformInsets());
    }

    @Override
    public void setSystemGestureInsets(EdgeInsets insets) {
        InsetsApi.setSystemGestureInsets(this.builder, insets.toPlatformInsets());
    }

    @Override
    public void setTappableElementInsets(EdgeInsets insets) {
        InsetsApi.setTappableElementInsets(this.builder, insets.toPlatformInsets());
    }

    @Override
    public void setDisplayCutoutInsets(EdgeInsets insets) {
        InsetsApi.setDisplayCutoutInsets(this.builder, insets.toPlatformInsets());
    }

    @Override
    public WindowInsetsCompat build() {
        // Runs before builder.build(), so anything it writes into the builder appears in the
        // result.
        applyPendingInsets();
        WindowInsetsCompat windowInsetsCompat =
                WindowInsetsCompat.toWindowInsetsCompat(this.builder.build());
        windowInsetsCompat.setOverriddenInsets(this.overriddenInsets);
        return windowInsetsCompat;
    }
}
