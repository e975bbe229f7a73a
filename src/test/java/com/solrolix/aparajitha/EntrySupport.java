/*
 * Shared helpers for the entry-screen tests, built on ScreenSupport's start, tap, type, choose,
 * follow, waitFor and topBar. The OTP helpers poll the latest dialog until the one with the OTP
 * field is showing, type into it and idle the main looper so its click handlers run. The
 * registration helper chains these steps after filling Register's form, waiting at each list that
 * fills asynchronously. Later tests can then start from a registered account.
 */
package com.solrolix.aparajitha;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import org.robolectric.shadows.ShadowDialog;

/** Helpers of the entry screens' tests: list popups, the OTP dialog, the red bar. */
public abstract class EntrySupport extends ScreenSupport {

    /** The showing dialog that holds this view, or null. */
    protected static Dialog dialogWith(int id) {
        // Only the latest dialog is checked, so an OTP dialog covered by a newer dialog is not
        // found.
        Dialog dialog = ShadowDialog.getLatestDialog();
        return dialog != null && dialog.isShowing() && dialog.findViewById(id) != null ? dialog : null;
    }

    /** Waits for the OTP dialog (the server has texted the OTP) and returns it. */
    protected static Dialog otpDialog() {
        waitFor(() -> dialogWith(R.id.ed_otp) != null);
        return dialogWith(R.id.ed_otp);
    }

    /** Types the OTP into the OTP dialog and submits it. */
    protected static void enterOtp(String otp) {
        Dialog dialog = otpDialog();
        ((TextView) dialog.findViewById(R.id.ed_otp)).setText(otp);
        dialog.findViewById(R.id.btn_submit).performClick();
        // Idling the main looper runs the work the click posted, so the next check sees its
        // result.
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** The text of the top bar, which must be red. */
    protected static String redBar(Activity screen) {
        // Reads the background of the snackbar text's parent as a ColorDrawable; any other kind of
        // background makes the cast throw instead of failing the colour assertion.
        View text = screen.getWindow().getDecorView().findViewById(R.id.snackbar_text);
        assertEquals(Color.RED, ((ColorDrawable) ((View) text.getParent()).getBackground()).getColor());
        // The text comes from topBar, so this helper adds only the red-colour check.
        return topBar(screen);
    }

    /** Fills Register's form for a Karnataka school with this e-mail. */
    protected static void fill(Register reg, String email) {
        // These lists fill asynchronously after Register opens; choosing before they fill would
        // find no option to pick.
        waitFor(() -> !reg.statenamearray.isEmpty() && !reg.schooltype.isEmpty() && !reg.schoolCategory.isEmpty());
        choose(reg, R.id.ed_schtype, "Government");
        choose(reg, R.id.ed_schcategory, "Primary");
        choose(reg, R.id.ed_schcomposition, "Co-Education");
        type(reg, R.id.ed_schname, "Government School Hunsur");
        choose(reg, R.id.ed_schmedium, "English");
        type(reg, R.id.ed_hmname, "Asha Rao");
        type(reg, R.id.ed_hmmobile, "9900011111");
        type(reg, R.id.ed_email, email);
        choose(reg, R.id.ed_schupstandard, "V");
        type(reg, R.id.ed_addressline1, "Main Road");
        choose(reg, R.id.ed_state, "Karnataka");
        // Districts fill only after a state is chosen and taluks only after a district, so each
        // wait follows the choice it depends on.
        waitFor(() -> !reg.districtnamearray.isEmpty());
        choose(reg, R.id.ed_district, "Mysuru");
        waitFor(() -> !reg.taluknamearray.isEmpty());
        choose(reg, R.id.ed_taluk, null);
        type(reg, R.id.ed_village, "Hunsur");
    }

    /** Registers a school from Login through the OTP dialog; returns the Login screen it opens. */
    protected Activity register(String email) {
        // Register is opened from Login's link, so follow returns the screen that link started.
        Login login = start(Login.class);
        tap(login, R.id.ln_register);
        Register reg = (Register) follow(login);
        fill(reg, email);
        tap(reg, R.id.btn_submit);
        otpDialog();
        enterOtp(textedOtp());
        // Returns the screen Register starts after a correct OTP, which the callers use as Login.
        return follow(reg);
    }
}
