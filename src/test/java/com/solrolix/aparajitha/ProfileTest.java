/*
 * Robolectric tests of the Profile screen opened from the home menu. It loads the school's stored
 * profile and refuses a submit by naming the first empty or invalid field in the top bar. A good
 * save finishes the screen, so reopening shows the new values. The refusal helper restores each
 * field it changes, so checks can run one after another on the same open screen, in the order the
 * screen validates them.
 */
package com.solrolix.aparajitha;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.widget.RadioButton;

import org.junit.Test;
import org.robolectric.shadows.ShadowToast;

/** The school's profile loads into the form; edits are validated and saved. */
public class ProfileTest extends HomeSupport {

    private static Profile open(Activity home) {
        menu(home, R.id.img_option_dot, "My Profile");
        Profile profile = (Profile) follow(home);
        // Waits for both the loaded school name and the state list; choosing a state or district
        // before the list fills finds nothing.
        waitFor(() -> !text(profile, R.id.ed_schname).isEmpty() && !profile.statenamearray.isEmpty());
        return profile;
    }

    /** Submits with one field changed and returns the red bar's text; the field is put back. */
    private static String refused(Profile profile, int field, String value) {
        // The old value is saved and typed back after the tap, so one refusal does not leak into
        // the next check.
        String was = text(profile, field);
        type(profile, field, value);
        tap(profile, R.id.btn_submit);
        type(profile, field, was);
        return topBar(profile);
    }

    @Test
    public void schoolSeesAndSavesItsProfile() {
        Activity home = login("ka.school", "School@123");
        Profile profile = open(home);
        assertEquals("ka.school@schoolrelay.example", text(profile, R.id.ed_email));
        assertEquals("VII", text(profile, R.id.ed_schupstandard));
        assertEquals("Bengaluru Urban", text(profile, R.id.ed_district));
        assertTrue(((RadioButton) profile.findViewById(R.id.radioU)).isChecked());

        type(profile, R.id.ed_schname, "Government Model School Jayanagar");
        choose(profile, R.id.ed_schmedium, "English");
        tap(profile, R.id.btn_submit);
        // A successful save finishes the screen; isFinishing is polled because the reply arrives
        // asynchronously.
        waitFor(profile::isFinishing);

        Profile again = open(home);
        assertEquals("Government Model School Jayanagar", text(again, R.id.ed_schname));
        assertEquals("English", text(again, R.id.ed_schmedium));
        // The untouched standard survives the save, so fields that were not edited are sent back
        // as they were loaded.
        assertEquals("VII", text(again, R.id.ed_schupstandard));
    }

    @Test
    public void emptyFieldsBadMailAndTakenMailAreRefused() {
        Profile profile = open(login("ka.school", "School@123"));
        assertEquals("School Name is Empty", refused(profile, R.id.ed_schname, ""));
        assertEquals("HM Mobile Number is Empty", refused(profile, R.id.ed_hmmobile, ""));
        assertEquals("Email id is Empty", refused(profile, R.id.ed_email, ""));
        // A lone "-" fails the e-mail check, unlike the empty case above it.
        assertEquals("Email id is Not Valid", refused(profile, R.id.ed_email, "-"));
        assertEquals("School Upto Standard is Empty", refused(profile, R.id.ed_schupstandard, ""));
        assertEquals("Address1 is Empty", refused(profile, R.id.ed_addressline1, ""));
        assertEquals("Village is Empty", refused(profile, R.id.ed_village, ""));

        // Choosing another state clears the district, so a submit with a harmless change reports
        // the empty district; picking a district likewise leaves the taluk empty.
        choose(profile, R.id.ed_state, "Kerala");
        assertEquals("District is Empty", refused(profile, R.id.ed_schname, "Government School"));
        waitFor(() -> !profile.districtnamearray.isEmpty());
        choose(profile, R.id.ed_district, "Ernakulam");
        waitFor(() -> !profile.taluknamearray.isEmpty());
        assertEquals("Taluk is Empty", refused(profile, R.id.ed_schname, "Government School"));
        choose(profile, R.id.ed_taluk, null);

        // This address belongs to another account, so the server refuses it and the screen stays
        // open.
        type(profile, R.id.ed_email, "tn.school@schoolrelay.example");
        tap(profile, R.id.btn_submit);
        waitFor(() -> "This E-mail id is already registered".equals(topBar(profile)));
        assertFalse(profile.isFinishing());
    }

    /** A profile without the HM mobile and the standard asks for them; an address with a
     *  subdomain, capitals, digits and a hyphen is saved; a server error shows its status. */
    @Test
    public void missingValuesAreAskedForAndServerErrorIsShown() {
        Activity home = login("tn.school", "School@123");
        Profile profile = open(home);
        // tn.school's loaded profile lacks the HM mobile and the standard, so any submit stops
        // there first; changing the village only gives the refusal helper a field to touch.
        assertEquals("HM Mobile Number is Empty", refused(profile, R.id.ed_village, "Egmore"));
        type(profile, R.id.ed_hmmobile, "9840012345");
        assertEquals("School Upto Standard is Empty", refused(profile, R.id.ed_village, "Egmore"));
        choose(profile, R.id.ed_schupstandard, "V");
        type(profile, R.id.ed_email, "Head.Master@Mail.Egmore-School1.in");
        tap(profile, R.id.btn_submit);
        waitFor(profile::isFinishing);
        assertEquals("Head.Master@Mail.Egmore-School1.in", text(open(home), R.id.ed_email));

        // After serverFails, the profile load gets an error whose status text is toasted, and the
        // progress dialog must be dismissed anyway.
        serverFails();
        menu(home, R.id.img_option_dot, "My Profile");
        Profile failed = (Profile) follow(home);
        waitFor(() -> "Internal Server Error".equals(ShadowToast.getTextOfLatestToast()));
        assertFalse(failed.progressDialog.isShowing());
    }
}
