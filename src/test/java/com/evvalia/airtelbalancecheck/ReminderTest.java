/*
 * Robolectric tests of the daily reminder tied to the settings screen. Pausing a SettingsActivity
 * is expected to leave one repeating RTC_WAKEUP alarm a day ahead, and resuming one is expected to
 * clear it. Each test drives activities through ActivityController lifecycle calls and reads the
 * alarm queue from the shadow AlarmManager, so pending() counts what is scheduled at that moment.
 * The first test also fires the alarm and inspects the posted notification. The last test toggles
 * the reminder switch and checks that the choice carries over to a newly built screen.
 */
package com.evvalia.airtelbalancecheck;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlarmManager;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.os.Looper;

import androidx.appcompat.widget.SwitchCompat;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlarmManager;

@RunWith(RobolectricTestRunner.class)
public class ReminderTest {
    private final Context app = RuntimeEnvironment.getApplication();

    private ShadowAlarmManager alarms() {
        return shadowOf((AlarmManager) app.getSystemService(Context.ALARM_SERVICE));
    }

    private static ActivityController<SettingsActivity> screen() {
        return Robolectric.buildActivity(SettingsActivity.class).setup();
    }

    private int pending() {
        return alarms().getScheduledAlarms().size();
    }

    @Test
    public void leavingSchedulesDailyReminderWhoseNotificationOpensApp() {
        ActivityController<SettingsActivity> c = screen();
        assertEquals(0, pending());
        // The trigger time comes from the wall clock inside pause(), so clock readings are taken
        // on either side of it; with before 1000 and after 1005, the alarm must fall between 1000
        // + INTERVAL_DAY and 1005 + INTERVAL_DAY.
        long before = System.currentTimeMillis();
        c.pause();
        long after = System.currentTimeMillis();
        ShadowAlarmManager.ScheduledAlarm a = alarms().peekNextScheduledAlarm();
        assertEquals(AlarmManager.RTC_WAKEUP, a.getType());
        assertEquals(AlarmManager.INTERVAL_DAY, a.getIntervalMs());
        assertTrue(a.getTriggerAtMs() >= before + AlarmManager.INTERVAL_DAY
                && a.getTriggerAtMs() <= after + AlarmManager.INTERVAL_DAY);
        alarms().fireAlarm(a);
        // Idling the main looper runs the work queued by the fired alarm, so the notification
        // exists before it is read.
        shadowOf(Looper.getMainLooper()).idle();
        Notification n = shadowOf((NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE))
                .getAllNotifications().get(0);
        assertEquals(app.getString(R.string.reminder_title), n.extras.getString(Notification.EXTRA_TITLE));
        assertTrue((n.flags & Notification.FLAG_AUTO_CANCEL) != 0);
        // Tapping the notification is expected to open SplashActivity, the same entry point as a
        // normal launch.
        assertEquals(SplashActivity.class.getName(),
                shadowOf(n.contentIntent).getSavedIntent().getComponent().getClassName());
        c.resume();
        assertEquals(0, pending());
    }

    @Test
    public void oneReminderPendingOnlyWhileNoScreenIsInFront() {
        // Two screens paused in turn must not stack alarms: the test expects one, and resuming
        // just one of them must clear it.
        ActivityController<SettingsActivity> a = screen(), b = screen();
        a.pause();
        b.pause();
        assertEquals(1, pending());
        a.resume();
        assertEquals(0, pending());
    }

    @Test
    public void settingsSwitchStopsAndRestoresReminderAndUpLeaves() {
        ActivityController<SettingsActivity> c = screen();
        SwitchCompat s = c.get().findViewById(R.id.reminder_switch);
        assertTrue(s.isChecked());
        // Turning the switch off must stop pause from scheduling anything. A newly built screen
        // must also show the switch off, so the choice outlives this activity.
        s.performClick();
        c.pause();
        assertEquals(0, pending());
        assertFalse(((SwitchCompat) screen().get().findViewById(R.id.reminder_switch)).isChecked());
        c.resume();
        s.performClick();
        c.pause();
        assertEquals(1, pending());
        c.resume();
        // The home (Up) menu item is expected to finish the activity.
        shadowOf(c.get()).clickMenuItem(android.R.id.home);
        assertTrue(c.get().isFinishing());
    }
}
