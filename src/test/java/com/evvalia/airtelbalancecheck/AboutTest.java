/*
 * Robolectric test that opening About from the drawer shows FragmentAbout with the app name and a
 * version label containing the build's version name.
 */
package com.evvalia.airtelbalancecheck;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import com.evvalia.airtelbalancecheck.fragments.FragmentAbout;
import com.google.android.material.navigation.NavigationView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class AboutTest {
    @Test
    public void drawerAboutShowsAppNameAndVersion() throws Exception {
        MainActivity m = AppTestSupport.startMain();
        NavigationView nav = m.findViewById(R.id.nav_view);
        // Calls the activity's handler directly instead of tapping the drawer.
        m.onNavigationItemSelected(nav.getMenu().findItem(R.id.drawer_about));
        // Idling the main looper lets the pending fragment transaction run before the fragment is
        // inspected.
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(AppTestSupport.shownFragment(m) instanceof FragmentAbout);
        View v = AppTestSupport.shownFragment(m).getView();
        // Expects the app_name resource to read "Balance Check".
        assertEquals("Balance Check", ((TextView) v.findViewById(R.id.about_app_name)).getText().toString());
        assertTrue(((TextView) v.findViewById(R.id.about_version)).getText().toString().contains(BuildConfig.VERSION_NAME));
    }
}
