package elementare.frasesamor.utils;

import android.graphics.Canvas;
import android.graphics.Paint;

/**
 * Draws text over several lines on a canvas.
 */
public class DrawCanvas {

    /**
     * Draws text from (x, y), the first line's baseline, breaking at spaces so each line fits
     * between x and the canvas width less x; a line break in the text starts a new line too. Each
     * line stands lineHeight pixels below the one before.
     */
    public static void drawMultilineText(String text, int x, int y, Paint paint, Canvas canvas, int lineHeight) {
        float maxWidth = canvas.getWidth() - 2 * x;
        for (String paragraph : text.split("\n")) {
            String line = "";
            for (String word : paragraph.split(" ")) {
                String candidate = line.isEmpty() ? word : line + " " + word;
                if (!line.isEmpty() && paint.measureText(candidate) > maxWidth) {
                    canvas.drawText(line, x, y, paint);
                    y += lineHeight;
                    line = word;
                } else {
                    line = candidate;
                }
            }
            canvas.drawText(line, x, y, paint);
            y += lineHeight;
        }
    }
}
