/*
 * Reloads once when connectivity returns after GlobalState.isOnline has been cleared elsewhere.
 */
package com.evvalia.airtelbalancecheck.network;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.evvalia.airtelbalancecheck.utility.NetworkUtils;

/**
 * Calls back reload() once the device is online again after a failed load.
 */
public class ConnectionBroadReceiver extends BroadcastReceiver {
    private final IConnectionCallback callback;

    public ConnectionBroadReceiver(IConnectionCallback callback) {
        this.callback = callback;
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        // Acts only on a change from offline to online; setting the flag before the callback keeps
        // a later broadcast from reloading a second time.
        if (!GlobalState.isOnline && NetworkUtils.isOnline(context)) {
            GlobalState.isOnline = true;
            callback.reload();
        }
    }
}
