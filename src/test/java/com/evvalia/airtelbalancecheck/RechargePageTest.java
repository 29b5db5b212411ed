/*
 * Checks the web page opened from the recharge tab's postpaid card. It covers the page's title and
 * URL, the error page shown when loading fails, reloading on a connectivity broadcast, and back
 * navigation through web history. The Before method marks GlobalState online, follows the postpaid
 * card's intent into AirtelRechargeWebActivity, and keeps its controller, activity and WebView for
 * the tests.
 */
package com.evvalia.airtelbalancecheck;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.view.KeyEvent;
import android.webkit.WebView;
import com.evvalia.airtelbalancecheck.network.GlobalState;
import com.google.android.material.bottomnavigation.BottomNavigationView;
import org.junit.*;
import org.junit.runner.RunWith;
import org.robolectric.*;
import org.robolectric.android.controller.ActivityController;

@RunWith(RobolectricTestRunner.class)
public class RechargePageTest {
    static final String POST = "https://www.airtel.in/postpaid-bill-pay/?icid=homepageicon", ERR = "file:///android_asset/error.html";
    ActivityController<AirtelRechargeWebActivity> c;
    AirtelRechargeWebActivity a;
    WebView w;

    @Before
    public void open() throws Exception {
        GlobalState.isOnline = true;
        var m = AppTestSupport.startMain();
        ((BottomNavigationView) m.findViewById(R.id.navigation)).setSelectedItemId(R.id.recharge);
        OfflineTest.idle();
        m.findViewById(R.id.postpaid_recharge).performClick();
        c = Robolectric.buildActivity(AirtelRechargeWebActivity.class, shadowOf(m).getNextStartedActivity()).setup();
        a = c.get();
        w = a.findViewById(R.id.airtel_recharge);
    }

    @Test
    public void postpaidCardOpensThePostpaidPage() {
        assertEquals("Postpaid Bill Pay", a.getSupportActionBar().getTitle());
        assertEquals(POST, url());
    }

    @Test
    public void loadErrorShowsErrorPageReconnectReloadsAlsoAfterResume() {
        var cm = a.getSystemService(ConnectivityManager.class);
        var on = cm.getActiveNetworkInfo();
        // A failed load must show the local error page and mark the app offline.
        fail(POST);
        assertFalse(GlobalState.isOnline);
        shadowOf(cm).setActiveNetworkInfo(null);
        // While offline, a connectivity broadcast keeps the error page; once online again, it
        // reloads the failed URL.
        assertEquals(ERR, broadcast());
        shadowOf(cm).setActiveNetworkInfo(on);
        assertEquals(POST, broadcast());
        // After pause and resume the page still answers broadcasts, now reloading the newly failed
        // URL.
        c.pause().resume();
        fail("https://x.test/2");
        assertEquals("https://x.test/2", broadcast());
    }

    @Test
    public void backWalksWebHistoryBeforeLeaving() {
        shadowOf(w).setCanGoBack(true);
        back();
        assertFalse(a.isFinishing());
        shadowOf(w).setCanGoBack(false);
        back();
        assertEquals(1, shadowOf(w).getGoBackInvocations());
        assertTrue(a.isFinishing());
    }

    String url() {
        return shadowOf(w).getLastLoadedUrl();
    }

    void fail(String u) {
        // Reports a load error for u straight through the page's WebViewClient, then requires the
        // error page to be the last loaded URL.
        shadowOf(w).getWebViewClient().onReceivedError(w, -2, "", u);
        assertEquals(ERR, url());
    }

    String broadcast() {
        a.sendBroadcast(new Intent("android.net.conn.CONNECTIVITY_CHANGE"));
        OfflineTest.idle();
        return url();
    }

    void back() {
        // Action 0 is key down, action 1 is key up and key code 4 is back, so the two events make
        // one full back press.
        a.dispatchKeyEvent(new KeyEvent(0, 4));
        a.dispatchKeyEvent(new KeyEvent(1, 4));
        OfflineTest.idle();
    }
}
