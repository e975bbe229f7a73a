/*
 * Robolectric tests of the forgot-password screen, reached from Login after a school has
 * registered. The e-mail field is checked locally first. The server then either refuses the
 * address or texts an OTP, and a correct OTP returns to Login and mails a new password. The
 * success test builds on EntrySupport's registration and reads the mailed password back to log in
 * with it.
 */
package com.solrolix.aparajitha;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;

import com.solrolix.aparajitha.portrait.SchoolHomePagePortrait;

import org.junit.Test;
import org.robolectric.shadows.ShadowToast;

public class ForgotPasswordTest extends EntrySupport {

    /** A school asks for a new password by e-mail (its domain with a subdomain, capitals,
     *  digits and a hyphen); the server refuses a wrong OTP and takes the texted one; the mailed
     *  password logs in. */
    @Test
    public void newPasswordIsMailedAndLogsIn() {
        Activity login = register("Head.Master@Mail.Hunsur-School1.in");
        tap(login, R.id.ln_forgotpass);
        ForgotPassword forgot = (ForgotPassword) follow(login);
        type(forgot, R.id.ed_oldpass, "Head.Master@Mail.Hunsur-School1.in");
        tap(forgot, R.id.btn_submit);
        Dialog otp = otpDialog();
        // "1" is a wrong OTP; the dialog stays open, so the texted OTP can be entered into the
        // same dialog.
        enterOtp("1");
        waitFor(() -> "Invalid OTP".equals(ShadowToast.getTextOfLatestToast()));
        assertTrue(otp.isShowing());
        enterOtp(textedOtp());
        assertEquals(Login.class, follow(forgot).getClass());
        assertEquals(2, server.mails.size());
        assertEquals(SchoolHomePagePortrait.class, login("Head.Master@Mail.Hunsur-School1.in", mailedPassword()).getClass());
    }

    /** An empty or malformed e-mail is refused with a red bar; an unknown one shows the server's
     *  message and no OTP dialog. */
    @Test
    public void emptyBadAndUnknownEmailAreRefused() {
        ForgotPassword forgot = start(ForgotPassword.class);
        tap(forgot, R.id.btn_submit);
        assertEquals("Enter Username", redBar(forgot));
        // A username that is not in e-mail form gets its own red-bar message, separate from the
        // empty case.
        type(forgot, R.id.ed_oldpass, "hunsur.school");
        tap(forgot, R.id.btn_submit);
        assertEquals("Enter Valid Username", redBar(forgot));
        type(forgot, R.id.ed_oldpass, "nobody@gmail.com");
        tap(forgot, R.id.btn_submit);
        // The unknown address passes the local checks, so its refusal arrives later as a toast and
        // has to be awaited.
        waitFor(() -> "This E-mail id is not registered".equals(ShadowToast.getTextOfLatestToast()));
        assertNull(dialogWith(R.id.ed_otp));
    }
}
