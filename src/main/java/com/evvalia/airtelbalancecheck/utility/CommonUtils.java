/*
 * Static helpers used across screens: toolbar title and font, opening URLs and apps, the rate
 * dialog and short toasts. Store links are STORE_URL followed by a package name.
 */
package com.evvalia.airtelbalancecheck.utility;

import android.app.Activity;
import android.app.FragmentManager;
import android.content.Context;
import android.content.Intent;
import android.graphics.Typeface;
import android.net.Uri;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.ActionBar;
import androidx.appcompat.widget.Toolbar;

import com.androidsx.rateme.RateMeDialog;
import com.evvalia.airtelbalancecheck.R;

/**
 * Small helpers shared by screens: toolbar title, links, rate dialog, toasts.
 */
public class CommonUtils {
    /**
     * Append a package name to get its store page, e.g. STORE_URL + "com.example.app".
     */
    public static final String STORE_URL = "https://play.google.com/store/apps/details?id=";

    public static void updateToolBar(Toolbar toolbar, Typeface font, ActionBar actionBar, int titleRes) {
        // The title is set before the loop so the toolbar's title view is present to receive the
        // font; only direct children of the toolbar are checked.
        actionBar.setTitle(titleRes);
        for (int i = 0; i < toolbar.getChildCount(); i++) {
            View child = toolbar.getChildAt(i);
            if (child instanceof TextView) {
                ((TextView) child).setTypeface(font);
            }
        }
    }

    public static void moreApp(Context context, String url) {
        context.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(url)));
    }

    public static void showCustomRateMeDialog(Activity activity, FragmentManager fragmentManager) {
        // Takes the platform android.app.FragmentManager, not the androidx one, and shows the
        // dialog under the tag "rate_me".
        RateMeDialog.newInstance(activity.getPackageName(), activity.getString(R.string.app_name))
                .show(fragmentManager, "rate_me");
    }

    public static void showToast(Context context, String text) {
        Toast.makeText(context, text, Toast.LENGTH_SHORT).show();
    }

    public static void openApp(Activity activity, String packageName) {
        // Launches the app when a launch intent exists; null means it is not installed or has no
        // launcher entry, so its store page is opened instead.
        Intent intent = activity.getPackageManager().getLaunchIntentForPackage(packageName);
        if (intent == null) {
            intent = new Intent(Intent.ACTION_VIEW, Uri.parse(STORE_URL + packageName));
        }
        activity.startActivity(intent);
    }
}
