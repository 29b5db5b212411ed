package com.evvalia.airtelbalancecheck.utility;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;

/**
 * Dials USSD codes and opens the SMS app.
 */
public class CellularUtils {
    private final Activity activity;

    public CellularUtils(Activity activity) {
        this.activity = activity;
    }

    public void callPhone(String number) {
        // Uri.encode keeps '#' in a USSD code instead of it starting a URI fragment.
        Uri uri = Uri.parse("tel:" + Uri.encode(number));
        activity.startActivity(new Intent(Intent.ACTION_CALL, uri));
    }

    public void sendSMS(String number, String body) {
        Intent intent = new Intent(Intent.ACTION_SENDTO, Uri.parse("smsto:" + number));
        intent.putExtra("sms_body", body);
        activity.startActivity(intent);
    }
}
