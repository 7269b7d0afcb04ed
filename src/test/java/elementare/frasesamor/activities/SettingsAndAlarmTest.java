/*
 * Robolectric tests for the settings screen, the phrase alarm and the push messaging services. The
 * settings checks toggle stored flags, schedule or cancel the alarm, and queue topic entries,
 * which are read back as the raw contents of the com.google.android.gms.appid preferences file.
 * The alarm and message tests call the receivers and services directly and inspect the
 * notifications they post. Firebase statics are reset before each test.
 */
package elementare.frasesamor.activities;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlarmManager;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.widget.CheckBox;

import com.google.firebase.FirebaseApp;
import com.google.firebase.messaging.RemoteMessage;
import com.google.firebase.provider.FirebaseInitProvider;

import elementare.frasesamor.R;
import elementare.frasesamor.alarm.AlarmController;
import elementare.frasesamor.alarm.MyAlarm;
import elementare.frasesamor.firebase.MyFirebaseInstanceIDService;
import elementare.frasesamor.firebase.MyFirebaseMessagingService;
import elementare.frasesamor.preferences.SettingsPreferences;

import java.util.Calendar;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlarmManager;

@RunWith(RobolectricTestRunner.class)
public class SettingsAndAlarmTest {

    private final Context context = RuntimeEnvironment.getApplication();
    private final AlarmManager alarms = (AlarmManager) context.getSystemService(Context.ALARM_SERVICE);

    @Before
    public void newProcess() {
        // Firebase keeps its apps in statics, which outlive each test's application.
        FirebaseApp.clearInstancesForTest();
    }

    @Test
    public void switchesAndRowsToggleTheirSettingsAndLinksOpenTheBrowser() {
        // The platform starts the manifest's FirebaseInitProvider with the app.
        Robolectric.setupContentProvider(FirebaseInitProvider.class, "elementare.frasesamor.firebaseinitprovider");
        SettingsActivity activity = Robolectric.buildActivity(SettingsActivity.class).setup().get();
        SettingsPreferences settings = new SettingsPreferences(context);
        CheckBox alarm = (CheckBox) activity.findViewById(R.id.cb_alarm_notifications);
        CheckBox notifications = (CheckBox) activity.findViewById(R.id.cb_notifications);
        // With no saved settings, the alarm option starts checked.
        assertTrue(alarm.isChecked());

        // Unticking the box must clear the stored flag and cancel the alarm; clicking its row
        // instead must tick it again, store the flag and schedule an alarm that repeats one day
        // apart.
        alarm.performClick();
        assertFalse(settings.getFraseDiaPermission());
        assertNull(shadowOf(alarms).getNextScheduledAlarm());
        activity.findViewById(R.id.rl_alarm_notification).performClick();
        assertTrue(alarm.isChecked());
        assertTrue(settings.getFraseDiaPermission());
        ShadowAlarmManager.ScheduledAlarm scheduled = shadowOf(alarms).getNextScheduledAlarm();
        assertEquals(AlarmManager.INTERVAL_DAY, scheduled.interval);

        // Turning notifications off must leave an entry containing "U!FrasesAmor" in the file
        // topicQueue reads, and a click on the row must turn them back on.
        notifications.performClick();
        assertFalse(settings.getNotificationPermission());
        assertTrue(topicQueue().contains("U!FrasesAmor"));
        activity.findViewById(R.id.rl_notifications).performClick();
        assertTrue(notifications.isChecked());
        assertTrue(settings.getNotificationPermission());

        // The terms and privacy rows must open view intents whose URLs end in the page names
        // checked.
        activity.findViewById(R.id.rl_termos).performClick();
        Intent termos = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, termos.getAction());
        assertTrue(termos.getDataString().endsWith("app-amor-termos.html"));
        activity.findViewById(R.id.rl_politicas).performClick();
        assertTrue(shadowOf(activity).getNextStartedActivity().getDataString().endsWith("app-amor-politicas.html"));
    }

    @Test
    public void alarmFiresTomorrowAtTheSavedTime() {
        // With nothing saved, the alarm is set for 8:30, and its trigger time must lie in the
        // future.
        AlarmController.startAlarm(context);
        Calendar when = Calendar.getInstance();
        when.setTimeInMillis(shadowOf(alarms).getNextScheduledAlarm().triggerAtTime);
        assertEquals(8, when.get(Calendar.HOUR_OF_DAY));
        assertEquals(30, when.get(Calendar.MINUTE));
        assertTrue(when.getTimeInMillis() > System.currentTimeMillis());

        SettingsPreferences settings = new SettingsPreferences(context);
        settings.setAlarmHoras("horas", 21);
        settings.setAlarmMinutos("minutos", 5);
        // After saving 21:05, starting again must replace the alarm, leaving exactly one, set at
        // the new time.
        AlarmController.startAlarm(context);
        assertEquals(1, shadowOf(alarms).getScheduledAlarms().size());
        when.setTimeInMillis(shadowOf(alarms).getNextScheduledAlarm().triggerAtTime);
        assertEquals(21, when.get(Calendar.HOUR_OF_DAY));
        assertEquals(5, when.get(Calendar.MINUTE));
    }

    @Test
    public void alarmPostsThePhraseOfTheDayNotificationThatOpensTheMainScreen() {
        // The receiver is called directly, and it must post notification id 0 whose tap opens the
        // main screen.
        new MyAlarm().onReceive(context, new Intent(context, MyAlarm.class));
        NotificationManager manager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
        Notification notification = shadowOf(manager).getNotification(0);
        assertEquals("Confira a Frase do Dia", shadowOf(notification).getContentText());
        Intent opens = shadowOf(notification.contentIntent).getSavedIntent();
        assertEquals(MainActivity.class.getName(), opens.getComponent().getClassName());
    }

    @Test
    public void pushMessageWithABodyPostsANotification() {
        // These keys make the RemoteMessage carry a notification with this body; the empty bundle
        // below gives a message without one, which must post nothing.
        Bundle data = new Bundle();
        data.putString("gcm.n.e", "1");
        data.putString("gcm.n.body", "Nova frase!");
        MyFirebaseMessagingService service = Robolectric.setupService(MyFirebaseMessagingService.class);
        service.onMessageReceived(new RemoteMessage(new Bundle()));
        NotificationManager manager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
        assertEquals(0, shadowOf(manager).size());
        service.onMessageReceived(new RemoteMessage(data));
        assertEquals("Nova frase!", shadowOf(shadowOf(manager).getAllNotifications().get(0)).getContentText());
    }

    @Test
    public void newTokenSubscribesTheTopicOnlyWhileNotificationsAreAllowed() {
        // With notifications off, no entry may mention the topic at all, whatever its prefix; once
        // they are allowed, a new token must queue the entry checked below.
        new SettingsPreferences(context).setNotificationPermission(false);
        handOnNewToken();
        assertFalse(topicQueue().contains("FrasesAmor"));

        new SettingsPreferences(context).setNotificationPermission(true);
        handOnNewToken();
        assertTrue(topicQueue().contains("S!FrasesAmor"));
    }

    /** Firebase hands a new token to the messaging service; what that starts runs as the platform runs it. */
    private void handOnNewToken() {
        // onNewToken is expected to start the instance-ID service; Robolectric only records such
        // starts, so the recorded intent is taken and the service is created and started with it.
        Robolectric.setupService(MyFirebaseMessagingService.class).onNewToken("token");
        Intent started = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedService();
        Robolectric.buildService(MyFirebaseInstanceIDService.class, started).create().startCommand(0, 1);
    }

    private String topicQueue() {
        // Returns the whole preferences map as one string, so tests search it for substrings
        // rather than keys; an empty file gives "{}".
        return String.valueOf(context.getSharedPreferences("com.google.android.gms.appid", Context.MODE_PRIVATE).getAll());
    }
}
