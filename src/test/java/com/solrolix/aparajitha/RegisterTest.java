/*
 * Exercises school registration from the form to the first login: the form's checks, the OTP
 * dialog, the server's replies and the password it mails. Each test fills a Register screen
 * through inherited helpers and reads results from toasts, the red bar, and the server's recorded
 * mails and texts. In the server-error test the order matters: serverFails comes only after submit
 * has opened the OTP dialog, because submitting first has the server text an OTP.
 */
package com.solrolix.aparajitha;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.widget.TextView;

import com.solrolix.aparajitha.portrait.SchoolHomePagePortrait;

import org.junit.Test;
import org.robolectric.shadows.ShadowToast;

public class RegisterTest extends EntrySupport {

    /** A school registers (lists from the server, OTP dialog), then logs in with the
     *  password the server mailed. */
    @Test
    public void registeredSchoolLogsInWithMailedPassword() {
        Activity login = register("hunsur.school@gmail.com");
        assertEquals(Login.class, login.getClass());
        // The server starts fresh for each test, so index 0 holds the one mail this registration
        // sent.
        assertTrue(server.mails.get(0).startsWith("MAIL to hunsur.school@gmail.com"));
        // mailedPassword takes the last word of the newest mail, so this logs in with the password
        // the registration issued.
        assertEquals(SchoolHomePagePortrait.class, login("hunsur.school@gmail.com", mailedPassword()).getClass());
    }

    /** Each empty field, in form order, and a bad e-mail are refused with a red bar. */
    @Test
    public void emptyFieldsAndBadEmailAreRefused() {
        Register reg = start(Register.class);
        fill(reg, "mysuru.school@gmail.com");
        // fields and refusals are parallel arrays in form order: the message for fields[i] is
        // refusals[i] + " is Empty", so a new field must go into both at the same index.
        int[] fields = {R.id.ed_schtype, R.id.ed_schcategory, R.id.ed_schcomposition, R.id.ed_schname,
                R.id.ed_schmedium, R.id.ed_hmname, R.id.ed_hmmobile, R.id.ed_email, R.id.ed_schupstandard,
                R.id.ed_addressline1, R.id.ed_state, R.id.ed_district, R.id.ed_taluk, R.id.ed_village};
        String[] refusals = {"School Type", "School Category", "School Composition", "School Name",
                "School Medium", "HM Name", "HM Mobile Number", "Email id", "School Upto Standard",
                "Address1", "State", "District", "Taluk", "Village"};
        // Each pass blanks one field while all the others are filled, so the refusal must name
        // that field; restoring the value before the next pass keeps an earlier blank field from
        // being reported first.
        for (int i = 0; i < fields.length; i++) {
            String value = ((TextView) reg.findViewById(fields[i])).getText().toString();
            type(reg, fields[i], "");
            tap(reg, R.id.btn_submit);
            assertEquals(refusals[i] + " is Empty", redBar(reg));
            type(reg, fields[i], value);
        }
        // A value that is not empty but is refused as an address; no OTP dialog opens, so no OTP
        // was requested.
        type(reg, R.id.ed_email, "asha@school");
        tap(reg, R.id.btn_submit);
        assertEquals("Email id is Not Valid", redBar(reg));
        assertNull(dialogWith(R.id.ed_otp));
    }

    /** The OTP dialog refuses an empty OTP, the server a wrong one; a resend texts a new OTP,
     *  which works. */
    @Test
    public void otpDialogRefusesWrongOtpAndAcceptsTheResentOne() {
        Register reg = start(Register.class);
        fill(reg, "mysuru.school@gmail.com");
        tap(reg, R.id.btn_submit);
        Dialog otp = otpDialog();
        String first = textedOtp();
        // The dialog refuses an empty OTP itself with a toast, with no server call, so no wait is
        // needed.
        enterOtp("");
        assertEquals("Enter Otp", ShadowToast.getTextOfLatestToast());
        // Appending a digit gives an OTP that differs from the texted one; the server's refusal
        // arrives asynchronously, hence the wait.
        enterOtp(first + "9");
        waitFor(() -> "Invalid OTP".equals(ShadowToast.getTextOfLatestToast()));
        otp.findViewById(R.id.tv_resendotp).performClick();
        waitFor(() -> "Otp Resended Successfully".equals(ShadowToast.getTextOfLatestToast()));
        // After the resend the dialog stays open, the newest text carries a different OTP, and no
        // screen has started yet.
        assertTrue(otp.isShowing());
        assertNotEquals(first, textedOtp());
        assertNull(shadowOf(reg).getNextStartedActivity());
        enterOtp(textedOtp());
        assertEquals(Login.class, follow(reg).getClass());
    }

    /** A server error on the OTP request, the resend and the registration shows its status. */
    @Test
    public void serverErrorsShowTheirStatus() {
        Register reg = start(Register.class);
        fill(reg, "mysuru.school@gmail.com");
        tap(reg, R.id.btn_submit);
        Dialog otp = otpDialog();
        // From here every call gets a 500, so the resend fails with the status text.
        serverFails();
        otp.findViewById(R.id.tv_resendotp).performClick();
        waitFor(() -> "Internal Server Error".equals(ShadowToast.getTextOfLatestToast()));
        // The latest toast already shows the same error text, so the test waits for the toast
        // count to grow to prove the OTP submit produced its own toast.
        int toasts = ShadowToast.shownToastCount();
        enterOtp(textedOtp());
        waitFor(() -> ShadowToast.shownToastCount() > toasts);
        assertEquals("Internal Server Error", ShadowToast.getTextOfLatestToast());
        assertTrue(otp.isShowing());
        // Dismissing the dialog and submitting the form again makes another call; its 500 shows on
        // the top bar instead of a toast.
        otp.dismiss();
        tap(reg, R.id.btn_submit);
        waitFor(() -> "Internal Server Error".equals(topBar(reg)));
    }
}
