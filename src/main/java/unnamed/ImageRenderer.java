/*
 * Paints a 1080-pixel square bitmap from ImageSettings in two layers. The background comes first:
 * the photo if usable, otherwise a non-zero colour, otherwise the drawable resource, all through
 * one paint carrying the brightness filter. The text is then wrapped by DrawCanvas to the width
 * inside the margins and placed vertically by offset.
 */
package unnamed;

import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.ColorMatrix;
import android.graphics.ColorMatrixColorFilter;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.Typeface;

import elementare.frasesamor.utils.DrawCanvas;

/**
 * Draws the editor's square image: the background (photo, colour or drawable) with its
 * brightness, then the text, centred on the line of its offset.
 */
public final class ImageRenderer {
    public static final int SIZE = 1080;
    private static final int MARGIN = 70;

    public static Bitmap render(ImageSettings s, Resources resources, Bitmap photo, Typeface typeface) {
        Bitmap result = Bitmap.createBitmap(SIZE, SIZE, Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(result);
        Paint background = new Paint(Paint.FILTER_BITMAP_FLAG);
        ColorMatrix brightness = new ColorMatrix();
        // A 4x5 colour matrix that keeps each channel and adds brightness to red, green and blue,
        // leaving alpha alone; 60 lifts each channel by 60 of 255.
        brightness.set(new float[]{1, 0, 0, 0, s.brightness, 0, 1, 0, 0, s.brightness, 0, 0, 1, 0, s.brightness, 0, 0, 0, 1, 0});
        background.setColorFilter(new ColorMatrixColorFilter(brightness));
        Rect whole = new Rect(0, 0, SIZE, SIZE);
        // A recycled photo is skipped, and the colour or drawable is drawn instead.
        if (photo != null && !photo.isRecycled()) {
            canvas.drawBitmap(photo, null, whole, background);
        } else if (s.backgroundColor != 0) {
            background.setColor(s.backgroundColor);
            canvas.drawRect(whole, background);
        } else {
            Bitmap drawable = BitmapFactory.decodeResource(resources, s.backgroundRes);
            canvas.drawBitmap(drawable, null, whole, background);
            // The decoded drawable serves only this draw, so it is recycled at once.
            drawable.recycle();
        }

        Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
        paint.setColor(s.textColor);
        paint.setTypeface(typeface);
        // textSize is in 1/360 of the width: size 20 gives 20 * 1080 / 360 = 60 pixels, which also
        // serves as the line spacing.
        int lineHeight = s.textSize * SIZE / 360;
        paint.setTextSize(lineHeight);
        paint.setShadowLayer(s.shadowRadius, 2f, 2f, s.shadowColor);
        int block = DrawCanvas.lines(s.text, paint, SIZE - 2 * MARGIN).size() * lineHeight;
        // The text block is centred, then moved up by offset percent of half the free space. With
        // 3 lines of 60 the block is 180 and the free space 900, so the centred top is 450. An
        // offset of 50 moves it up by 50 * 900 / 200 = 225, to 225, and -50 moves it down by the
        // same.
        int top = (SIZE - block) / 2 - s.offset * (SIZE - block) / 200;
        // DrawCanvas gets top plus one line height as the first line's y, and the line height as
        // the step for the lines below it.
        DrawCanvas.drawMultilineText(s.text, MARGIN, top + lineHeight, paint, canvas, lineHeight);
        return result;
    }
}
