/*
 * Reports whether the device has a connected network by asking the platform connectivity service,
 * through the Context given at construction, for its active network.
 */
package com.solrolix.aparajitha.ConnectionDetector;

import android.content.Context;
import android.net.ConnectivityManager;

public class ConnectionDector {
    Context context;

    public ConnectionDector(Context context) {
        this.context = context;
    }

    public boolean isconnectingToInternet() {
        ConnectivityManager connectivity = (ConnectivityManager) context
                .getSystemService(Context.CONNECTIVITY_SERVICE);
        // A missing service and no active network both give false.
        if (connectivity != null) {
            if(connectivity.getActiveNetworkInfo() != null && connectivity.getActiveNetworkInfo().isConnected())
                return true;
        }
        return false;
    }
}
