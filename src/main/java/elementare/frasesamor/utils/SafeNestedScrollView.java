/*
 * Scroll view that discards an IllegalArgumentException thrown by the superclass while it handles
 * a size change, so the exception never reaches the layout pass that triggered it.
 */
package elementare.frasesamor.utils;

import android.content.Context;
import android.util.AttributeSet;

import androidx.core.widget.NestedScrollView;

public class SafeNestedScrollView extends NestedScrollView {
    public SafeNestedScrollView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public final void onSizeChanged(int w, int h, int oldw, int oldh) {
        try {
            super.onSizeChanged(w, h, oldw, oldh);
        } catch (IllegalArgumentException ignored) {
            // Swallowed so a failing resize does not crash the view.
        }
    }
}
