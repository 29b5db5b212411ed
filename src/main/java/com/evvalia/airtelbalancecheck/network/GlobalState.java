package com.evvalia.airtelbalancecheck.network;

/**
 * Connection state shared by the recharge web page and its receiver.
 */
public class GlobalState {
    public static boolean isOnline = true;
    public static String lastUrl;
}
