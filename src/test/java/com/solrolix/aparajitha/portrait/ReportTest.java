/*
 * Exercises the report screen SchoolHomePage1Portrait from the ka.school list of four relays,
 * where row 1 is open for update. One test reports that relay shown with a photo, rates it, and
 * checks that the edit screen reads every answer back. The other walks every refusal in order. It
 * then shows the server refusing a second report sent from a screen opened before the first report
 * was saved.
 */
package com.solrolix.aparajitha.portrait;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;

import com.solrolix.aparajitha.R;

import org.junit.Test;

/** A school reports on a relay; shown goes on to the rating, then back to the list. */
public class ReportTest extends RelaySupport {

    @Test
    public void shownRelayWithAFileIsRatedAndTheListOffersEdit() throws Exception {
        Activity list = login("ka.school", "School@123");
        waitFor(() -> rows(list) == 4);
        SchoolHomePage1Portrait report = (SchoolHomePage1Portrait) action(list, 1, R.id.tv_update);
        waitFor(() -> !report.whatstudentlikearraylist.isEmpty());
        tap(report, R.id.radio_yes);
        type(report, R.id.ed_noofstudents, "40");
        tap(report, R.id.ed_whatstudentlike);
        // Ticks toggle: Story on, Quiz on, then Story off, which leaves only Quiz in the field.
        tick("Story");
        tick("Quiz");
        tick("Story");
        assertEquals("Quiz", text(report, R.id.ed_whatstudentlike));
        type(report, R.id.ed_remark, "They asked for more");
        pick(report, R.id.bt_file1, file("class.jpg", "a photo"));
        // The picked file's name is shown beside the button before anything is sent.
        assertEquals("class.jpg", text(report, R.id.tv_file1));
        tap(report, R.id.btn_submit);

        Activity list2 = rate(follow(report), R.id.radio1);
        assertEquals(SchoolHomePagePortrait.class, list2.getClass());
        waitFor(() -> rows(list2) == 4);
        // After rating, the row's update starts nothing, and its edit opens the report with the
        // saved values.
        assertNull(action(list2, 1, R.id.tv_update));
        Activity edit = action(list2, 1, R.id.tv_edit);
        waitFor(() -> text(edit, R.id.ed_noofstudents).equals("40"));
        assertEquals("Quiz", text(edit, R.id.ed_whatstudentlike));
        assertEquals("They asked for more", text(edit, R.id.ed_remark));
        // The file name shown on edit need not be class.jpg, so only its extension is compared.
        assertTrue(text(edit, R.id.tv_file1).endsWith(".jpg"));
    }

    /** Each missing answer is refused in turn; the server refuses a second report on a relay. */
    @Test
    public void reportFormRefusals() {
        Activity list = login("ka.school", "School@123");
        waitFor(() -> rows(list) == 4);
        SchoolHomePage1Portrait report = (SchoolHomePage1Portrait) action(list, 1, R.id.tv_update);
        // A second report screen for the same row opens before either is sent. It still shows the
        // form, so it can submit after the first report is saved.
        SchoolHomePage1Portrait again = (SchoolHomePage1Portrait) action(list, 1, R.id.tv_update);
        waitFor(() -> !report.reasonarraylist.isEmpty() && !report.whatstudentlikearraylist.isEmpty());
        tap(report, R.id.btn_submit);
        assertEquals("Select Relay Shown Yes or No", topBar(report));
        tap(report, R.id.radio_no);
        tap(report, R.id.btn_submit);
        assertEquals("Select Reason", topBar(report));
        choose(report, R.id.ed_reason, "Others");
        tap(report, R.id.btn_submit);
        assertEquals("Enter Others Remark", topBar(report));
        // Switching back to Yes drops the reason checks and starts those of a shown relay:
        // students, then likes, then remark.
        tap(report, R.id.radio_yes);
        tap(report, R.id.btn_submit);
        assertEquals("Enter No of Students Attended", topBar(report));
        type(report, R.id.ed_noofstudents, "12");
        tap(report, R.id.btn_submit);
        assertEquals("Select What Students Liked", topBar(report));
        tap(report, R.id.ed_whatstudentlike);
        tick("Songs");
        tap(report, R.id.btn_submit);
        assertEquals("Enter Remark", topBar(report));
        // None of the refusals leaves the screen: no activity has been started.
        assertNull(shadowOf(report).peekNextStartedActivity());

        reportShown(report, "12");
        // Following the first report's next screen clears its start before the second screen
        // submits.
        follow(report);
        reportShown(again, "15");
        // This refusal comes back from the server, so the test waits for a top bar instead of
        // reading it at once.
        waitFor(() -> topBar(again) != null);
        assertEquals("This relay is already updated", topBar(again));
    }
}
