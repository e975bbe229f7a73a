/*
 * Static helpers that write, read and delete one string value in the app's default
 * SharedPreferences. Each call looks the preferences up again from the given Context, so no state
 * is held between calls beyond what is stored.
 */
package com.solrolix.aparajitha.SharedPreference;

import android.content.Context;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;

public class Sharedpreference {

        public static void setDefaults(Context ctx,String key, String value) {
            SharedPreferences preferences = PreferenceManager.getDefaultSharedPreferences(ctx);
            SharedPreferences.Editor editor = preferences.edit();
            editor.putString(key, value);
            // apply() updates the in-memory copy at once and writes to disk in the background, so
            // a following getDefaults sees the new value.
            editor.apply();
        }

        public static String getDefaults( Context ctx,String key) {
            SharedPreferences preferences = PreferenceManager.getDefaultSharedPreferences(ctx);
            // A missing key yields the empty string rather than null, so callers test for "" to
            // detect an unset value.
            return preferences.getString(key, "");
        }

        // Removes the key; the other default preferences stay
        public static void removeDefaults(String key,Context ctx) {
            // The key comes before the Context here, the reverse of the other two helpers.
            SharedPreferences preferences = PreferenceManager.getDefaultSharedPreferences(ctx);
            SharedPreferences.Editor editor = preferences.edit();
            editor.remove(key);
            editor.apply();
        }


    }
