// Stand-in for the Fabric SDK, which no package registry serves. Fabric.with(context, kits)
// keeps the application context and the kits it was given; nothing is reported anywhere.
package io.fabric.sdk.android;

import android.content.Context;
import android.util.Log;

public class Fabric {

    private static Fabric singleton;

    private final Context context;
    private final Object[] kits;

    private Fabric(Context context, Object[] kits) {
        this.context = context;
        this.kits = kits;
    }

    public static Fabric with(Context context, Object... kits) {
        // Replaced on each call; real Fabric keeps the first one.
        singleton = new Fabric(context.getApplicationContext(), kits);
        Log.d("Fabric", "started with " + kits.length + " kit(s)");
        return singleton;
    }
}
