// Stand-in for the rate-me library: keeps launch stats in prefs, no real service.
package com.androidsx.rateme;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * shouldShowRateDialog is false after setOptOut(true); otherwise both the whole days since the
 * first onStart and the onStart count must reach their minimums.
 */
public class RateMeDialogTimer {
    private static final String FIRST_LAUNCH = "first_launch";
    private static final String LAUNCH_COUNT = "launch_count";
    private static final String OPT_OUT = "opt_out";

    private static SharedPreferences prefs(Context context) {
        return context.getSharedPreferences("rate_me", Context.MODE_PRIVATE);
    }

    public static void onStart(Context context) {
        SharedPreferences p = prefs(context);
        SharedPreferences.Editor e = p.edit();
        if (!p.contains(FIRST_LAUNCH)) {
            e.putLong(FIRST_LAUNCH, System.currentTimeMillis());
        }
        e.putInt(LAUNCH_COUNT, p.getInt(LAUNCH_COUNT, 0) + 1).apply();
    }

    public static boolean shouldShowRateDialog(Context context, int installDays, int launchTimes) {
        SharedPreferences p = prefs(context);
        if (p.getBoolean(OPT_OUT, false)) {
            return false;
        }
        long days = (System.currentTimeMillis() - p.getLong(FIRST_LAUNCH, System.currentTimeMillis())) / 86400000L;
        return days >= installDays && p.getInt(LAUNCH_COUNT, 0) >= launchTimes;
    }

    public static void setOptOut(Context context, boolean optOut) {
        prefs(context).edit().putBoolean(OPT_OUT, optOut).apply();
    }
}
