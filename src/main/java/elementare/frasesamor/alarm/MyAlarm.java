/*
 * Receives the alarm broadcast and posts a fixed reminder notification that opens MainActivity
 * when tapped. onReceive only logs and hands off to showNotification. showNotification builds the
 * notification with sound and vibration defaults, passes it through emCanal, and then posts it.
 * emCanal is public and static and is also called by MyFirebaseMessagingService, so a change to
 * its channel affects both notification paths.
 */
package elementare.frasesamor.alarm;

import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.support.v4.app.NotificationCompat;
import android.util.Log;

import elementare.frasesamor.R;
import elementare.frasesamor.activities.MainActivity;

public class MyAlarm extends BroadcastReceiver {

    @Override
    public void onReceive(Context contexto, Intent intent) {
        Log.d("Alarm:", "Chegou mensagem");

            showNotification(contexto);

    }

    private void showNotification(Context contexto) {
        Intent intent = new Intent(contexto, MainActivity.class);
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        // FLAG_ONE_SHOT lets the tap intent be sent only once. FLAG_IMMUTABLE stops the intent
        // from being filled in by whoever sends it.
        PendingIntent pendingIntent = PendingIntent.getActivity(contexto, 0, intent, PendingIntent.FLAG_ONE_SHOT | PendingIntent.FLAG_IMMUTABLE);
        NotificationCompat.Builder notificacaoBuilder = new NotificationCompat.Builder(contexto);
        // This bare Notification is never posted; it only combines the DEFAULT_SOUND and
        // DEFAULT_VIBRATE bits into one int for setDefaults.
        Notification notificacao = new Notification();

        notificacaoBuilder.setColor(contexto.getResources().getColor(R.color.colorAccent)); //Cor
        notificacaoBuilder.setSmallIcon(R.drawable.ic_launcher);//Ícone

        notificacao.defaults |= Notification.DEFAULT_SOUND;
        notificacao.defaults |= Notification.DEFAULT_VIBRATE;
        notificacaoBuilder.setDefaults(notificacao.defaults);

        notificacaoBuilder.setContentTitle("Mensagens de Amor") //Titulo
                .setContentText("Confira a Frase do Dia")
                .setAutoCancel(true)
                .setContentIntent(pendingIntent);

        NotificationManager notificationManager =
                (NotificationManager) contexto.getSystemService(Context.NOTIFICATION_SERVICE);
        // A fixed id of 0 makes each new reminder replace the previous one. The first Firebase
        // message notification also uses id 0, so the two can replace each other.
        notificationManager.notify(0 /* ID da notificação */, emCanal(contexto, notificacaoBuilder.build()));
    }

    /**
     * From Android 8 on, a notification is shown only in a channel: the app's one channel is
     * created (again, harmlessly) and the notification is moved into it.
     */
    public static Notification emCanal(Context contexto, Notification notificacao) {
        // Returning early keeps older devices away from NotificationChannel and recoverBuilder,
        // which exist only from API 26.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.O) return notificacao;
        NotificationManager notificationManager =
                (NotificationManager) contexto.getSystemService(Context.NOTIFICATION_SERVICE);
        notificationManager.createNotificationChannel(new NotificationChannel(
                "mensagens_de_amor", "Mensagens de Amor", NotificationManager.IMPORTANCE_DEFAULT));
        // recoverBuilder turns the finished NotificationCompat result back into a platform
        // Builder, so the channel id can be added after the notification was built.
        return Notification.Builder.recoverBuilder(contexto, notificacao).setChannelId("mensagens_de_amor").build();
    }
}
