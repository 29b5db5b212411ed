/*
 * Checks the promo in the navigation drawer header, which MainActivity fills from the database
 * file named by the firebase.database.file system property. A delivered promo replaces the
 * header's texts and gives its button a URL to open. With no promo yet, an empty tree or a read
 * failure, the header keeps its laid-out texts and the button starts nothing. Tests that point the
 * property elsewhere rely on the After method to restore the stub file for later tests.
 */
package com.evvalia.airtelbalancecheck;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.net.ConnectivityManager;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import com.google.android.material.navigation.NavigationView;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowLog;

import java.nio.file.Files;
import java.nio.file.Path;

@RunWith(RobolectricTestRunner.class)
public class HeaderPromoTest {
    static final String DB = "firebase.database.file";

    @After
    public void restore() {
        System.setProperty(DB, "stubs/data/firebase.json");
    }

    static View header(MainActivity m) {
        return ((NavigationView) m.findViewById(R.id.nav_view)).getHeaderView(0);
    }

    /**
     * Expected app name, promo line and button text, joined by pipes in the order texts() builds
     * them.
     */
    static final String PRO = "Balance Check Pro|No ads, faster balance checks|Upgrade";

    /**
     * Joins the three header texts with "|" so that one assertion covers all three; an empty
     * middle text shows as two adjacent pipes, as in "Balance Check||Upgrade".
     */
    static String texts(MainActivity m) {
        View h = header(m);
        return ((TextView) h.findViewById(R.id.app_text)).getText() + "|" + ((TextView) h.findViewById(R.id.upgrade_text)).getText()
                + "|" + ((TextView) h.findViewById(R.id.btn_upgrade)).getText();
    }

    // header as laid out; its button starts nothing
    static void laidOut(MainActivity m) {
        assertEquals("Balance Check||Upgrade", texts(m));
        header(m).findViewById(R.id.btn_upgrade).performClick();
        assertNull(shadowOf(m).getNextStartedActivity());
    }

    @Test
    public void headerShowsPromoAndButtonOpensItsUrl() throws Exception {
        MainActivity main = AppTestSupport.startMain();
        assertEquals(PRO, texts(main));
        header(main).findViewById(R.id.btn_upgrade).performClick();
        assertEquals("https://play.google.com/store/apps/details?id=com.evvalia.balancecheckpro",
                shadowOf(main).getNextStartedActivity().getDataString());
    }

    @Test
    public void tapBeforeDeliveryDoesNothing() throws Exception {
        AppTestSupport.serve("airtel.json");
        // Only onCreate has run, so the header is checked before any delivery; the promo is
        // expected once the activity has started and resumed.
        ActivityController<MainActivity> c = Robolectric.buildActivity(MainActivity.class).create();
        MainActivity main = c.get();
        laidOut(main);
        c.start().resume().visible();
        assertEquals(PRO, texts(main));
        // Polls up to 500 times at 20 ms, about 10 s, until the data task shows the first
        // fragment.
        for (int i = 0; i < 500 && AppTestSupport.shownFragment(main) == null; i++) {
            Thread.sleep(20);
            shadowOf(Looper.getMainLooper()).idle();
        }
    }

    @Test
    public void emptyTreeOrReadFailureLeavesHeaderAsLaidOut() throws Exception {
        Path empty = Files.writeString(Files.createTempFile("db", ".json"), "{}");
        // The empty JSON object and the missing file must each leave the header as laid out.
        for (String f : new String[] {empty.toString(), "stubs/data/missing.json"}) {
            AppTestSupport.serve("airtel.json");
            System.setProperty(DB, f);
            laidOut(AppTestSupport.startMain());
        }
        // Of the two starts, exactly one is expected to log the cancelled read.
        assertEquals(1, ShadowLog.getLogsForTag("MainActivity").stream()
                .filter(l -> l.msg.equals("loadPost:onCancelled")).count());
    }

    @Test
    public void destroyedMainGetsNoPromo() {
        // With no active network and the activity destroyed right after create, no promo may reach
        // the header.
        shadowOf(RuntimeEnvironment.getApplication().getSystemService(ConnectivityManager.class)).setActiveNetworkInfo(null);
        ActivityController<MainActivity> c = Robolectric.buildActivity(MainActivity.class).create().destroy();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("Balance Check||Upgrade", texts(c.get()));
    }
}
