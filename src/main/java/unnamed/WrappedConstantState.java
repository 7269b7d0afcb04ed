/*
 * Wraps another Drawable.ConstantState. Theme and configuration queries are forwarded to it. Each
 * newDrawable variant builds a WrappedDrawable around a fresh drawable from the wrapped state and
 * sets that inner drawable's callback to the wrapper's callback field.
 */
package unnamed;

import android.content.res.Resources;
import android.graphics.drawable.Drawable;

public final class WrappedConstantState extends Drawable.ConstantState {
    public final Drawable.ConstantState wrapped;

    public WrappedConstantState(Drawable.ConstantState cs) {
        wrapped = cs;
    }

    @Override
    public boolean canApplyTheme() {
        return wrapped.canApplyTheme();
    }

    @Override
    public int getChangingConfigurations() {
        return wrapped.getChangingConfigurations();
    }

    @Override
    public Drawable newDrawable() {
        WrappedDrawable x;
        x = new WrappedDrawable(null);
        // The wrapper is created with null and given its inner drawable afterwards. Setting the
        // callback sends the inner drawable's invalidation requests to x.callback.
        x.drawable = wrapped.newDrawable();
        x.drawable.setCallback(x.callback);
        return x;
    }

    @Override
    public Drawable newDrawable(Resources res) {
        WrappedDrawable x;
        x = new WrappedDrawable(null);
        x.drawable = wrapped.newDrawable(res);
        x.drawable.setCallback(x.callback);
        return x;
    }

    @Override
    public Drawable newDrawable(Resources res, Resources.Theme theme) {
        WrappedDrawable x;
        x = new WrappedDrawable(null);
        x.drawable = wrapped.newDrawable(res, theme);
        x.drawable.setCallback(x.callback);
        return x;
    }
}
