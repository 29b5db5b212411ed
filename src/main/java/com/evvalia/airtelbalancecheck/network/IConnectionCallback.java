package com.evvalia.airtelbalancecheck.network;

/**
 * Told by ConnectionBroadReceiver when the connection comes back.
 */
public interface IConnectionCallback {
    void reload();
}
