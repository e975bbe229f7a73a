/*
 * Covers a school's report on a relay: uploading a video, rating, editing with playback, deleting
 * the file, and the read-only view of a closed report. Each submit returns to a fresh relay list,
 * which the test follows and waits to load before acting on a row again. action, pick,
 * reportShown, rate and file are inherited helpers.
 */
package com.solrolix.aparajitha.portrait;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.media.MediaPlayer;
import android.widget.VideoView;

import com.solrolix.aparajitha.R;
import com.solrolix.aparajitha.SharedPreference.Sharedpreference;

import org.junit.Test;
import org.robolectric.shadows.ShadowVideoView;

/** The school views or edits its report; an uploaded video plays. */
public class EditReportTest extends RelaySupport {

    @Test
    public void schoolPlaysItsVideoDeletesItAndEditsTheReport() throws Exception {
        Activity list = login("ka.school", "School@123");
        waitFor(() -> rows(list) == 4);
        // Row 1 is the relay whose report can still be filled in.
        Activity report = action(list, 1, R.id.tv_update);
        pick(report, R.id.bt_file1, file("lesson.mp4", "a video"));
        reportShown(report, "25");
        Activity list2 = rate(follow(report), R.id.radio3);
        waitFor(() -> rows(list2) == 4);

        Activity edit = action(list2, 1, R.id.tv_edit);
        // The file's name appears once the report has loaded from the server.
        waitFor(() -> text(edit, R.id.tv_file1).endsWith(".mp4"));
        tap(edit, R.id.tv_file1);
        VideoView video = follow(edit).findViewById(R.id.video);
        ShadowVideoView player = shadowOf(video);
        // The player plays the URI stored under the "videoid" preference.
        assertEquals(Sharedpreference.getDefaults(edit, "videoid"), player.getVideoURIString());
        assertTrue(player.getVideoURIString().startsWith("http://www.school-relay.example/app/files/"));
        // Playback starts from the prepared callback, which the shadow never calls on its own, so
        // the test calls it by hand.
        player.getOnPreparedListener().onPrepared(new MediaPlayer());
        assertTrue(video.isPlaying());

        tap(edit, R.id.tv_delete1);
        // The delete goes to the server; the label reads "No File" once it has answered.
        waitFor(() -> text(edit, R.id.tv_file1).equals("No File"));
        assertFalse(shows(edit, R.id.tv_delete1));
        // An empty student count is refused on the top bar, and nothing is sent.
        type(edit, R.id.ed_noofstudents, "");
        tap(edit, R.id.btn_submit);
        assertEquals("Enter No of Students Attended", topBar(edit));
        type(edit, R.id.ed_noofstudents, "30");
        tap(edit, R.id.btn_submit);
        Activity list3 = follow(edit);
        waitFor(() -> rows(list3) == 4);
        // Reopening the report shows the saved count and no file, so both changes reached the
        // server.
        Activity again = action(list3, 1, R.id.tv_edit);
        waitFor(() -> text(again, R.id.ed_noofstudents).equals("30"));
        assertEquals("No File", text(again, R.id.tv_file1));
    }

    /** Relay_editoption "N": the report shows, nothing can change and nothing is sent. */
    @Test
    public void closedReportIsViewOnly() {
        Activity list = login("ka.school", "School@123");
        waitFor(() -> rows(list) == 4);
        // Row 0 holds a closed report, which opens through the eye control.
        Activity view = action(list, 0, R.id.tv_editeye);
        waitFor(() -> text(view, R.id.ed_noofstudents).equals("32"));
        assertEquals("Story,Songs", text(view, R.id.ed_whatstudentlike));
        assertTrue(((android.widget.RadioButton) view.findViewById(R.id.radio_yes)).isChecked());
        assertFalse(view.findViewById(R.id.ed_noofstudents).isEnabled());
        assertFalse(view.findViewById(R.id.ed_remark).isEnabled());
        assertFalse(shows(view, R.id.btn_submit));
        assertFalse(shows(view, R.id.bt_file1));
        // In view-only mode, tapping the file name starts no screen.
        tap(view, R.id.tv_file1);
        assertNull(shadowOf(view).peekNextStartedActivity());
    }
}
