/*
 * Image view that sizes itself to its drawable's aspect ratio and clears the drawable instead of
 * crashing on a recycled bitmap or a failed draw. onMeasure uses the default measurement when
 * there is no drawable or no positive intrinsic size. Otherwise an exact width sets the height, an
 * exact height sets the width, and in the remaining cases the intrinsic size is scaled down to fit
 * any at-most bounds.
 */
package elementare.frasesamor.utils;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatImageView;

public class PropImagemView extends AppCompatImageView {

    public PropImagemView(Context context, AttributeSet attrs) {
        super(context, attrs, 0);
    }

    @Override
    public final void onDraw(Canvas canvas) {
        Drawable drawable = getDrawable();
        if (drawable instanceof BitmapDrawable) {
            Bitmap bitmap = ((BitmapDrawable) drawable).getBitmap();
            // Drawing a recycled bitmap would throw, so the drawable is cleared and this frame
            // draws nothing.
            if (bitmap != null && bitmap.isRecycled()) {
                setImageDrawable(null);
                return;
            }
        }
        try {
            super.onDraw(canvas);
        } catch (RuntimeException ignored) {
            setImageDrawable(null);
        }
    }

    @Override
    public final void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        Drawable drawable = getDrawable();

        if (drawable == null) {
            super.onMeasure(widthMeasureSpec, heightMeasureSpec);
            return;
        }

        int drawableWidth = drawable.getIntrinsicWidth();
        int drawableHeight = drawable.getIntrinsicHeight();

        // Drawables without an intrinsic size report -1, and a zero height would make the ratio
        // infinite.
        if (drawableWidth <= 0 || drawableHeight <= 0) {
            super.onMeasure(widthMeasureSpec, heightMeasureSpec);
            return;
        }

        int widthMode = MeasureSpec.getMode(widthMeasureSpec);
        int widthSize = MeasureSpec.getSize(widthMeasureSpec);
        int heightMode = MeasureSpec.getMode(heightMeasureSpec);
        int heightSize = MeasureSpec.getSize(heightMeasureSpec);

        float drawableAspectRatio = (float) drawableWidth / drawableHeight;

        int finalWidth = widthSize;
        int finalHeight = heightSize;

        if (widthMode == MeasureSpec.EXACTLY) {
            // Example: a 400x200 drawable (ratio 2.0) under an exact width of 300 gets a height of
            // 150, and the height spec is ignored in this branch.
            finalHeight = (int) (widthSize / drawableAspectRatio);
        } else if (heightMode == MeasureSpec.EXACTLY) {
            finalWidth = (int) (heightSize * drawableAspectRatio);
        } else {
            finalWidth = drawableWidth;
            finalHeight = drawableHeight;
            // Example: the same drawable under at-most 300 by at-most 100 starts at 400x200, the
            // width cap makes it 300x150, and the height cap then makes it 200x100.
            if (widthMode == MeasureSpec.AT_MOST) {
                if (finalWidth > widthSize) {
                    finalWidth = widthSize;
                    finalHeight = (int) (finalWidth / drawableAspectRatio);
                }
            }
            if (heightMode == MeasureSpec.AT_MOST) {
                if (finalHeight > heightSize) {
                    finalHeight = heightSize;
                    finalWidth = (int) (finalHeight * drawableAspectRatio);
                }
            }
        }

        setMeasuredDimension(finalWidth, finalHeight);
    }
}
