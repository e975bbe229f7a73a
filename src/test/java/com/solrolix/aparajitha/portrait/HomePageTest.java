/*
 * Drives relay creation on HomePage, reached from the admin grid: state, standard, program, date
 * and time windows, then submit and the grid that follows. open waits for the state list to arrive
 * from the server before anything is chosen. The chosen state decides which time fields show: one
 * window, or morning and evening. date and times answer the pickers that the fields open, and
 * submit returns the red bar's refusal; the validation test fills one field at a time so that each
 * message names the next missing field.
 */
package com.solrolix.aparajitha.portrait;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.DatePickerDialog;
import android.app.TimePickerDialog;
import android.content.DialogInterface;
import android.os.Looper;
import android.view.View;

import com.solrolix.aparajitha.HomeSupport;
import com.solrolix.aparajitha.R;

import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;

import java.time.LocalDate;

/** The admin creates a relay and the list shows it. */
public class HomePageTest extends HomeSupport {

    private static HomePage open(String admin) {
        AdminGridPage grid = (AdminGridPage) login(admin, "Admin@123");
        tap(grid, R.id.bt_createrelay);
        HomePage home = (HomePage) follow(grid);
        // statenamearray fills from the server's answer; choosing before that would find an empty
        // popup.
        waitFor(() -> !home.statenamearray.isEmpty());
        return home;
    }

    private static void date(LocalDate day) {
        DatePickerDialog picker = (DatePickerDialog) ShadowDialog.getLatestDialog();
        // DatePicker months start at 0 and LocalDate months at 1, so March (3) is passed as 2.
        picker.updateDate(day.getYear(), day.getMonthValue() - 1, day.getDayOfMonth());
        picker.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Taps the time field and answers its From and To pickers. */
    private static void times(HomePage home, int field, int fromHour, int fromMinute, int toHour, int toMinute) {
        tap(home, field);
        // The From picker is answered first; confirming it leaves the To picker as the latest
        // dialog.
        for (int[] time : new int[][] {{fromHour, fromMinute}, {toHour, toMinute}}) {
            TimePickerDialog picker = (TimePickerDialog) ShadowDialog.getLatestDialog();
            picker.updateTime(time[0], time[1]);
            picker.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
            shadowOf(Looper.getMainLooper()).idle();
        }
    }

    private static String submit(HomePage home) {
        tap(home, R.id.btn_submit);
        return topBar(home);
    }

    @Test
    public void adminCreatesAMorningAndEveningRelay() {
        HomePage home = open("admin.karnataka");
        choose(home, R.id.ed_state, "Karnataka");
        waitFor(() -> home.findViewById(R.id.eveningrelaytimeedittext).getVisibility() == View.VISIBLE);
        choose(home, R.id.ed_standard, "VIII");
        choose(home, R.id.ed_program, "Plants Around Us");
        tap(home, R.id.ed_relaydate);
        // Ten days ahead keeps the date in the future.
        LocalDate day = LocalDate.now().plusDays(10);
        date(day);
        times(home, R.id.ed_relayfromtime, 9, 0, 10, 30);
        times(home, R.id.ed_eveningrelayfromtime, 16, 0, 17, 15);
        tap(home, R.id.btn_submit);

        AdminGridPage grid = (AdminGridPage) follow(home);
        // The new relay is added as a fifth row after the 4 seeded ones.
        waitFor(() -> rows(grid) == 5);
        View last = row(grid, 4);
        assertEquals("Plants Around Us", text(last, R.id.tv_topic));
        assertEquals("VIII", text(last, R.id.tv_standard));
        // %n is the running platform's line separator; the second line shows both windows on a
        // 12-hour clock, so 16:00 reads 04:00 PM.
        assertEquals(String.format("%02d/%02d/%d%n09:00 AM - 10:30 AM & 04:00 PM - 05:15 PM",
                day.getDayOfMonth(), day.getMonthValue(), day.getYear()), text(last, R.id.tv_relay_date));
    }

    @Test
    public void missingFieldsAndBackwardTimesAreRefused() {
        HomePage home = open("admin.karnataka");
        assertEquals("Enter State", submit(home));
        choose(home, R.id.ed_state, "Karnataka");
        waitFor(() -> home.findViewById(R.id.eveningrelaytimeedittext).getVisibility() == View.VISIBLE);
        assertEquals("Enter Standard", submit(home));
        choose(home, R.id.ed_standard, "V");
        assertEquals("Enter Program", submit(home));
        choose(home, R.id.ed_program, null);
        assertEquals("Enter Relay Date", submit(home));
        tap(home, R.id.ed_relaydate);
        date(LocalDate.now().plusDays(3));
        assertEquals("Enter Morning Relay From and To  Time", submit(home));
        // A To time before From is refused at once; so is 10:00 to 10:45, and the next submit
        // shows the field was left empty.
        times(home, R.id.ed_relayfromtime, 10, 0, 9, 0);
        assertEquals("To Time Cannot Lesser Than From Time", topBar(home));
        times(home, R.id.ed_relayfromtime, 10, 0, 10, 45);
        assertEquals("To Time Cannot Lesser or Same as From Time", topBar(home));
        assertEquals("Enter Morning Relay From and To  Time", submit(home));
        // A full hour is accepted, so the morning check passes and the evening window is the next
        // one asked for.
        times(home, R.id.ed_relayfromtime, 10, 0, 11, 0);
        assertEquals("Enter Evening Relay From and To Time", submit(home));

        // For Kerala only the single-window field shows, and the evening one stays gone.
        HomePage oneWindow = open("admin.kerala");
        choose(oneWindow, R.id.ed_state, "Kerala");
        waitFor(() -> oneWindow.findViewById(R.id.relaytimeedittext).getVisibility() == View.VISIBLE);
        assertEquals(View.GONE, oneWindow.findViewById(R.id.eveningrelaytimeedittext).getVisibility());
        choose(oneWindow, R.id.ed_standard, "IV");
        choose(oneWindow, R.id.ed_program, null);
        tap(oneWindow, R.id.ed_relaydate);
        date(LocalDate.now().plusDays(3));
        assertEquals("Enter Relay From and To Time", submit(oneWindow));
    }
}
