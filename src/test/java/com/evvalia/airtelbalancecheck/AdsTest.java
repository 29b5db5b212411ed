/*
 * Robolectric test that walks the bottom-navigation tabs and the recharge web page, recording
 * which rows of each shown list are ads and checking that every ad row is hidden with zero height.
 * ads recurses through the view tree, and tab selects a tab and returns that record, so each
 * expected string lists ad positions per list.
 */
package com.evvalia.airtelbalancecheck;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import com.google.android.gms.ads.AdView;
import com.google.android.material.bottomnavigation.BottomNavigationView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class AdsTest {
    /**
     * The activity under test, set at the start of the test and used by tab().
     */
    private MainActivity m;

    // Positions of the ad rows of every list shown, each list ended by ";"; every ad frame must be hidden and take no height.
    private static void ads(View v, StringBuilder out) {
        if (v instanceof RecyclerView) {
            RecyclerView rv = (RecyclerView) v;
            // The list is laid out so that a view holder exists for each adapter position read
            // below.
            AppTestSupport.layOut(rv);
            for (int i = 0; i < rv.getAdapter().getItemCount(); i++) {
                View row = rv.findViewHolderForAdapterPosition(i).itemView;
                // A row counts as an ad if it is an AdView or has the native ad container id.
                if (row instanceof AdView || row.getId() == R.id.native_ad_container) {
                    assertEquals(View.GONE, row.getVisibility());
                    assertEquals(0, row.getHeight());
                    out.append(i);
                }
            }
            // Ends each list's record; a list with no ads adds just ";".
            out.append(';');
        } else if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) ads(((ViewGroup) v).getChildAt(i), out);
        }
    }

    private String tab(int id) {
        // An id of 0 leaves the current tab selected, so the first call reads the start screen.
        if (id != 0) ((BottomNavigationView) m.findViewById(R.id.navigation)).setSelectedItemId(id);
        shadowOf(Looper.getMainLooper()).idle();
        StringBuilder out = new StringBuilder();
        ads(m.findViewById(R.id.fragment_container), out);
        return out.toString();
    }

    @Test
    public void adRowsAndInterstitialsLeaveNoEmptyAdFrame() throws Exception {
        m = AppTestSupport.startMain();
        // Start screen: two lists, with ads at rows 0 and 3 in the first and at row 0 in the
        // second.
        assertEquals("03;0;", tab(0));
        assertEquals("04;0;", tab(R.id.plans));
        assertEquals("1;", tab(R.id.offers));
        // An empty string means the recharge tab shows no RecyclerView.
        assertEquals("", tab(R.id.recharge));
        m.findViewById(R.id.postpaid_recharge).performClick();
        Intent page = shadowOf(m).getNextStartedActivity();
        // Opens the page that the postpaid button started, from its intent, and checks that the
        // page stays open.
        AirtelRechargeWebActivity web = Robolectric.buildActivity(AirtelRechargeWebActivity.class, page).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        assertFalse(web.isFinishing());
        // Returning to the USSD tab gives the same ad rows as the start screen.
        assertEquals("03;0;", tab(R.id.ussd));
    }
}
