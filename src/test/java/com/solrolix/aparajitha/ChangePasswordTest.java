/*
 * Robolectric tests of changing a password from a home screen's overflow menu. Local checks refuse
 * empty or mismatched fields, the server refuses a wrong old password, and a good change clears
 * the stored session and opens SplashScreen; after that the new password signs in. Each test
 * begins with a fresh login. The stored preferences show whether the session survived each
 * attempt.
 */
package com.solrolix.aparajitha;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;

import com.solrolix.aparajitha.SharedPreference.Sharedpreference;
import com.solrolix.aparajitha.portrait.AdminGridPage;
import com.solrolix.aparajitha.portrait.SchoolHomePagePortrait;
import com.solrolix.aparajitha.portrait.TamilnaduCreateRelay;

import org.junit.Test;
import org.robolectric.shadows.ShadowToast;

/** Change password, checked by the server; the session ends and the new one logs in. */
public class ChangePasswordTest extends HomeSupport {

    /**
     * Fills the three fields, taps submit and returns the newest toast, so local refusals can be
     * checked one after another; a server reply comes later, which is why the wrong-password case
     * waits for its toast instead.
     */
    private static String submit(Activity screen, String old, String next, String confirm) {
        type(screen, R.id.ed_oldpass, old);
        type(screen, R.id.ed_newpass, next);
        type(screen, R.id.ed_cnewpass, confirm);
        tap(screen, R.id.btn_submit);
        return ShadowToast.getTextOfLatestToast();
    }

    @Test
    public void schoolChangesItsPasswordAndLogsInWithTheNewOne() {
        Activity home = login("ka.school", "School@123");
        menu(home, R.id.img_option_dot, "Change Password");
        AdminChangePassword change = (AdminChangePassword) follow(home);
        // The username field is prefilled with the account that logged in at the start.
        assertEquals("ka.school", text(change, R.id.ed_username));
        submit(change, "School@123", "Relay#2024", "Relay#2024");

        Activity splash = follow(change);
        // An empty stored id shows the change logged the school out before SplashScreen opened.
        assertEquals("", Sharedpreference.getDefaults(splash, "id"));
        assertEquals(SchoolHomePagePortrait.class, signIn(splashToLogin(splash), "ka.school", "Relay#2024").getClass());
    }

    @Test
    public void emptyMismatchedAndWrongOldPasswordsAreRefused() {
        AdminGridPage grid = (AdminGridPage) login("admin.karnataka", "Admin@123");
        menu(grid, R.id.img_option_dot, "Change Password");
        AdminChangePassword change = (AdminChangePassword) follow(grid);
        // Each refusal names the first failing check, in the order old, new, confirm, then
        // equality of new and confirm.
        assertEquals("Old Password is Empty!!", submit(change, "", "a", "a"));
        assertEquals("New Password is Empty!!", submit(change, "Admin@123", "", "a"));
        assertEquals("Confirm New Password is Empty!!", submit(change, "Admin@123", "a", ""));
        assertEquals("Confirm and New Password are not Same!!", submit(change, "Admin@123", "a", "b"));
        // A wrong old password passes every local check and is refused only in the reply, so the
        // toast is awaited; nothing starts and the session id stays set.
        submit(change, "Wrong@123", "New@1234", "New@1234");
        waitFor(() -> "Old password is incorrect".equals(ShadowToast.getTextOfLatestToast()));
        assertNull(shadowOf(change).peekNextStartedActivity());
        assertFalse(Sharedpreference.getDefaults(change, "id").isEmpty());
        // Logging in again with the old password proves it was not changed.
        assertEquals(AdminGridPage.class, login("admin.karnataka", "Admin@123").getClass());
    }

    /** The older twin's button only logs; its server call is the same checked change. */
    @Test
    public void olderTwinSendsTheSameCheckedChange() {
        login("tn.school", "School@123");
        ChangePassword twin = start(ChangePassword.class);
        type(twin, R.id.ed_oldpass, "Wrong@123");
        // Only the confirm field is typed; the later sign-in with that value shows it is what this
        // screen sends as the new password.
        type(twin, R.id.ed_cnewpass, "Relay#2024");
        twin.onChangePasswordMethod();
        waitFor(() -> "Old password is incorrect".equals(ShadowToast.getTextOfLatestToast()));
        type(twin, R.id.ed_oldpass, "School@123");
        twin.onChangePasswordMethod();
        Login again = splashToLogin(follow(twin));
        // After the change the stored type is empty, so this screen also cleared the session.
        assertEquals("", Sharedpreference.getDefaults(twin, "type"));
        assertEquals(TamilnaduCreateRelay.class, signIn(again, "tn.school", "Relay#2024").getClass());
    }
}
