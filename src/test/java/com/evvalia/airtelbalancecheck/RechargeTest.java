/*
 * Checks the recharge tab: the prepaid offer text and its confirmation, the postpaid web page and
 * its offline toast, the top-up coupon checks before dialling, and hiding the top-up card when the
 * data has no top-up item. open() serves the given data file, starts the main screen, selects the
 * recharge tab and keeps its view in v, which coupon() and tap() use. tap() returns the next
 * started intent, or null if the tap started none.
 */
package com.evvalia.airtelbalancecheck;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.*;
import android.net.ConnectivityManager;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;
import com.google.android.material.bottomnavigation.BottomNavigationView;
import org.junit.*;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.*;

@RunWith(RobolectricTestRunner.class)
public class RechargeTest {
    MainActivity m;
    View v;

    void open(String file) throws Exception {
        AppTestSupport.serve(file);
        m = AppTestSupport.startMain();
        ((BottomNavigationView) m.findViewById(R.id.navigation)).setSelectedItemId(R.id.recharge);
        shadowOf(Looper.getMainLooper()).idle();
        v = AppTestSupport.shownFragment(m).getView();
    }

    Intent coupon(String c) {
        ((TextView) v.findViewById(R.id.edt_coupon_code)).setText(c);
        return tap(R.id.btn_recharge);
    }

    Intent tap(int id) {
        v.findViewById(id).performClick();
        return shadowOf(m).getNextStartedActivity();
    }

    @Test public void offerTextAndPrepaidContinueOpensRechargePage() throws Exception {
        open("airtel.json");
        assertEquals("Get 10% cashback on recharges above 199", ((TextView) v.findViewById(R.id.prepaid_offer)).getText());
        // Prepaid first shows a dialog, so no intent is started yet; its positive button then
        // opens the prepaid page.
        assertNull(tap(R.id.prepaid_recharge));
        ShadowAlertDialog.getLatestAlertDialog().getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        Intent i = shadowOf(m).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, i.getAction());
        assertEquals("/prepaid-recharge", i.getData().getPath());
    }

    @Test public void postpaidOpensWebPageOnlineToastsOffline() throws Exception {
        open("airtel.json");
        Intent i = tap(R.id.postpaid_recharge);
        assertEquals(AirtelRechargeWebActivity.class.getName(), i.getComponent().getClassName());
        assertEquals("POSTPAID", i.getStringExtra("rechargeType"));
        shadowOf((ConnectivityManager) m.getSystemService(Context.CONNECTIVITY_SERVICE)).setActiveNetworkInfo(null);
        assertNull(tap(R.id.postpaid_recharge));
        assertEquals("No internet connection", ShadowToast.getTextOfLatestToast());
    }

    @Test public void topUpChecksTheCouponThenDials() throws Exception {
        open("airtel.json");
        // Pairs of input and expected toast: empty input and a 15-digit code must each be rejected
        // without starting anything.
        String[] in = {"", "Enter coupon code", "123456789012345", "Enter 16 digit coupon code"};
        for (int k = 0; k < 4; k += 2) {
            assertNull(coupon(in[k]));
            assertEquals(in[k + 1], ShadowToast.getTextOfLatestToast());
        }
        // A 16-digit code passes, and the call dials a USSD string built around it.
        Intent i = coupon("1234567890123456");
        assertEquals(Intent.ACTION_CALL, i.getAction());
        assertEquals("*120*1234567890123456#", i.getData().getSchemeSpecificPart());
    }

    @Test public void noTopUpItemHidesTheTopUpCard() throws Exception {
        // The static map is cleared so that data from an earlier start cannot supply a top-up
        // item; the finally block restores the stock data URL even when the assertion fails.
        MainActivity.categoryMenuListMap.clear();
        try {
            open("missing.json");
            assertEquals(View.GONE, v.findViewById(R.id.top_up).getVisibility());
        } finally {
            AppTestSupport.serve("airtel.json");
        }
    }
}
