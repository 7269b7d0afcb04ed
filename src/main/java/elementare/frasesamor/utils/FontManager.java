package elementare.frasesamor.utils;

import android.content.Context;
import android.os.Environment;

import java.io.File;
import java.util.AbstractMap;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * Finds the font files installed on the device.
 */
public class FontManager {

    private static final File[] FONT_DIRS = {new File(Environment.getRootDirectory(), "fonts"),
            new File(Environment.getRootDirectory(), "font"), new File(Environment.getDataDirectory(), "fonts")};

    /**
     * Maps the path of each .ttf or .otf file in the device's font folders to its name, the file
     * name without its extension, in name order, so that a sorted list of the names keeps each
     * name beside its path. Null when no font was found.
     */
    public static HashMap<String, String> enumerateFonts(Context context) {
        List<Map.Entry<String, String>> fonts = new ArrayList<>();
        for (File dir : FONT_DIRS) {
            File[] files = dir.listFiles();
            if (files == null) continue;
            for (File file : files) {
                String name = file.getName();
                String lower = name.toLowerCase();
                if (lower.endsWith(".ttf") || lower.endsWith(".otf")) {
                    fonts.add(new AbstractMap.SimpleEntry<>(file.getAbsolutePath(), name.substring(0, name.length() - 4)));
                }
            }
        }
        Collections.sort(fonts, new Comparator<Map.Entry<String, String>>() {
            @Override
            public int compare(Map.Entry<String, String> a, Map.Entry<String, String> b) {
                return a.getValue().compareTo(b.getValue());
            }
        });
        LinkedHashMap<String, String> byName = new LinkedHashMap<>();
        for (Map.Entry<String, String> font : fonts) byName.put(font.getKey(), font.getValue());
        return byName.isEmpty() ? null : byName;
    }
}
