/*
 * Checks the main screen's navigation drawer, toolbar menu and back handling under Robolectric.
 * Each test starts MainActivity through AppTestSupport and stores it in the main field, which
 * every helper reads, so startMain must run first. The helpers open the drawer and pick an item
 * through the activity's own selection callback. They then check which fragment and bottom tab are
 * shown, or read the next started intent. Robolectric draws no frames, so the drawer's slide is
 * settled by hand before its state is read.
 */
package com.evvalia.airtelbalancecheck;

import static android.content.DialogInterface.BUTTON_NEGATIVE;
import static android.content.DialogInterface.BUTTON_POSITIVE;
import static androidx.core.view.GravityCompat.START;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.text.Spanned;
import android.text.style.BackgroundColorSpan;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.drawerlayout.widget.DrawerLayout;

import com.evvalia.airtelbalancecheck.fragments.*;
import com.google.android.material.bottomnavigation.BottomNavigationView;
import com.google.android.material.navigation.NavigationView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import java.time.Duration;

@RunWith(RobolectricTestRunner.class)
public class DrawerTest {
    /**
     * Store page that the share text must contain and that the update item must open.
     */
    static final String STORE = "https://play.google.com/store/apps/details?id=com.evvalia.airtelbalancecheck";
    MainActivity main;

    /**
     * Runs main-looper tasks due within one simulated second, so posted UI work completes before a
     * check.
     */
    void idle() {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
    }

    DrawerLayout drawer() {
        return main.findViewById(R.id.drawer_layout);
    }

    // Robolectric draws no frames: run the drawer's settle step
    boolean isOpen() {
        idle();
        drawer().computeScroll();
        idle();
        return drawer().isDrawerOpen(START);
    }

    /**
     * Opens without animation, so the drawer is open at once and the assertion needs no settle
     * step.
     */
    void open() {
        drawer().openDrawer(START, false);
        idle();
        assertTrue(drawer().isDrawerOpen(START));
    }

    /**
     * Selecting an item is expected to close the drawer as a side effect; isOpen settles the slide
     * before checking.
     */
    void nav(int id) {
        open();
        main.onNavigationItemSelected(((NavigationView) main.findViewById(R.id.nav_view)).getMenu().findItem(id));
        assertFalse(isOpen());
    }

    /**
     * Passes only when the fragment container holds an instance of c and the bottom bar's selected
     * id is tab, so drawer and bottom bar must agree.
     */
    void shows(int tab, Class<?> c) {
        assertTrue(c.isInstance(AppTestSupport.shownFragment(main)));
        assertEquals(tab, ((BottomNavigationView) main.findViewById(R.id.navigation)).getSelectedItemId());
    }

    Intent next() {
        return shadowOf(main).getNextStartedActivity();
    }

    /**
     * Shared check for the drawer and the toolbar menu. Rate must show the dialog fragment tagged
     * rate_me, share must start a chooser wrapping a SEND intent whose text holds the store page,
     * and settings must start SettingsActivity. The order matters because each next() call takes
     * the oldest started intent not yet read.
     */
    void rateShareSettings(Runnable rate, Runnable share, Runnable settings) {
        rate.run();
        idle();
        assertTrue(((android.app.DialogFragment) main.getFragmentManager().findFragmentByTag("rate_me")).getDialog().isShowing());
        share.run();
        Intent c = next();
        assertEquals(Intent.ACTION_CHOOSER, c.getAction());
        Intent s = c.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SEND, s.getAction());
        assertTrue(s.getStringExtra(Intent.EXTRA_TEXT).contains(STORE));
        settings.run();
        assertEquals(SettingsActivity.class.getName(), next().getComponent().getClassName());
    }

    @Test
    public void drawerSwitchesTabsAndMarksItsItems() throws Exception {
        main = AppTestSupport.startMain();
        NavigationView v = main.findViewById(R.id.nav_view);
        assertTrue(v.getMenu().getItem(0).isChecked());
        Spanned t = (Spanned) v.getMenu().findItem(R.id.drawer_more).getTitle();
        assertEquals("More Ad", t.toString());
        // The title carries a background span, and the span found within the first seven
        // characters must start at index 5, where "Ad" begins in "More Ad".
        assertEquals(5, t.getSpanStart(t.getSpans(0, 7, BackgroundColorSpan.class)[0]));
        nav(R.id.drawer_plans);
        shows(R.id.plans, PlansFragment.class);
        nav(R.id.drawer_offers);
        shows(R.id.offers, OffersFragment.class);
        nav(R.id.drawer_recharge);
        shows(R.id.recharge, RechargeFragment.class);
        // R.id.home is expected to lead back to the USSD tab.
        nav(R.id.home);
        shows(R.id.ussd, USSDFragment.class);
    }

    @Test
    public void drawerActionsAndAboutBackToUssd() throws Exception {
        main = AppTestSupport.startMain();
        // Here rate, share and settings are reached through the drawer; toolbarMenu runs the same
        // checks through the toolbar.
        rateShareSettings(() -> nav(R.id.drawer_rate), () -> nav(R.id.drawer_share), () -> nav(R.id.settings));
        nav(R.id.drawer_more);
        assertTrue(next().getDataString().startsWith("https://play.google.com/store/apps/developer?id="));
        nav(R.id.drawer_plans);
        // About is opened from the plans tab, yet back from About is expected to return to USSD,
        // not plans.
        nav(R.id.drawer_about);
        assertTrue(AppTestSupport.shownFragment(main) instanceof FragmentAbout);
        main.onBackPressed();
        idle();
        shows(R.id.ussd, USSDFragment.class);
    }

    Runnable click(int id) {
        return () -> shadowOf(main).clickMenuItem(id);
    }

    @Test
    public void toolbarMenu() throws Exception {
        main = AppTestSupport.startMain();
        rateShareSettings(click(R.id.like), click(R.id.share), click(R.id.settings));
        click(R.id.check_update).run();
        assertEquals(STORE, next().getDataString());
    }

    AlertDialog back() {
        main.onBackPressed();
        idle();
        return (AlertDialog) ShadowDialog.getLatestDialog();
    }

    @Test
    public void backShowsExitDialogWithMoreAppsAndConfirmFinishes() throws Exception {
        main = AppTestSupport.startMain();
        AlertDialog d = back();
        ViewGroup more = d.findViewById(R.id.exit_more_ads);
        // The exit dialog must list two more-apps rows.
        assertEquals(2, more.getChildCount());
        assertEquals("Data Usage Tracker", ((TextView) more.getChildAt(0).findViewById(R.id.more_app_name)).getText().toString());
        d.getButton(BUTTON_POSITIVE).performClick();
        idle();
        assertTrue(main.isFinishing());
    }

    @Test
    public void backClosesOpenDrawerFirstAndCancelStays() throws Exception {
        main = AppTestSupport.startMain();
        open();
        // With the drawer open, the first back press only closes it, so no dialog exists yet and
        // getLatestDialog returns null.
        assertNull(back());
        assertFalse(isOpen());
        AlertDialog d = back();
        // The negative button must dismiss the dialog and leave the activity running.
        d.getButton(BUTTON_NEGATIVE).performClick();
        idle();
        assertFalse(d.isShowing());
        assertFalse(main.isFinishing());
    }
}
