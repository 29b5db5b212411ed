/*
 * Shows the daily reminder switch, reading and storing its state in the preferences file that
 * NotificationAlarmHelper also reads; the up arrow closes the screen.
 */
package com.evvalia.airtelbalancecheck;

import android.content.SharedPreferences;
import android.os.Bundle;

import androidx.appcompat.widget.SwitchCompat;

import com.evvalia.airtelbalancecheck.utility.NotificationAlarmHelper;

/**
 * Settings screen with the daily reminder on/off switch.
 */
public class SettingsActivity extends BaseActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_settings);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);

        final SharedPreferences prefs = getSharedPreferences(NotificationAlarmHelper.PREFS, MODE_PRIVATE);
        SwitchCompat reminderSwitch = findViewById(R.id.reminder_switch);
        // A flag that was never written counts as on, the same default scheduleNotification uses,
        // so a fresh install shows the switch on.
        reminderSwitch.setChecked(prefs.getBoolean(NotificationAlarmHelper.KEY_REMINDER_ENABLED, true));
        // Toggling only writes the flag, synchronously through commit(); scheduleNotification then
        // skips scheduling whenever the flag is false.
        reminderSwitch.setOnCheckedChangeListener((buttonView, isChecked) ->
                prefs.edit().putBoolean(NotificationAlarmHelper.KEY_REMINDER_ENABLED, isChecked).commit());
    }

    @Override
    public boolean onSupportNavigateUp() {
        finish();
        return true;
    }
}
