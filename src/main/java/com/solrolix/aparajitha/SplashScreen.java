/*
 * Displays the splash layout, then after a fixed delay starts Login with the enter/exit animations
 * and finishes itself.
 */
package com.solrolix.aparajitha;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.support.annotation.Nullable;

/**
 * The launcher: shows the splash layout for a moment, then opens Login. The log out actions of the
 * home screens come back here.
 */
public class SplashScreen extends Activity {

    /**
     * Delay in milliseconds before Login opens: 2000 ms, two seconds.
     */
    private static final int SPLASH_TIME = 2000;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_splash);
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                startActivity(new Intent(SplashScreen.this, Login.class));
                overridePendingTransition(R.anim.enter, R.anim.exit);
                // Finishing removes the splash from the back stack, so Back from Login leaves the
                // app instead of returning here.
                finish();
            }
        }, SPLASH_TIME);
    }
}
