/*
 * Turns incoming Firebase messages into local notifications and forwards new tokens to
 * MyFirebaseInstanceIDService. onMessageReceived uses only the body of the notification payload
 * and ignores data-only messages. sendNotification builds a notification that opens MainActivity
 * and routes it through MyAlarm.emCanal, so it lands in the same channel as the alarm reminder. It
 * posts each one under a running static counter, so successive messages stack instead of replacing
 * each other.
 */
package elementare.frasesamor.firebase;

import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.support.v4.app.NotificationCompat;

import com.google.firebase.iid.FirebaseInstanceIdService;
import com.google.firebase.messaging.FirebaseMessagingService;
import com.google.firebase.messaging.RemoteMessage;

import elementare.frasesamor.R;
import elementare.frasesamor.activities.MainActivity;
import elementare.frasesamor.alarm.MyAlarm;

public class MyFirebaseMessagingService extends FirebaseMessagingService {

    private static final String TAG = "MyFirebaseMsgService";
    /**
     * Static, so the count is shared by every instance in the process and starts again at 0 when
     * the process restarts. Ids can therefore repeat across restarts.
     */
    private static Integer notification_id = 0;

    @Override
    public void onMessageReceived(RemoteMessage remoteMessage) {
        if (remoteMessage.getNotification() != null) { sendNotification(remoteMessage.getNotification().getBody()); }
    }

    /**
     * Firebase hands each new token here, the first one after install too. It goes on to
     * MyFirebaseInstanceIDService, which subscribes the topic.
     */
    @Override
    public void onNewToken(String token) {
        // The token argument is not passed on. The explicit intent carries the refresh action to
        // MyFirebaseInstanceIDService, whose onTokenRefresh fetches the token itself and
        // subscribes to the topic.
        startService(new Intent(FirebaseInstanceIdService.ACTION_TOKEN_REFRESH).setClass(this, MyFirebaseInstanceIDService.class));
    }

    private void sendNotification(String messageBody) {
        Intent intent = new Intent(this, MainActivity.class);
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        PendingIntent pendingIntent = PendingIntent.getActivity(this, 0, intent, PendingIntent.FLAG_ONE_SHOT | PendingIntent.FLAG_IMMUTABLE);
        NotificationCompat.Builder notificationBuilder = new NotificationCompat.Builder(this);
        // Never posted; it only gathers the sound and vibration bits into one int for setDefaults.
        Notification notification = new Notification();

        // The message notification uses colorPrimary, while the alarm reminder uses colorAccent.
        notificationBuilder.setColor(getResources().getColor(R.color.colorPrimary)); //Cor
        notificationBuilder.setSmallIcon(R.drawable.ic_launcher);                    //Ícone

        notification.defaults |= Notification.DEFAULT_SOUND;
        notification.defaults |= Notification.DEFAULT_VIBRATE;
        notificationBuilder.setDefaults(notification.defaults);

        notificationBuilder.setContentTitle("Mensagens de Amor") //Titulo
                .setContentText(messageBody)
                .setAutoCancel(true)
                .setContentIntent(pendingIntent);

        NotificationManager notificationManager =
                (NotificationManager) getSystemService(Context.NOTIFICATION_SERVICE);

        // The first message gets id 0, the next 1, and so on. Distinct ids keep earlier messages
        // on screen.
        notificationManager.notify(notification_id /* ID da notificação */, MyAlarm.emCanal(this, notificationBuilder.build()));
        notification_id++;
    }
}
