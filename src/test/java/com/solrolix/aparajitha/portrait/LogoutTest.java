/*
 * Logs out from each home screen and from NewLetter in turn, reusing the Login that each logout
 * reaches to sign in for the next screen. logOut opens the menu, confirms, follows to the splash
 * screen, and checks that the session keys are blank while relay_grid is kept. The steps depend on
 * their order, since each one starts from the previous Login.
 */
package com.solrolix.aparajitha.portrait;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;

import com.solrolix.aparajitha.HomeSupport;
import com.solrolix.aparajitha.Login;
import com.solrolix.aparajitha.R;
import com.solrolix.aparajitha.SharedPreference.Sharedpreference;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;

/** Log out from each home screen and from NewLetter. */
public class LogoutTest extends HomeSupport {

    /** Logs out through the menu and its confirm dialog; checks the screen is closed and the
     *  session keys, and only they, are gone. */
    private static Login logOut(Activity screen, Class<?> expected, int dots) {
        assertEquals(expected, screen.getClass());
        menu(screen, dots, "Logout");
        tapInDialog(R.id.btn_logout);
        Activity splash = follow(screen);
        assertTrue(screen.isFinishing());
        // The five session keys must read as empty strings afterwards, while relay_grid must still
        // hold a value.
        for (String key : new String[] {"id", "username", "fullname", "state", "type"}) {
            assertEquals(key, "", Sharedpreference.getDefaults(splash, key));
        }
        assertFalse(Sharedpreference.getDefaults(splash, "relay_grid").isEmpty());
        // splashToLogin is inherited and returns the Login that the splash screen leads to.
        return splashToLogin(splash);
    }

    @Test
    public void everyHomeScreenLogsOut() {
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE);
        Activity grid = login("admin.karnataka", "Admin@123");
        Login login = logOut(grid, AdminGridPage.class, R.id.img_option_dot);

        grid = signIn(login, "admin.karnataka", "Admin@123");
        // HomePage is reached from the grid and uses its own menu control id.
        tap(grid, R.id.bt_createrelay);
        login = logOut(follow(grid), HomePage.class, R.id.img_popup_dot);

        Activity school = signIn(login, "ka.school", "School@123");
        login = logOut(school, SchoolHomePagePortrait.class, R.id.img_option_dot);

        school = signIn(login, "ka.school", "School@123");
        menu(school, R.id.img_option_dot, "Newsletter");
        login = logOut(follow(school), NewLetter.class, R.id.img_option_dot);

        logOut(signIn(login, "tn.school", "School@123"), TamilnaduCreateRelay.class, R.id.img_option_dot);
    }
}
