/*
 * Frame-by-frame animation that pans a ZoomableImageView along a cubic ease-out over a fixed
 * duration. Unless keepScale is set, it also zooms the view from scaleStart about the center of
 * its display rect. Each run moves the view by the gap between its current translation and the
 * eased target, then posts itself again. This repeats until the duration has elapsed or the view
 * reports a settled state. The view is held weakly, so the animation stops once the view is gone.
 */
package unnamed;

import android.graphics.RectF;

import java.lang.ref.WeakReference;

public final class ScrollAnimator implements Runnable {
    public final long duration;
    public final long startTime;
    public final WeakReference<ZoomableImageView> viewRef;
    public final float scaleStart;
    public final float scaleRange;
    public final float startX;
    public final float startY;
    public final float deltaX;
    public final float deltaY;
    public final boolean keepScale;

    public ScrollAnimator(ZoomableImageView touchImageView, long duration, float startX, float startY, float deltaX, float deltaY, float scaleStart, float scaleRange, boolean keepScale) {
        this.viewRef = new WeakReference<>(touchImageView);
        this.duration = duration;
        // The start time is taken at construction, so any delay before the first run counts toward
        // the duration.
        this.startTime = System.currentTimeMillis();
        this.startX = startX;
        this.startY = startY;
        this.deltaX = deltaX;
        this.deltaY = deltaY;
        this.scaleStart = scaleStart;
        this.scaleRange = scaleRange;
        this.keepScale = keepScale;
    }

    @Override
    public final void run() {
        ZoomableImageView touchImageView = this.viewRef.get();
        if (touchImageView != null) {
            RectF bounds = touchImageView.displayRect;
            float currentTimeMillis = (float) (System.currentTimeMillis() - this.startTime);
            // Elapsed time is clamped to the duration, so late frames land exactly on the end
            // point.
            float elapsed = Math.min((float) this.duration, currentTimeMillis);
            // Cubic ease-out of the elapsed fraction
            float shifted = (elapsed / ((float) this.duration)) - 1.0f;
            // For example, a duration of 300 at 150 ms elapsed gives shifted = -0.5 and eased = 1
            // - 0.125 = 0.875.
            float eased = (shifted * shifted * shifted) + 1.0f;
            float scaleDelta = MathHelpers.proportion(elapsed, this.scaleRange, (float) this.duration);
            // The frame where elapsed reaches duration applies the full delta and is the last one.
            // A zero duration makes the fraction NaN, but this check fails, so nothing is applied.
            if (this.duration > 0) {
                float[] translation = touchImageView.currentTranslation;
                // Subtracting the offset already applied (current minus start) moves only the
                // remainder. For example, with deltaX 100, eased 0.875 and 60 already applied, the
                // view moves 27.5.
                touchImageView.translateBy(this.deltaX * eased - (translation[0] - this.startX), this.deltaY * eased - (translation[1] - this.startY));
                if (!this.keepScale) {
                    touchImageView.zoomTo(this.scaleStart + scaleDelta, bounds.centerX(), bounds.centerY());
                }
                // The animation reposts only while time remains and the view is not settled, so
                // either condition ends it.
                if (elapsed < ((float) this.duration) && !touchImageView.isSettled(touchImageView.state)) {
                    touchImageView.post(this);
                }
            }
        }
    }
}
