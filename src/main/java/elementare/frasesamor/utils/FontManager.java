package elementare.frasesamor.utils;

import android.content.Context;

import java.io.File;
import java.util.HashMap;

/**
 * Finds the font files installed on the device.
 */
public class FontManager {

    private static final String[] FONT_DIRS = {"/system/fonts", "/system/font", "/data/fonts"};

    /**
     * Maps the path of each .ttf or .otf file in the device's font folders to its name, the file
     * name without its extension. Null when no font was found.
     */
    public static HashMap<String, String> enumerateFonts(Context context) {
        HashMap<String, String> fonts = new HashMap<>();
        for (String dir : FONT_DIRS) {
            File[] files = new File(dir).listFiles();
            if (files == null) continue;
            for (File file : files) {
                String name = file.getName();
                String lower = name.toLowerCase();
                if (lower.endsWith(".ttf") || lower.endsWith(".otf")) {
                    fonts.put(file.getAbsolutePath(), name.substring(0, name.length() - 4));
                }
            }
        }
        return fonts.isEmpty() ? null : fonts;
    }
}
