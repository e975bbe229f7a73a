/*
 * Builds a new ConnectionDector on every call, so callers can check connectivity from any Context
 * without holding a detector.
 */
package com.solrolix.aparajitha;

import android.content.Context;

import com.solrolix.aparajitha.ConnectionDetector.ConnectionDector;

/**
 * Static form of ConnectionDector's check: true when the device has an active network.
 */
public class NetworkConnection {

    public static boolean isConnected(Context context) {
        return new ConnectionDector(context).isconnectingToInternet();
    }
}
