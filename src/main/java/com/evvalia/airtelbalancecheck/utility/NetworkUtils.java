/*
 * Reports whether an active network is connected and shows a short toast when offline.
 */
package com.evvalia.airtelbalancecheck.utility;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

/**
 * Connectivity check and the offline toast.
 */
public class NetworkUtils {

    public static boolean isOnline(Context context) {
        ConnectivityManager cm = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo networkInfo = cm.getActiveNetworkInfo();
        // No active network gives null, which counts as offline.
        return networkInfo != null && networkInfo.isConnected();
    }

    public static void showNoNetworkToast(Context context) {
        CommonUtils.showToast(context, "No internet connection");
    }
}
