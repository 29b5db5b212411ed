// Stand-in for the rate-me library's dialog: opens the store page, no real service.
package com.androidsx.rateme;

import android.app.AlertDialog;
import android.app.Dialog;
import android.app.DialogFragment;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;

/**
 * Rate now and No, thanks both set the RateMeDialogTimer opt-out, so shouldShowRateDialog then
 * returns false; Later only closes the dialog.
 */
public class RateMeDialog extends DialogFragment {
    private static final String PACKAGE = "package";
    private static final String APP_NAME = "app_name";

    public static RateMeDialog newInstance(String appPackageName, String appName) {
        RateMeDialog dialog = new RateMeDialog();
        Bundle args = new Bundle();
        args.putString(PACKAGE, appPackageName);
        args.putString(APP_NAME, appName);
        dialog.setArguments(args);
        return dialog;
    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        Context context = getActivity();
        String pkg = getArguments().getString(PACKAGE);
        String appName = getArguments().getString(APP_NAME);
        return new AlertDialog.Builder(context)
                .setTitle("Rate " + appName)
                .setMessage("If you enjoy " + appName + ", please take a moment to rate it.")
                .setPositiveButton("Rate now", (d, w) -> {
                    context.startActivity(new Intent(Intent.ACTION_VIEW,
                            Uri.parse("https://play.google.com/store/apps/details?id=" + pkg)));
                    RateMeDialogTimer.setOptOut(context, true);
                })
                .setNegativeButton("No, thanks", (d, w) -> RateMeDialogTimer.setOptOut(context, true))
                .setNeutralButton("Later", null)
                .create();
    }
}
