/*
 * Schedules or cancels the repeating alarm that fires ReminderReceiver, honoring the flag that the
 * settings switch stores.
 */
package com.evvalia.airtelbalancecheck.utility;

import android.app.AlarmManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;

import com.evvalia.airtelbalancecheck.R;

/**
 * Schedules and cancels the repeating reminder alarm that fires ReminderReceiver.
 */
public class NotificationAlarmHelper {
    /**
     * Preferences file that SettingsActivity also uses for the reminder flag.
     */
    public static final String PREFS = "ah_firebase";
    public static final String KEY_REMINDER_ENABLED = "reminder_enabled";

    private final Context context;
    private final AlarmManager alarmManager;

    public NotificationAlarmHelper(Context context) {
        this.context = context;
        this.alarmManager = (AlarmManager) context.getSystemService(Context.ALARM_SERVICE);
    }

    public void scheduleNotification() {
        SharedPreferences prefs = context.getSharedPreferences(PREFS, Context.MODE_PRIVATE);
        // A missing flag counts as enabled, matching the switch's default.
        if (!prefs.getBoolean(KEY_REMINDER_ENABLED, true)) {
            return;
        }
        // The interval is read under a key named by a string resource and defaults to one day; the
        // first alarm fires one interval from now, so the default rings 24 hours later and then
        // every 24 hours.
        long interval = prefs.getLong(context.getString(R.string.notification_interval), AlarmManager.INTERVAL_DAY);
        alarmManager.setRepeating(AlarmManager.RTC_WAKEUP, System.currentTimeMillis() + interval,
                interval, reminderIntent());
    }

    public void cancelJob() {
        alarmManager.cancel(reminderIntent());
    }

    /**
     * Built the same way each time, with request code 0 and the same target, so cancel matches the
     * alarm that scheduleNotification set.
     */
    private PendingIntent reminderIntent() {
        return PendingIntent.getBroadcast(context, 0, new Intent(context, ReminderReceiver.class),
                PendingIntent.FLAG_UPDATE_CURRENT);
    }
}
