/*
 * On each token refresh, ensures the default FirebaseApp exists and logs the new token. If the
 * user allowed notifications in SettingsPreferences, it also subscribes to the "FrasesAmor" topic.
 */
package elementare.frasesamor.firebase;

import android.util.Log;

import com.google.firebase.FirebaseApp;
import com.google.firebase.FirebaseOptions;
import com.google.firebase.iid.FirebaseInstanceId;
import com.google.firebase.iid.FirebaseInstanceIdService;
import com.google.firebase.messaging.FirebaseMessaging;

import elementare.frasesamor.preferences.SettingsPreferences;

public class MyFirebaseInstanceIDService extends FirebaseInstanceIdService {

    private static final String TAG = "MyFirebaseIIDService";

    @Override
    public void onTokenRefresh() {
        try {
            // getInstance throws IllegalStateException when no default app exists. Only then is
            // the app initialized from the resource config, so the Firebase calls below have an
            // app to use.
            FirebaseApp.getInstance();
        } catch (IllegalStateException exception) {
            FirebaseApp.initializeApp(this, FirebaseOptions.fromResource(this));
        }

        String refreshedToken = FirebaseInstanceId.getInstance().getToken();
        Log.d(TAG, "Refreshed token: " + refreshedToken);
        SettingsPreferences settingsPreferences = new SettingsPreferences(this);

        // Without permission, no unsubscribe happens here, so any earlier subscription stays as it
        // was.
        if(settingsPreferences.getNotificationPermission()) {
            FirebaseMessaging.getInstance().subscribeToTopic("FrasesAmor");
        }
    }
}
