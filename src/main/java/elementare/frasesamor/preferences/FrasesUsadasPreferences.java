package elementare.frasesamor.preferences;

import android.content.Context;
import android.content.SharedPreferences;

import java.util.ArrayList;

/**
 * Wraps the private "FRASES_USADAS_PREFS" file: the phrases the user has already opened, kept as
 * a JSON array under the caller's key ("usadas").
 */
public class FrasesUsadasPreferences {

    private static final String USER_PREFS = "FRASES_USADAS_PREFS";
    private SharedPreferences appSharedPrefs;

    public FrasesUsadasPreferences(Context context) {
        this.appSharedPrefs = context.getSharedPreferences(USER_PREFS, Context.MODE_PRIVATE);
    }

    public ArrayList<String> getFrasesUsadasArrayPref(String key) {
        return StringListPrefs.read(appSharedPrefs, key);
    }

    public void setFrasesUsadasArrayPref(String key, ArrayList<String> values) {
        StringListPrefs.write(appSharedPrefs, key, values);
    }
}
