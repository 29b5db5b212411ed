/*
 * Builds and posts the reminder notification when the alarm broadcast arrives; tapping it opens
 * SplashActivity and removes the notification.
 */
package com.evvalia.airtelbalancecheck.utility;

import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.Build;

import androidx.core.app.NotificationCompat;

import com.evvalia.airtelbalancecheck.R;
import com.evvalia.airtelbalancecheck.SplashActivity;

/**
 * Posts the reminder notification; tapping it opens the app.
 */
public class ReminderReceiver extends BroadcastReceiver {
    private static final String CHANNEL_ID = "reminder";
    private static final int NOTIFICATION_ID = 1;

    @Override
    public void onReceive(Context context, Intent intent) {
        NotificationManager manager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
        String title = context.getString(R.string.reminder_title);
        // Channels exist only from Android 8.0; creating a channel with an existing ID keeps the
        // one channel rather than adding another, so this can run on every alarm.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            manager.createNotificationChannel(
                    new NotificationChannel(CHANNEL_ID, title, NotificationManager.IMPORTANCE_DEFAULT));
        }

        Intent openApp = new Intent(context, SplashActivity.class);
        // NEW_TASK is needed to start an activity from a receiver's context; CLEAR_TOP drops any
        // activities above an existing SplashActivity.
        openApp.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);
        PendingIntent contentIntent = PendingIntent.getActivity(context, 0, openApp, PendingIntent.FLAG_UPDATE_CURRENT);

        NotificationCompat.Builder builder = new NotificationCompat.Builder(context, CHANNEL_ID)
                .setSmallIcon(R.drawable.eminentappz_min_icon)
                .setContentTitle(title)
                .setContentText(context.getString(R.string.reminder_text))
                .setContentIntent(contentIntent)
                .setAutoCancel(true);
        // A fixed ID means each reminder replaces the previous one instead of stacking.
        manager.notify(NOTIFICATION_ID, builder.build());
    }
}
