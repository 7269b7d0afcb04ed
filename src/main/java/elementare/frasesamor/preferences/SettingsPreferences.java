/*
 * Wraps one private SharedPreferences file that holds on/off switches for notifications and the
 * daily phrase, alarm hour and minute values under keys the caller chooses, and a first-launch
 * flag. One editor, created in the constructor, is shared by every setter, and each write is
 * committed synchronously before the method returns.
 */
package elementare.frasesamor.preferences;

import android.content.Context;
import android.content.SharedPreferences;

public class SettingsPreferences {

    private static final String USER_PREFS  = "SETTINGS_PREFS";
    private SharedPreferences appSharedPrefs;
    private SharedPreferences.Editor prefsEditor;

    private String notification = "notification_permission";
    private String fraseDia = "frase_dia_permission";

    public SettingsPreferences(Context context){
        this.appSharedPrefs = context.getSharedPreferences(USER_PREFS, Context.MODE_PRIVATE);
        this.prefsEditor = appSharedPrefs.edit();
    }

    public boolean getNotificationPermission(){
        // An unset key reads as true, so notifications count as allowed until someone turns them
        // off; getFraseDiaPermission behaves the same way.
        return appSharedPrefs.getBoolean(notification, true);
    }

    public void setNotificationPermission(boolean permission){
        prefsEditor.putBoolean(notification, permission).commit();
    }

    public boolean getFraseDiaPermission(){
        return appSharedPrefs.getBoolean(fraseDia, true);
    }

    public void setFraseDiaPermission(boolean permission){
        prefsEditor.putBoolean(fraseDia, permission).commit();
    }

    public int getAlarmHoras(String hour){
        // The key comes from the caller, so several alarms can keep separate values. An unset hour
        // key reads as 8, and an unset minute key in getAlarmMinutos reads as 30, which gives
        // 8:30.
        return appSharedPrefs.getInt(hour, 8);
    }

    public void setAlarmHoras(String hour, int value){
        prefsEditor.putInt(hour,value).commit();
    }

    public int getAlarmMinutos(String minutos){
        return appSharedPrefs.getInt(minutos, 30);
    }

    public void setAlarmMinutos(String minutos, int value){
        prefsEditor.putInt(minutos,value).commit();
    }


    //Checks if this is the first time app is launched:
    public boolean isFirstTime(Context appContext){
        // Mode 0 equals MODE_PRIVATE, so this opens the same file as appSharedPrefs. The first
        // call finds no "is_first" key, gets true and stores false, and later calls return false.
        boolean isFirstTime = appContext.getSharedPreferences(USER_PREFS, 0).getBoolean("is_first", true);
        if (isFirstTime) {
            prefsEditor.putBoolean("is_first", false);
            // Commit changes
            prefsEditor.commit();
        }
        return isFirstTime;
    }

    public void clearPreferences(){
        // Removes every key, including "is_first", so afterwards isFirstTime returns true again
        // and every getter falls back to its default.
        prefsEditor.clear().commit();
    }
}
