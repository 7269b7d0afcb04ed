package elementare.frasesamor.presentation.splash;

import android.content.Intent;
import android.os.Bundle;

import androidx.appcompat.app.AppCompatActivity;
import androidx.core.splashscreen.SplashScreen;

import elementare.frasesamor.alarm.AlarmController;
import elementare.frasesamor.preferences.SettingsPreferences;
import elementare.frasesamor.presentation.main.MainActivity;

import unnamed.MultiCallbackHandler;

/**
 * Launcher: keeps the system splash screen up until the home screen has been started.
 */
public class SplashActivity extends AppCompatActivity {

    public volatile boolean mainLaunched = false;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        SplashScreen.installSplashScreen(this).setKeepOnScreenCondition(new MultiCallbackHandler(this, 0));
        super.onCreate(savedInstanceState);
        // First run from the launcher: the same step as the old home's, so the daily reminder is
        // scheduled.
        SettingsPreferences settingsPreferences = new SettingsPreferences(this);
        if (settingsPreferences.isFirstTime(this)) {
            settingsPreferences.setFraseDiaPermission(true);
            AlarmController.stopAlarmManager(this);
            AlarmController.startAlarm(this);
        }
        startActivity(new Intent(this, MainActivity.class));
        mainLaunched = true;
        finish();
    }
}
