package unnamed;

import android.app.Activity;
import android.content.Context;
import android.graphics.Typeface;
import android.view.View;

import androidx.core.graphics.Insets;
import androidx.core.view.ViewCompat;
import androidx.core.view.WindowCompat;
import androidx.core.view.WindowInsetsCompat;

/**
 * Window, bitmap and font helpers shared by the new screens.
 */
public final class AppUtils {

    /** Images are decoded at most this many pixels wide or high. */
    private static final int MAX_DECODE_SIZE = 1080;

    /** Light status bar icons over the coloured toolbar of an edge-to-edge window. */
    public static void setupWindow(Activity activity) {
        WindowCompat.getInsetsController(activity.getWindow(), activity.getWindow().getDecorView())
                .setAppearanceLightStatusBars(false);
    }

    /** Pads the root by the system bars, so the content stays clear of them. */
    public static void applyWindowInsets(View root) {
        ViewCompat.setOnApplyWindowInsetsListener(root, new androidx.core.view.OnApplyWindowInsetsListener() {
            @Override
            public WindowInsetsCompat onApplyWindowInsets(View view, WindowInsetsCompat insets) {
                Insets bars = insets.getInsets(WindowInsetsCompat.Type.systemBars());
                view.setPadding(bars.left, bars.top, bars.right, bars.bottom);
                return insets;
            }
        });
    }

    /** The power of two that brings both sides within MAX_DECODE_SIZE: 4000x3000 gives 4. */
    public static int calculateSampleSize(int width, int height) {
        int sample = 1;
        while (width / sample > MAX_DECODE_SIZE || height / sample > MAX_DECODE_SIZE) sample *= 2;
        return sample;
    }

    /** A font file (absolute path) or asset (relative path); the default font when it fails. */
    public static Typeface loadTypeface(Context context, String path) {
        try {
            return path.startsWith("/") ? Typeface.createFromFile(path) : Typeface.createFromAsset(context.getAssets(), path);
        } catch (RuntimeException e) {
            return Typeface.DEFAULT;
        }
    }
}
