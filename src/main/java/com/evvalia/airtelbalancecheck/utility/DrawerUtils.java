/*
 * Backs the navigation drawer and the share and report buttons: applies a font to drawer item
 * titles, sends share and feedback intents, opens store pages and swaps in the about screen. Store
 * and share links are built from CommonUtils.STORE_URL and the app's package name.
 */
package com.evvalia.airtelbalancecheck.utility;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Typeface;
import android.net.Uri;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextPaint;
import android.text.style.MetricAffectingSpan;
import android.view.Menu;
import android.view.MenuItem;

import androidx.fragment.app.FragmentManager;

import com.evvalia.airtelbalancecheck.R;
import com.evvalia.airtelbalancecheck.fragments.FragmentAbout;
import com.google.android.material.navigation.NavigationView;

/**
 * Actions of the navigation drawer and the share/report buttons.
 */
public class DrawerUtils {
    /**
     * Publisher page opened by showMoreApps.
     */
    private static final String PUBLISHER_URL = "https://play.google.com/store/apps/developer?id=Eminent+Appz";

    public static void changeNavigationDrawerFont(NavigationView navigationView, Typeface font) {
        Menu menu = navigationView.getMenu();
        // Walks only the menu's top-level items; items inside submenus keep their font.
        for (int i = 0; i < menu.size(); i++) {
            MenuItem item = menu.getItem(i);
            SpannableString title = new SpannableString(item.getTitle());
            // The span covers the whole title, and the inclusive flags extend it over text
            // inserted at either end.
            title.setSpan(new FontSpan(font), 0, title.length(), Spanned.SPAN_INCLUSIVE_INCLUSIVE);
            item.setTitle(title);
        }
    }

    public static void shareApp(Activity activity) {
        // The shared text is the app name, a newline, then the store link, e.g. "Balance Check", a
        // line break, then STORE_URL followed by the package name.
        shareMenu(activity, activity.getString(R.string.app_name) + "\n"
                + CommonUtils.STORE_URL + activity.getPackageName());
    }

    public static void shareMenu(Activity activity, String text) {
        Intent intent = new Intent(Intent.ACTION_SEND);
        intent.setType("text/plain");
        intent.putExtra(Intent.EXTRA_TEXT, text);
        // The chooser asks the user to pick the target app each time.
        activity.startActivity(Intent.createChooser(intent, "Share via"));
    }

    public static void feedback(Activity activity, String text) {
        // A bare mailto: URI leaves the recipient empty and matches only email apps; the subject
        // is the app name followed by " - Report".
        Intent intent = new Intent(Intent.ACTION_SENDTO, Uri.parse("mailto:"));
        intent.putExtra(Intent.EXTRA_SUBJECT, activity.getString(R.string.app_name) + " - Report");
        intent.putExtra(Intent.EXTRA_TEXT, text);
        activity.startActivity(intent);
    }

    public static void rateApp(Activity activity) {
        // Opens this app's own store page.
        CommonUtils.moreApp(activity, CommonUtils.STORE_URL + activity.getPackageName());
    }

    public static void showMoreApps(Activity activity) {
        CommonUtils.moreApp(activity, PUBLISHER_URL);
    }

    public static void showAbout(FragmentManager fragmentManager) {
        // Replaces whatever fragment_container holds; the transaction is not added to the back
        // stack.
        fragmentManager.beginTransaction()
                .replace(R.id.fragment_container, new FragmentAbout())
                .commit();
    }

    /**
     * Draws its text in the given Typeface (TypefaceSpan takes a Typeface only from API 28).
     */
    private static class FontSpan extends MetricAffectingSpan {
        private final Typeface font;

        FontSpan(Typeface font) {
            this.font = font;
        }

        @Override
        public void updateDrawState(TextPaint paint) {
            paint.setTypeface(font);
        }

        /**
         * Setting the typeface in both the measure pass and the draw pass keeps the measured width
         * equal to the drawn text.
         */
        @Override
        public void updateMeasureState(TextPaint paint) {
            paint.setTypeface(font);
        }
    }
}
