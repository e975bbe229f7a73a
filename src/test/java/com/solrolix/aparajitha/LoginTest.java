/*
 * Robolectric tests of the Login screen. Local checks refuse empty fields with a red top bar, and
 * a wrong password is refused in the server's reply. A good login stores the session in shared
 * preferences and starts a screen chosen from the account. Routing is read from the next started
 * activity's component name.
 */
package com.solrolix.aparajitha;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;

import com.solrolix.aparajitha.SharedPreference.Sharedpreference;
import com.solrolix.aparajitha.portrait.AdminGridPage;
import com.solrolix.aparajitha.portrait.SchoolHomePagePortrait;
import com.solrolix.aparajitha.portrait.TamilnaduCreateRelay;

import org.junit.Test;

public class LoginTest extends EntrySupport {

    /** A school of a grid "Y" state logs in, its session is stored, its relay list opens. */
    @Test
    public void schoolOfGridStateLogsInToItsRelayList() {
        Activity next = login("ka.school", "School@123");
        assertEquals(SchoolHomePagePortrait.class, next.getClass());
        // For ka.school these values come from the login reply and are stored under these keys,
        // which later screens read.
        assertEquals("11", Sharedpreference.getDefaults(next, "id"));
        assertEquals("S", Sharedpreference.getDefaults(next, "type"));
        assertEquals("Karnataka", Sharedpreference.getDefaults(next, "state"));
        assertEquals("Y", Sharedpreference.getDefaults(next, "relay_grid"));
    }

    /** Routing: a training video URL first, else type A, else type S by the grid flag. */
    @Test
    public void routesByVideoUrlTypeAndGrid() {
        // One account per branch: a trainee with a video URL, an admin of type A, and tn.school, a
        // type S account whose grid flag is not "Y", so it opens TamilnaduCreateRelay instead of
        // SchoolHomePagePortrait.
        assertEquals(VideoPlayAct.class.getName(), routed("ka.trainee", "School@123"));
        assertEquals(AdminGridPage.class.getName(), routed("admin.karnataka", "Admin@123"));
        assertEquals(TamilnaduCreateRelay.class.getName(), routed("tn.school", "School@123"));
    }

    /** Empty name, empty password and a wrong login are refused with a red bar; nothing opens. */
    @Test
    public void emptyFieldsAndWrongLoginAreRefused() {
        Login login = start(Login.class);
        tap(login, R.id.btn_login);
        assertEquals("Enter Name", redBar(login));
        type(login, R.id.ed_username, "ka.school");
        tap(login, R.id.btn_login);
        assertEquals("Enter Password", redBar(login));
        type(login, R.id.ed_password, "wrong");
        tap(login, R.id.btn_login);
        // The wrong-login refusal arrives with the reply, so it is awaited; redBar then confirms
        // the bar is red as well.
        waitFor(() -> "Invalid Username or Password".equals(topBar(login)));
        redBar(login);
        assertNull(shadowOf(login).getNextStartedActivity());
    }

    /** Logs in and returns the class name of the screen Login starts. */
    private static String routed(String name, String password) {
        Login login = start(Login.class);
        type(login, R.id.ed_username, name);
        type(login, R.id.ed_password, password);
        tap(login, R.id.btn_login);
        // peek leaves the intent in place so the next line can take it, and the wait ends as soon
        // as any screen is started.
        waitFor(() -> shadowOf(login).peekNextStartedActivity() != null);
        return shadowOf(login).getNextStartedActivity().getComponent().getClassName();
    }
}
