package elementare.frasesamor.presentation.splash;

import android.app.Application;

import unnamed.InterstitialAdManager;
import unnamed.TaskRunnable;

/**
 * Starts the ad SDK with the app, so the first interstitial can preload.
 */
public class MyApplication extends Application {

    @Override
    public void onCreate() {
        super.onCreate();
        InterstitialAdManager manager = InterstitialAdManager.getInstance();
        manager.application = this;
        new TaskRunnable(1, manager, this).run();
    }
}
