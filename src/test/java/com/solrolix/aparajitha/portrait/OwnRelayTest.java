/*
 * Drives the tn.school account, whose home screen is the own-relay list TamilnaduCreateRelay. It
 * creates a relay with a video, walks the create form's refusals, reports and rates the admin's
 * relay, and opens a closed relay read-only. Each flow follows the screen it lands on and waits
 * for the server-backed list to reach its row count: two seeded rows, three after a create. The
 * create helper chooses date and standard first, because the program list fills only after the
 * standard is chosen.
 */
package com.solrolix.aparajitha.portrait;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.widget.VideoView;

import com.solrolix.aparajitha.R;

import org.junit.Test;

import java.time.LocalDate;
import java.time.format.DateTimeFormatter;

/** A grid-N school records its own relay or reports on the admin's, rates it, then views and edits it. */
public class OwnRelayTest extends RelaySupport {

    /**
     * Today in dd/MM/yyyy, the text by which the relay date is chosen from the form's date list.
     * It is computed once, when the class loads.
     */
    private static final String TODAY = LocalDate.now().format(DateTimeFormatter.ofPattern("dd/MM/yyyy"));

    /** From the own relays' list to its create screen, with today's date and standard V chosen. */
    private static SubmitTamilnaduRelay create(Activity list) {
        tap(list, R.id.bt_createrelay);
        SubmitTamilnaduRelay create = (SubmitTamilnaduRelay) follow(list);
        // The create screen fetches its date, liked and reason lists when it opens. Waiting for
        // all three keeps the choices below from racing those loads.
        waitFor(() -> !create.datearray.isEmpty() && !create.likearray.isEmpty() && !create.reasonarray.isEmpty());
        choose(create, R.id.ed_relaydate, TODAY);
        choose(create, R.id.ed_standard, "V");
        // Programs depend on the chosen standard, so this list fills only after V is picked.
        waitFor(() -> !create.topicnamearray.isEmpty());
        return create;
    }

    @Test
    public void schoolRecordsARelayWithAVideoRatesItAndEditsIt() throws Exception {
        Activity list = login("tn.school", "School@123");
        // Per the other tests, row 0 of the seeded list is a closed Water Cycle relay and row 1 is
        // the admin's Tamil Rhymes relay.
        waitFor(() -> rows(list) == 2);
        SubmitTamilnaduRelay create = create(list);
        choose(create, R.id.ed_program, "Water Cycle");
        choose(create, R.id.ed_session, "Morning");
        // Relay times depend on the session, so the time list is awaited after Morning is chosen.
        waitFor(() -> !create.timearray.isEmpty());
        choose(create, R.id.ed_relaytime, "11:00 AM - 11:30 AM");
        tap(create, R.id.radioYes);
        type(create, R.id.ed_noofstudents, "18");
        tap(create, R.id.ed_whatstudentlike);
        tick("Songs");
        type(create, R.id.ed_remark, "Sang along");
        // The video reaches the form as an activity result, the way the system file picker would
        // return it.
        pick(create, R.id.tv_file1, file("song.mp4", "a video"));
        tap(create, R.id.btn_submit);

        // A shown relay goes on to the rating screen. Rating returns to the own list, where the
        // new relay is row 2.
        Activity list2 = rate(follow(create), R.id.radio2);
        assertEquals(TamilnaduCreateRelay.class, list2.getClass());
        waitFor(() -> rows(list2) == 3);
        assertEquals("Water Cycle", text(row(list2, 2), R.id.tv_topic));
        // The edit screen loads the saved relay from the server, so the test waits until the
        // student count reads 18 before checking any other field.
        TamilNaduRelayEdit edit = (TamilNaduRelayEdit) action(list2, 2, R.id.tv_edit);
        waitFor(() -> text(edit, R.id.ed_noofstudents).equals("18"));
        assertEquals("Edit Relay", text(edit, R.id.tv_schname));
        assertEquals("V", text(edit, R.id.ed_standard));
        assertEquals("11:00 AM - 11:30 AM", text(edit, R.id.ed_relaytime));
        tap(edit, R.id.tv_viewfile1);
        // Viewing the attached file opens a player screen. A URI ending in .mp4 shows the uploaded
        // video kept its extension.
        VideoView video = follow(edit).findViewById(R.id.video);
        assertTrue(shadowOf(video).getVideoURIString().endsWith(".mp4"));

        type(edit, R.id.ed_noofstudents, "20");
        tap(edit, R.id.ed_whatstudentlike);
        // Ticking Quiz adds it after the Songs already chosen, which gives the comma-joined text
        // Songs, Quiz.
        tick("Quiz");
        assertEquals("Songs, Quiz", text(edit, R.id.ed_whatstudentlike));
        tap(edit, R.id.btn_submit);
        Activity list3 = follow(edit);
        waitFor(() -> rows(list3) == 3);
        // Reopening edit after the save reads the relay back from the server. That proves 20 and
        // both likes were stored, not only shown on the form.
        Activity again = action(list3, 2, R.id.tv_edit);
        waitFor(() -> text(again, R.id.ed_noofstudents).equals("20"));
        assertEquals("Songs, Quiz", text(again, R.id.ed_whatstudentlike));
    }

    /** The create form's refusals in order; a relay not shown goes back to the list unrated. */
    @Test
    public void createRefusalsAndARelayNotShown() {
        Activity list = login("tn.school", "School@123");
        waitFor(() -> rows(list) == 2);
        SubmitTamilnaduRelay create = create(list);
        // Each submit with a gap shows one top-bar message, for the first missing answer. The
        // order is program, session, time, shown, reason, then the Others remark.
        tap(create, R.id.btn_submit);
        assertEquals("Select Program", topBar(create));
        choose(create, R.id.ed_program, "Tamil Rhymes");
        tap(create, R.id.btn_submit);
        assertEquals("Select Morning or Evening", topBar(create));
        choose(create, R.id.ed_session, "Evening");
        // In the seeded data Evening offers two time slots, and one of them is chosen below.
        waitFor(() -> create.timearray.size() == 2);
        tap(create, R.id.btn_submit);
        assertEquals("Select Relay Time", topBar(create));
        choose(create, R.id.ed_relaytime, "04:00 PM - 04:30 PM");
        tap(create, R.id.btn_submit);
        assertEquals("Select Relay Shown Yes or No", topBar(create));
        tap(create, R.id.radioNo);
        tap(create, R.id.btn_submit);
        assertEquals("Select Reason", topBar(create));
        // The reason Others makes a remark required, which is the next refusal.
        choose(create, R.id.ed_reason, "Others");
        tap(create, R.id.btn_submit);
        assertEquals("Enter Others Remark", topBar(create));
        type(create, R.id.ed_remark, "Exams");
        tap(create, R.id.btn_submit);
        // A relay not shown skips the rating screen and returns straight to the list, which now
        // has the new row.
        Activity list2 = follow(create);
        assertEquals(TamilnaduCreateRelay.class, list2.getClass());
        waitFor(() -> rows(list2) == 3);
    }

    /** The state admin's relay in the own list: reported shown, rated, then edited there. */
    @Test
    public void adminRelayIsReportedRatedAndEdited() {
        Activity list = login("tn.school", "School@123");
        waitFor(() -> rows(list) == 2);
        assertEquals("Tamil Rhymes", text(row(list, 1), R.id.tv_topic));
        // Update on the admin's row opens the report screen, which reportShown fills as shown with
        // 22 students.
        Activity report = action(list, 1, R.id.tv_update);
        reportShown(report, "22");
        Activity list2 = rate(follow(report), R.id.radio1);
        assertEquals(TamilnaduCreateRelay.class, list2.getClass());
        waitFor(() -> rows(list2) == 2);
        // Once the row is reported it offers no update; action returns null when its tap starts no
        // screen.
        assertNull(action(list2, 1, R.id.tv_update));
        TamilNaduRelayEdit edit = (TamilNaduRelayEdit) action(list2, 1, R.id.tv_edit);
        waitFor(() -> text(edit, R.id.ed_noofstudents).equals("22"));
        assertEquals("Tamil Rhymes", text(edit, R.id.ed_program));
    }

    /** The admin's relay reported not shown goes back to the own list. */
    @Test
    public void adminRelayNotShownGoesBackToTheOwnList() {
        Activity list = login("tn.school", "School@123");
        waitFor(() -> rows(list) == 2);
        // With No selected, only a reason is needed, and unlike a shown report no rating screen
        // follows.
        SchoolHomePage1Portrait report = (SchoolHomePage1Portrait) action(list, 1, R.id.tv_update);
        waitFor(() -> !report.reasonarraylist.isEmpty());
        tap(report, R.id.radio_no);
        choose(report, R.id.ed_reason, "Power cut");
        tap(report, R.id.btn_submit);
        Activity list2 = follow(report);
        assertEquals(TamilnaduCreateRelay.class, list2.getClass());
        waitFor(() -> rows(list2) == 2);
        assertNull(action(list2, 1, R.id.tv_update));
    }

    /** A closed own relay opens view only. */
    @Test
    public void closedOwnRelayIsViewOnly() {
        Activity list = login("tn.school", "School@123");
        waitFor(() -> rows(list) == 2);
        // The eye icon of a closed relay opens the form read-only: the fields are disabled and the
        // submit button is not visible.
        Activity view = action(list, 0, R.id.tv_editeye);
        waitFor(() -> text(view, R.id.ed_noofstudents).equals("28"));
        assertEquals("View Relay", text(view, R.id.tv_schname));
        assertEquals("Water Cycle", text(view, R.id.ed_program));
        assertFalse(view.findViewById(R.id.ed_noofstudents).isEnabled());
        assertFalse(shows(view, R.id.btn_submit));
    }
}
