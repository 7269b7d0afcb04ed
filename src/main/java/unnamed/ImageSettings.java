package unnamed;

/**
 * What the editor draws: the background (a drawable, a colour or the picked photo held by the view
 * model) and the text with its style.
 */
public final class ImageSettings {
    public int backgroundRes;
    /** 0 means no colour: the drawable is used. */
    public int backgroundColor;
    public String text;
    /** In units of 1/360 of the image width. */
    public int textSize;
    public int textColor;
    public int shadowColor;
    public float shadowRadius;
    /** An asset path or a file path; null for the default font. */
    public String fontPath;
    public int textPosition;
    /** Vertical place of the text: 75 near the top, 0 centred, -75 near the bottom. */
    public int offset;
    public int rotation;
    public float scaleFactor = 1f;
    /** Added to each colour channel of the background, -255 to 255. */
    public int brightness;
}
