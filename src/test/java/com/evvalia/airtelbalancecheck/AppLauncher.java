/*
 * Drives the app once under Robolectric and prints what a user would see. It serves the stub data
 * and starts the splash screen, then lets two seconds of main-looper time pass and reports which
 * activity the splash started. It then starts the main screen and prints the toolbar title, each
 * bottom tab with the checked one marked, the page titles of the shown fragment's pager and the
 * text of each list row.
 */
package com.evvalia.airtelbalancecheck;

import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.view.Menu;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.google.android.material.bottomnavigation.BottomNavigationView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.time.Duration;

/** The host's part of a start: not a test (README: start command). Prints what the main screen shows. */
@RunWith(RobolectricTestRunner.class)
public class AppLauncher {
    @Test
    public void start() throws Exception {
        AppTestSupport.serve("airtel.json");
        SplashActivity splash = Robolectric.buildActivity(SplashActivity.class).setup().get();
        // Advances the paused main looper's clock by 2000 ms, so delayed posts due by then run
        // before the started intent is read.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(2000));
        Intent next = shadowOf(splash).getNextStartedActivity();
        System.out.println("Splash opened " + next.getComponent().getShortClassName());
        MainActivity main = AppTestSupport.startMain();
        System.out.println("Toolbar: " + ((Toolbar) main.findViewById(R.id.toolbar)).getTitle());
        Menu tabs = ((BottomNavigationView) main.findViewById(R.id.navigation)).getMenu();
        for (int i = 0; i < tabs.size(); i++) {
            System.out.println("Bottom tab: " + tabs.getItem(i).getTitle() + (tabs.getItem(i).isChecked() ? " (selected)" : ""));
        }
        ViewPager pager = AppTestSupport.shownFragment(main).getView().findViewById(R.id.viewpager);
        for (int i = 0; i < pager.getAdapter().getCount(); i++) {
            System.out.println("USSD tab: " + pager.getAdapter().getPageTitle(i));
        }
        RecyclerView rows = pager.findViewById(R.id.home_recyclerView);
        for (int i = 0; i < rows.getChildCount(); i++) {
            TextView text = rows.getChildAt(i).findViewById(R.id.menu_item);
            // A row with no menu_item view prints as an ad row. Only children already attached to
            // the list are counted, so rows outside the laid-out area are not printed.
            System.out.println("  row " + i + ": " + (text != null ? text.getText() : "(ad row)"));
        }
    }
}
