package elementare.frasesamor.preferences;

import android.content.Context;
import android.content.SharedPreferences;

import java.util.ArrayList;

/**
 * Wraps the private "FAVORITOS_PREFS" file, where each list of strings is kept as a JSON array
 * under its key. Favourites live under "favoritos", shared by both generations of screens.
 */
public class FavoritosPreferences {

    private static final String USER_PREFS = "FAVORITOS_PREFS";
    private SharedPreferences appSharedPrefs;

    public FavoritosPreferences(Context context) {
        this.appSharedPrefs = context.getSharedPreferences(USER_PREFS, Context.MODE_PRIVATE);
    }

    public ArrayList<String> getStringArrayPref(String key) {
        return StringListPrefs.read(appSharedPrefs, key);
    }

    public void setStringArrayPref(String key, ArrayList<String> values) {
        StringListPrefs.write(appSharedPrefs, key, values);
    }
}
