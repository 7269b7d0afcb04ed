package elementare.frasesamor.preferences;

import android.content.SharedPreferences;

import org.json.JSONArray;
import org.json.JSONException;

import java.util.ArrayList;

/**
 * A list of strings stored as one JSON array string. A missing or unreadable value reads as an
 * empty list.
 */
final class StringListPrefs {

    private StringListPrefs() {
    }

    static ArrayList<String> read(SharedPreferences prefs, String key) {
        ArrayList<String> list = new ArrayList<>();
        try {
            JSONArray array = new JSONArray(prefs.getString(key, "[]"));
            for (int i = 0; i < array.length(); i++) {
                list.add(array.getString(i));
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return list;
    }

    static void write(SharedPreferences prefs, String key, ArrayList<String> values) {
        prefs.edit().putString(key, new JSONArray(values).toString()).commit();
    }
}
