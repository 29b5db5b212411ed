/*
 * Checks the plans tab: the pager's six pages, the plans listed on each, and the prompts opened
 * from a plan or from the postpaid card. The Before method starts the main screen, selects the
 * plans tab and keeps its pager in p; rows and pages come from UssdTest helpers. click() asserts
 * that a tap produced a new dialog. yes() presses that dialog's yes button and returns the path of
 * the VIEW intent it started.
 */
package com.evvalia.airtelbalancecheck;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;
import androidx.viewpager.widget.ViewPager;
import com.google.android.material.bottomnavigation.BottomNavigationView;
import org.junit.*;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

@RunWith(RobolectricTestRunner.class)
public class PlansTest {
    MainActivity m;
    ViewPager p;

    @Before public void start() throws Exception {
        AppTestSupport.serve("airtel.json");
        m = AppTestSupport.startMain();
        ((BottomNavigationView) m.findViewById(R.id.navigation)).setSelectedItemId(R.id.plans);
        shadowOf(Looper.getMainLooper()).idle();
        p = AppTestSupport.shownFragment(m).getView().findViewById(R.id.viewpager);
    }

    Dialog click(View v, int id) {
        Dialog o = ShadowDialog.getLatestDialog();
        v.findViewById(id).performClick();
        // Comparing with the dialog shown before the tap proves that the tap opened a new one.
        assertNotSame(o, ShadowDialog.getLatestDialog());
        return ShadowDialog.getLatestDialog();
    }

    String yes(Dialog d) {
        assertTrue(d.isShowing());
        d.findViewById(R.id.btn_yes).performClick();
        Intent i = shadowOf(m).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, i.getAction());
        return i.getData().getPath();
    }

    @Test public void planPriceOpensPromptYesOpensRechargePage() {
        assertEquals("/prepaid-recharge", yes(click(UssdTest.row(p, 0, 1), R.id.price)));
    }

    @Test public void eachTabListsItsTypesPlans() {
        // Each row holds a page title followed by that page's plan prices in order; "ad" marks the
        // native ad row, as at position 4 on the first page.
        String[][] t = {{"Best Selling", "299", "549", "719", "ad", "2999"}, {"Unlimited", "199", "455"},
                {"Data", "58", "181"}, {"Talk Time", "100"}, {"Roaming", "649"}};
        assertEquals(6, p.getAdapter().getCount());
        assertEquals("Postpaid Plans", p.getAdapter().getPageTitle(5));
        for (int g = 0; g < 5; g++) {
            assertEquals(t[g][0], p.getAdapter().getPageTitle(g));
            // Runs one index past the last expected row, where no row may exist, so an extra plan
            // would fail.
            for (int i = 1; i <= t[g].length; i++) {
                View v = UssdTest.row(p, g, i);
                TextView c = v == null ? null : v.findViewById(R.id.price);
                // A row without a price view counts as an ad, and a missing row must match null.
                // The price text drops its first character before comparison. The message g:i
                // names the failing page and row.
                assertEquals(g + ":" + i, i < t[g].length ? t[g][i] : null, c == null ? v == null ? null : "ad" : c.getText().toString().substring(1));
                if (c != null)
                    assertEquals(g < 3 ? "data" : "talktime", ((TextView) v.findViewById(R.id.benefit_type)).getText());
            }
        }
    }

    @Test public void rowPromptNoClosesAndInfoShowsDescription() {
        // Tapping the row body opens the recharge prompt, and No must dismiss it without starting
        // anything.
        Dialog d = click(UssdTest.row(p, 3, 1), R.id.plan_layout);
        d.findViewById(R.id.btn_no).performClick();
        assertFalse(d.isShowing());
        assertNull(shadowOf(m).getNextStartedActivity());
        d = click(UssdTest.row(p, 3, 1), R.id.plan_desc);
        assertEquals("Talk Time", ((TextView) d.findViewById(R.id.dialog_title)).getText());
        assertEquals("Talk time of 81.75 with no validity limit.", ((TextView) d.findViewById(R.id.privacy_policy)).getText());
    }

    @Test public void postpaidCardAndButtonOpenPostpaidPage() {
        // The card and its button must open the same prompt and reach the same page.
        assertEquals("/myplan-infinity", yes(click(UssdTest.page(p, 5), R.id.best_postpaid_recharge)));
        assertEquals("/myplan-infinity", yes(click(UssdTest.page(p, 5), R.id.btn_postpaid_recharge)));
    }
}
