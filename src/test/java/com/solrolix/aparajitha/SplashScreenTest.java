/*
 * Checks that the package's launch intent names SplashScreen, and that after two seconds of
 * main-looper time it starts Login and finishes itself; idleFor advances the looper clock, so the
 * delayed step runs without real waiting.
 */
package com.solrolix.aparajitha;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

import java.time.Duration;

public class SplashScreenTest extends ScreenSupport {

    /** The launcher is SplashScreen, which opens Login after its pause. */
    @Test
    public void launcherOpensLogin() {
        Context app = RuntimeEnvironment.getApplication();
        Intent launch = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
        assertEquals(SplashScreen.class.getName(), launch.getComponent().getClassName());
        Activity splash = Robolectric.buildActivity(SplashScreen.class, launch).setup().get();
        // The delayed start only runs after these two seconds; without them, follow would time
        // out.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
        assertEquals(Login.class, follow(splash).getClass());
        assertTrue(splash.isFinishing());
    }
}
