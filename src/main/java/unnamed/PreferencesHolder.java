/*
 * Pairs a SharedPreferences instance with a set of keys in two final fields, so both travel
 * together as one value.
 */
package unnamed;

import android.content.SharedPreferences;

import java.util.Set;

public final class PreferencesHolder {
    public final Set keys;
    public final SharedPreferences preferences;

    public PreferencesHolder(SharedPreferences sharedPreferences, Set set) {
        this.preferences = sharedPreferences;
        this.keys = set;
    }
}
