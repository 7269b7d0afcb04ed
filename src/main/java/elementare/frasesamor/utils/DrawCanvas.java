package elementare.frasesamor.utils;

import android.graphics.Canvas;
import android.graphics.Paint;

import java.util.ArrayList;
import java.util.List;

/**
 * Draws text over several lines on a canvas.
 */
public class DrawCanvas {

    /**
     * Draws text from (x, y), the first line's baseline, in lines that fit between x and the
     * canvas width less x. Each line stands lineHeight pixels below the one before.
     */
    public static void drawMultilineText(String text, int x, int y, Paint paint, Canvas canvas, int lineHeight) {
        for (String line : lines(text, paint, canvas.getWidth() - 2 * x)) {
            canvas.drawText(line, x, y, paint);
            y += lineHeight;
        }
    }

    /**
     * Breaks text at spaces so each line fits maxWidth; a line break in the text starts a new line
     * too. A word longer than maxWidth stands alone on its line.
     */
    public static List<String> lines(String text, Paint paint, float maxWidth) {
        List<String> lines = new ArrayList<>();
        for (String paragraph : text.split("\n")) {
            String line = "";
            for (String word : paragraph.split(" ")) {
                String candidate = line.isEmpty() ? word : line + " " + word;
                if (!line.isEmpty() && paint.measureText(candidate) > maxWidth) {
                    lines.add(line);
                    line = word;
                } else {
                    line = candidate;
                }
            }
            lines.add(line);
        }
        return lines;
    }
}
