/*
 * Base for the app's activities that keeps a notification reminder off while one of them is in the
 * foreground. On resume it cancels the scheduled job through NotificationAlarmHelper; on pause it
 * saves a one-day interval in the helper's preferences and schedules the job again.
 */
package com.evvalia.airtelbalancecheck;

import android.app.AlarmManager;
import android.content.SharedPreferences;
import android.os.Bundle;

import androidx.appcompat.app.AppCompatActivity;

import com.evvalia.airtelbalancecheck.utility.NotificationAlarmHelper;

public class BaseActivity extends AppCompatActivity {
  private static final String REMINDER_JOB_TAG = "NotificationJob";
  private NotificationAlarmHelper mAlarmHelper;
  private int jobId;

  @Override
  protected void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    mAlarmHelper = new NotificationAlarmHelper(this);

  }

  @Override
  protected void onResume() {
    super.onResume();
    mAlarmHelper.cancelJob();
  }

  @Override
  protected void onPause() {
    super.onPause();
    SharedPreferences sharedPreferences = getSharedPreferences(NotificationAlarmHelper.PREFS, MODE_PRIVATE);
    SharedPreferences.Editor editor = sharedPreferences.edit();
    editor.putLong(getString(R.string.notification_interval), AlarmManager.INTERVAL_DAY);
    // commit writes synchronously, so the interval is stored before scheduleNotification runs.
    editor.commit();
    mAlarmHelper.scheduleNotification();
  }
}
