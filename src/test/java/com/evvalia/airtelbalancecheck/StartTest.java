/*
 * Robolectric tests of app start. SplashActivity is expected to launch MainActivity after its
 * delay and then finish. MainActivity is expected to open on the USSD tab, with the Balance page's
 * rows filled from the served data. The second test checks that a splash recreated as on rotation
 * starts MainActivity only once, and that a splash destroyed before the delay starts nothing.
 */
package com.evvalia.airtelbalancecheck;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;

import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.evvalia.airtelbalancecheck.fragments.USSDFragment;
import com.google.android.material.bottomnavigation.BottomNavigationView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowApplication;

import java.time.Duration;

@RunWith(RobolectricTestRunner.class)
public class StartTest {
    @Test
    public void splashOpensMainWhichShowsTheUssdCodesFromTheServer() throws Exception {
        SplashActivity splash = Robolectric.buildActivity(SplashActivity.class).setup().get();
        // Advancing the main looper clock by 2000 ms runs the splash's posted start without a real
        // wait.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(2000));
        Intent next = shadowOf(splash).getNextStartedActivity();
        assertEquals(MainActivity.class.getName(), next.getComponent().getClassName());
        assertTrue(splash.isFinishing());

        MainActivity main = AppTestSupport.startMain();
        assertTrue(AppTestSupport.shownFragment(main) instanceof USSDFragment);
        BottomNavigationView tabs = main.findViewById(R.id.navigation);
        assertEquals(R.id.ussd, tabs.getSelectedItemId());
        ViewPager pager = AppTestSupport.shownFragment(main).getView().findViewById(R.id.viewpager);
        assertEquals("Balance", pager.getAdapter().getPageTitle(0));
        RecyclerView rows = pager.findViewById(R.id.home_recyclerView);
        // Seven adapter positions, 0 to 6; UssdTest checks the contents of positions 1 to 6 of
        // this page.
        assertEquals(7, rows.getAdapter().getItemCount());
    }

    @Test
    public void rotatedSplashOpensMainOnceAndALeftOneNever() {
        ActivityController<SplashActivity> c = Robolectric.buildActivity(SplashActivity.class).setup();
        // recreate() destroys the first splash and builds a new one, as a rotation does; the two
        // instances together must record exactly one start.
        c.recreate();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(2000));
        ShadowApplication app = shadowOf(RuntimeEnvironment.getApplication());
        assertNotNull(app.getNextStartedActivity());
        // getNextStartedActivity consumes the recorded intent, so null on the second call proves
        // there was only one start.
        assertNull(app.getNextStartedActivity());
        // This splash goes through pause, stop and destroy before its delay elapses, so once the
        // clock passes the delay nothing must be started.
        Robolectric.buildActivity(SplashActivity.class).setup().pause().stop().destroy();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(2000));
        assertNull(app.getNextStartedActivity());
    }
}
