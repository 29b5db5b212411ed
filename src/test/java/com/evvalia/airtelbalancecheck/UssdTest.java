/*
 * Robolectric tests of the USSD screen's tabbed lists, run against airtel.json served through
 * AppTestSupport. Each test reaches a row through page() and row(), which select a ViewPager tab,
 * idle the looper and lay out its RecyclerView so view holders exist. tap() then clicks a view in
 * that row and returns the intent the activity started. The checks cover tab titles, row labels
 * and icons, the ACTION_CALL dial intent, the permission request when CALL_PHONE is denied, and
 * the SMS and share intents.
 */
package com.evvalia.airtelbalancecheck;

import static android.Manifest.permission.CALL_PHONE;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.*;
import androidx.fragment.app.FragmentPagerAdapter;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;
import org.junit.*;
import org.junit.runner.RunWith;
import org.robolectric.*;

@RunWith(RobolectricTestRunner.class)
public class UssdTest {
    MainActivity m;
    ViewPager p;

    /**
     * The data file is served before the activity is started, and p is the pager inside the
     * fragment MainActivity shows first.
     */
    @Before public void start() throws Exception {
        AppTestSupport.serve("airtel.json");
        m = AppTestSupport.startMain();
        p = AppTestSupport.shownFragment(m).getView().findViewById(R.id.viewpager);
    }

    // Page g and its row at pos (null past the end); PlansTest uses these too.
    static View page(ViewPager p, int g) {
        // Selecting tab g and idling the main looper gives the pager a chance to attach that page
        // before its view is read.
        p.setCurrentItem(g);
        shadowOf(Looper.getMainLooper()).idle();
        return ((FragmentPagerAdapter) p.getAdapter()).getItem(g).getView();
    }

    static View row(ViewPager p, int g, int pos) {
        RecyclerView r = (RecyclerView) page(p, g);
        // Layout must run first because findViewHolderForAdapterPosition finds only holders that
        // are already bound. The count check gives null past the end, for example pos 7 on a
        // 7-item list.
        AppTestSupport.layOut(r);
        return pos < r.getAdapter().getItemCount() ? r.findViewHolderForAdapterPosition(pos).itemView : null;
    }

    Intent tap(int g, int pos, int id) {
        row(p, g, pos).findViewById(id).performClick();
        // Returns the intent recorded by the click, or null if the click started nothing.
        return shadowOf(m).getNextStartedActivity();
    }

    @Test public void callRowsDialTheCode() {
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(CALL_PHONE);
        // Position 1 of the Balance tab is Main balance; getSchemeSpecificPart drops the URI
        // scheme and leaves the dialled code.
        Intent i = tap(0, 1, R.id.btn);
        assertEquals(Intent.ACTION_CALL, i.getAction());
        assertEquals("*123#", i.getData().getSchemeSpecificPart());
        assertEquals("*121*2#", tap(0, 2, R.id.btn).getData().getSchemeSpecificPart());
    }

    @Test public void tabsRowsIconsAndAdRow() {
        // t[g][0] is tab g's title and t[g][i] is the label expected at row i. "ad" marks the row
        // that has no menu_item view. icon[i-1] is the drawable expected on Balance row i; the 0
        // sits at the ad row, which is never checked.
        String[][] t = {{"Balance", "Main balance", "Data balance", "ad", "Balance by SMS", "Data balance by SMS", "Last 5 transactions"},
                {"Packs", "Active packs", "Data packs", "SMS packs"}, {"Services", "Own number", "Stop caller tunes"}};
        int[] icon = {R.drawable.ic_call, R.drawable.ic_data, 0, R.drawable.ic_sms, R.drawable.ic_sms, R.drawable.ic_call};
        assertEquals(3, p.getAdapter().getCount());
        for (int g = 0; g < 3; g++) {
            assertEquals(t[g][0], p.getAdapter().getPageTitle(g));
            for (int i = 1; i <= t[g].length; i++) {
                View v = row(p, g, i);
                TextView c = v == null ? null : v.findViewById(R.id.menu_item);
                // At i == t[g].length, row() gives null, so null is expected; a row without
                // menu_item stands for "ad". For Packs, for example, rows 1 to 3 must read Active
                // packs, Data packs and SMS packs, and row 4 must not exist.
                assertEquals(i < t[g].length ? t[g][i] : null, c == null ? v == null ? null : "ad" : c.getText());
                // Icons are checked only on the Balance tab, and only on rows that have a label.
                if (g < 1 && c != null)
                    assertEquals(icon[i - 1], shadowOf(((ImageView) v.findViewById(R.id.btn)).getDrawable()).getCreatedFromResId());
            }
        }
    }

    @Test public void noPermissionAsksAndDoesNotDial() {
        shadowOf(RuntimeEnvironment.getApplication()).denyPermissions(CALL_PHONE);
        Intent i = tap(0, 1, R.id.btn);
        // Without CALL_PHONE, the click is expected to start the system permission request for
        // that one permission instead of a call.
        assertEquals("android.content.pm.action.REQUEST_PERMISSIONS", i.getAction());
        assertArrayEquals(new String[]{CALL_PHONE}, i.getStringArrayExtra("android.content.pm.extra.REQUEST_PERMISSIONS_NAMES"));
        assertNull(shadowOf(m).getNextStartedActivity());
    }

    @Test public void smsRowOpensSmsAppShareTexts() {
        Intent i = tap(0, 4, R.id.btn);
        assertEquals("smsto:121", i.getDataString());
        // Action and body are joined so that one assertion checks both: ACTION_SENDTO with
        // sms_body BAL.
        assertEquals(Intent.ACTION_SENDTO + "BAL", i.getAction() + i.getStringExtra("sms_body"));
        // The share text depends on the row kind: an SMS row gives the keyword and number, and a
        // call row gives Dial and the code.
        assertEquals("For Balance by SMS SMS BAL to 121", shared(tap(0, 4, R.id.share)));
        assertEquals("For Main balance Dial *123#", shared(tap(0, 1, R.id.share)));
    }

    /**
     * The intent started by the share button carries the actual share intent in EXTRA_INTENT, so
     * the text is read from that inner intent.
     */
    String shared(Intent c) {
        return c.<Intent>getParcelableExtra(Intent.EXTRA_INTENT).getStringExtra(Intent.EXTRA_TEXT);
    }
}
