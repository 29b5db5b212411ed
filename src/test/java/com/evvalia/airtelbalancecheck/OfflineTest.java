/*
 * Checks what the app does without a network, with a failing data server, and with data lacking
 * the expected category. Connectivity is switched through Robolectric's shadow
 * ConnectivityManager. The data URL is pointed at a missing file, a stopped server, or a temporary
 * server holding the given JSON. Other tests reuse its static helpers serve, idle and started, and
 * the After method restores the stock stub URL.
 */
package com.evvalia.airtelbalancecheck;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;
import android.app.Activity;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.os.Looper;
import androidx.viewpager.widget.ViewPager;
import org.junit.*;
import org.junit.runner.RunWith;
import org.robolectric.*;
import org.robolectric.shadows.ShadowToast;
import java.nio.file.*;
import stubserver.StubDataServer;

@RunWith(RobolectricTestRunner.class)
public class OfflineTest {
    static final String TOAST = "Connect to internet for call lists";

    /**
     * Starts a separate stub server on a temporary directory holding json as a.json. The shared
     * server and the database property are still set first, and only the data URL is then
     * overridden.
     */
    static void serve(String json) throws Exception {
        AppTestSupport.serve("airtel.json");
        var d = Files.createTempDirectory("d");
        Files.writeString(d.resolve("a.json"), json);
        System.setProperty("airtel.data.url", StubDataServer.start(d).url("a.json"));
    }

    static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    @After
    public void restore() throws Exception {
        AppTestSupport.serve("airtel.json");
    }

    @Test
    public void offlineStartOpensNoInternetRetryWaitsForNet() throws Exception {
        var cm = RuntimeEnvironment.getApplication().getSystemService(ConnectivityManager.class);
        var on = cm.getActiveNetworkInfo();
        shadowOf(cm).setActiveNetworkInfo(null);
        // startMain with no network is expected to finish MainActivity and start
        // NoInternetActivity; the intent it started builds that activity.
        var n = Robolectric.buildActivity(NoInternetActivity.class, started(AppTestSupport.startMain(), NoInternetActivity.class)).setup().get();
        n.findViewById(R.id.retry).performClick();
        assertEquals("No internet connection", ShadowToast.getTextOfLatestToast());
        assertFalse(n.isFinishing());
        assertNull(shadowOf(n).getNextStartedActivity());
        shadowOf(cm).setActiveNetworkInfo(on);
        n.findViewById(R.id.retry).performClick();
        started(n, MainActivity.class);
    }

    @Test
    public void serverErrorOrNoAnswerToastsEmptyUssd() throws Exception {
        AppTestSupport.serve("missing.json");
        // A missing file gives the first toast and the stopped server a second, so the running
        // count reaches 2.
        emptyUssd(1);
        var s = StubDataServer.start(Path.of("stubs/data"));
        System.setProperty("airtel.data.url", s.url("airtel.json"));
        s.stop();
        emptyUssd(2);
    }

    @Test
    public void jsonLackingCategoryOpensNoInternet() throws Exception {
        serve("{\"BALANCE\":[]}");
        started(AppTestSupport.startMain(), NoInternetActivity.class);
        assertEquals(TOAST, ShadowToast.getTextOfLatestToast());
    }

    void emptyUssd(int toasts) throws Exception {
        // The static map outlives activities, so it is cleared to keep earlier data from filling
        // the pager.
        MainActivity.categoryMenuListMap.clear();
        var f = AppTestSupport.shownFragment(AppTestSupport.startMain());
        assertEquals(toasts, ShadowToast.shownToastCount());
        assertEquals(TOAST, ShadowToast.getTextOfLatestToast());
        assertEquals(0, ((ViewPager) f.getView().findViewById(R.id.viewpager)).getAdapter().getCount());
    }

    /**
     * Takes the next intent a started and checks that it targets c and that a is finishing.
     */
    static Intent started(Activity a, Class<?> c) {
        Intent i = shadowOf(a).getNextStartedActivity();
        assertEquals(c.getName(), i.getComponent().getClassName());
        assertTrue(a.isFinishing());
        return i;
    }
}
