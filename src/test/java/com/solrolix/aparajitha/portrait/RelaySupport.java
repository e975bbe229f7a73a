/*
 * Adds to HomeSupport the steps that the report, create and rating tests share. These are tapping
 * a row's action and following the screen it starts, answering the file picker with a temporary
 * file, and ticking a box in the checkbox popup. A shown report is filled with the fewest answers,
 * and a rating is submitted. Each helper idles the main looper after its clicks, so posted work
 * and activity starts are recorded before the next step reads them.
 */
package com.solrolix.aparajitha.portrait;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Looper;
import android.view.View;
import android.widget.CheckBox;
import android.widget.ListView;

import com.solrolix.aparajitha.HomeSupport;
import com.solrolix.aparajitha.R;
import com.solrolix.aparajitha.RatingNew;

import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowListPopupWindow;

import java.io.File;
import java.nio.file.Files;

/** Helpers of the report and rating tests: rows, files, checkbox popups. */
public abstract class RelaySupport extends HomeSupport {

    /** Taps this action of the list's row, then the screen it starts (null: it starts none). */
    protected static Activity action(Activity list, int row, int id) {
        // Idling lets the click handler's startActivity be recorded. Peeking does not take the
        // start off the list, so follow can still take it.
        row(list, row).findViewById(id).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        return shadowOf(list).peekNextStartedActivity() == null ? null : follow(list);
    }

    /** A file of this name and content, as the user's file picker would hand it over. */
    protected static File file(String name, String content) throws Exception {
        // Each call makes a fresh temporary directory, so two picked files may share a name. The
        // file is not deleted afterwards.
        File file = new File(Files.createTempDirectory("pick").toFile(), name);
        Files.write(file.toPath(), content.getBytes());
        return file;
    }

    /** Taps the field that opens the system picker and picks this file in it. */
    protected static void pick(Activity screen, int field, File file) {
        tap(screen, field);
        // The field must have started an activity for a result; its intent and request code route
        // the answer back to the form.
        ShadowActivity.IntentForResult asked = shadowOf(screen).getNextStartedActivityForResult();
        assertNotNull(asked);
        // Drains the same start from the plain started list, so a later follow or peek does not
        // take the picker for a new screen.
        shadowOf(screen).getNextStartedActivity();
        shadowOf(screen).receiveResult(asked.intent, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(file)));
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Taps the checkbox with this title in the checkbox popup that shows. */
    protected static void tick(String title) {
        // Only the newest ListPopupWindow is searched, so the popup must have been opened just
        // before. Rows that are not child views cannot be found here.
        ListView list = ShadowListPopupWindow.getLatestListPopupWindow().getListView();
        for (int i = 0; i < list.getChildCount(); i++) {
            CheckBox box = list.getChildAt(i).findViewById(R.id.checkbox);
            if (box.getText().toString().equals(title)) {
                box.performClick();
                shadowOf(Looper.getMainLooper()).idle();
                return;
            }
        }
        // No row's checkbox carries this title, so the test fails here instead of silently ticking
        // nothing.
        throw new AssertionError("no box " + title);
    }

    /** Fills the report form as shown with the fewest answers and submits it. */
    protected static void reportShown(Activity report, String students) {
        // The liked options come from the server, and the popup would be empty until they arrive.
        waitFor(() -> !((SchoolHomePage1Portrait) report).whatstudentlikearraylist.isEmpty());
        tap(report, R.id.radio_yes);
        type(report, R.id.ed_noofstudents, students);
        tap(report, R.id.ed_whatstudentlike);
        tick("Story");
        type(report, R.id.ed_remark, "Watched");
        tap(report, R.id.btn_submit);
    }

    /** Rates with this radio button (not Need Improvement); returns the list it goes back to. */
    protected static Activity rate(Activity rating, int radio) {
        // Fails at once if the previous step did not land on the rating screen.
        assertEquals(RatingNew.class, rating.getClass());
        tap(rating, radio);
        tap(rating, R.id.btn_submit);
        return follow(rating);
    }

    /**
     * Only VISIBLE counts; INVISIBLE and GONE both read as not shown.
     */
    protected static boolean shows(Activity screen, int id) {
        return screen.findViewById(id).getVisibility() == View.VISIBLE;
    }
}
