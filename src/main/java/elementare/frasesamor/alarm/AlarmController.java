/*
 * Schedules and cancels a daily repeating broadcast to MyAlarm at the hour and minute stored in
 * SettingsPreferences. startAlarm first clears any earlier schedule, then sets a wakeup alarm.
 * Both methods build the same broadcast PendingIntent (same target class, request code 0, same
 * flags), so the system treats them as one alarm and a cancel in either removes what startAlarm
 * set.
 */
package elementare.frasesamor.alarm;

import android.app.AlarmManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.util.Log;

import elementare.frasesamor.preferences.SettingsPreferences;

import java.util.Calendar;

public class AlarmController {

    public static void startAlarm(Context contexto) {
        // Clearing first means changing the time leaves only one schedule alive.
        stopAlarmManager(contexto);
        Calendar horario = Calendar.getInstance();

        //Pegar horário
        horario.setTimeInMillis(System.currentTimeMillis());
        SettingsPreferences settingsPreferences = new SettingsPreferences(contexto);
        // Only hour and minute are replaced; seconds and milliseconds keep the values of the
        // current moment.
        horario.set(Calendar.HOUR_OF_DAY, settingsPreferences.getAlarmHoras("horas"));
        horario.set(Calendar.MINUTE, settingsPreferences.getAlarmMinutos("minutos"));

        //Ativar Alarm
        Intent myIntent = new Intent(contexto, MyAlarm.class);
        PendingIntent pendingIntent = PendingIntent.getBroadcast(contexto, 0, myIntent, PendingIntent.FLAG_IMMUTABLE);
        AlarmManager alarmManager = (AlarmManager) contexto.getSystemService(Context.ALARM_SERVICE);

        alarmManager.cancel(pendingIntent);
        // The first trigger is the chosen time today plus one day: choosing 14:30 at 10:00 first
        // fires tomorrow at 14:30, not today. 1000*60*60*24 = 86,400,000 ms is both that offset
        // and the repeat interval.
        alarmManager.setRepeating(AlarmManager.RTC_WAKEUP, horario.getTimeInMillis()+(1000*60*60*24), 1000*60*60*24, pendingIntent);

        //Log
        Log.d("Alarm:", "Ativado");
        Log.d("Horário:",String.valueOf(settingsPreferences.getAlarmHoras("horas")+":"+String.valueOf(settingsPreferences.getAlarmMinutos("minutos"))));
    }

    public static void stopAlarmManager(Context contexto) {
        Intent cancelIntent = new Intent(contexto, MyAlarm.class);
        PendingIntent cancelPendingIntent = PendingIntent.getBroadcast(contexto, 0, cancelIntent, PendingIntent.FLAG_IMMUTABLE);
        AlarmManager alarmManager = (AlarmManager) contexto.getSystemService(Context.ALARM_SERVICE);
        // When no alarm service is returned, nothing is cancelled and nothing is logged.
        if (alarmManager != null) {
            alarmManager.cancel(cancelPendingIntent);
            Log.d("Alarm:", "Alarm Desativado");
        }
    }
}
