package elementare.frasesamor.presentation.splash;

import android.content.Intent;
import android.os.Bundle;

import androidx.appcompat.app.AppCompatActivity;
import androidx.core.splashscreen.SplashScreen;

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
        startActivity(new Intent(this, MainActivity.class));
        mainLaunched = true;
        finish();
    }
}
