/*
 * Checks when the rate prompt appears by writing the first_launch time into the rate_me shared
 * preferences and starting MainActivity again. The prompt is the dialog fragment tagged rate_me.
 * pressOnShown requires it to be showing, presses one button, and then requires that a further
 * start shows no prompt.
 */
package com.evvalia.airtelbalancecheck;

import static android.content.DialogInterface.BUTTON_NEGATIVE;
import static android.content.DialogInterface.BUTTON_POSITIVE;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.app.DialogFragment;
import android.os.Looper;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class RatePromptTest {
    static AlertDialog dialog(MainActivity m) {
        DialogFragment f = (DialogFragment) m.getFragmentManager().findFragmentByTag("rate_me");
        return f == null ? null : (AlertDialog) f.getDialog();
    }

    static void firstLaunchDaysAgo(int days) {
        // Converts days at 86400000 ms each, with a long literal so the product cannot overflow
        // int; 2 days gives 172800000 ms.
        RuntimeEnvironment.getApplication().getSharedPreferences("rate_me", 0).edit()
                .putLong("first_launch", System.currentTimeMillis() - days * 86400000L).commit();
    }

    static MainActivity pressOnShown(int button) throws Exception {
        MainActivity main = AppTestSupport.startMain();
        AlertDialog d = dialog(main);
        assertTrue(d.isShowing());
        d.getButton(button).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertNull(dialog(AppTestSupport.startMain()));
        return main;
    }

    @Test
    public void showsOnSecondLaunchAfterTwoDaysAndRateOpensStorePage() throws Exception {
        firstLaunchDaysAgo(2);
        // Even with the first launch two days old, this first start shows no prompt; the next
        // start must show it.
        assertNull(dialog(AppTestSupport.startMain()));
        MainActivity main = pressOnShown(BUTTON_POSITIVE);
        assertEquals("https://play.google.com/store/apps/details?id=com.evvalia.airtelbalancecheck",
                shadowOf(main).getNextStartedActivity().getDataString());
    }

    @Test
    public void notBeforeTwoDaysAndNotAgainAfterDeclining() throws Exception {
        // With no first launch stored, no prompt appears.
        assertNull(dialog(AppTestSupport.startMain()));
        firstLaunchDaysAgo(1);
        assertNull(dialog(AppTestSupport.startMain()));
        firstLaunchDaysAgo(2);
        pressOnShown(BUTTON_NEGATIVE);
    }
}
