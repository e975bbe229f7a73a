/*
 * Builds the broadcast PendingIntents aimed at AlarmReceiver_sec for the alarm code to schedule or
 * cancel. Both wrap the same explicit Intent and differ only in request code, which is what keeps
 * them separate PendingIntents.
 */
package com.solrolix.aparajitha.alarm_sec;

import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;

/**
 * Broadcast PendingIntents for AlarmReceiver_sec: one for the repeating reminder, one for the
 * one-off alarm. Each has its own request code, so setting one alarm never replaces the other,
 * and FLAG_UPDATE_CURRENT gives back the same PendingIntent each time, so setting an alarm again
 * replaces the earlier one.
 */
public class RemindersIntentManager {

    private static final int REQUEST_REPEATING = 1;
    private static final int REQUEST_ONE_OFF = 2;

    private final Context context;

    private RemindersIntentManager(Context context) {
        // Holding the application context keeps the manager from holding on to an Activity.
        this.context = context.getApplicationContext();
    }

    // The manager keeps nothing but the context, so a new one per call is always current.
    public static RemindersIntentManager getInstance(Context context) {
        return new RemindersIntentManager(context);
    }

    public PendingIntent getRepeatingIntent() {
        return getIntent(REQUEST_REPEATING);
    }

    public PendingIntent getOneOffIntent() {
        return getIntent(REQUEST_ONE_OFF);
    }

    private PendingIntent getIntent(int requestCode) {
        Intent intent = new Intent(context, AlarmReceiver_sec.class);
        // FLAG_IMMUTABLE stops the holder of the PendingIntent from filling in the Intent, and
        // newer Android releases require the mutability to be stated.
        return PendingIntent.getBroadcast(context, requestCode, intent,
                PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE);
    }
}
