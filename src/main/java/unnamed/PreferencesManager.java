package unnamed;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * The new screens' own settings, in the private "app_prefs" file.
 */
public final class PreferencesManager {
    private static PreferencesManager instance;

    public final SharedPreferences preferences;

    private PreferencesManager(Context context) {
        preferences = context.getSharedPreferences("app_prefs", Context.MODE_PRIVATE);
    }

    public static synchronized PreferencesManager getInstance(Context context) {
        if (instance == null) instance = new PreferencesManager(context.getApplicationContext());
        return instance;
    }

    /** Records that the notification permission was asked for, so it is asked once. */
    public synchronized void setNotificationPermissionAsked() {
        preferences.edit().putBoolean("notification_permission", true).apply();
    }
}
