/*
 * Robolectric tests of rating a relay. A report marked shown from the school's list opens
 * RatingNew, whose radio choice and multi-select area popup are validated and then sent. The
 * rating the test server stored is read back through private fields. The tick helpers toggle rows
 * in the latest ListPopupWindow. Two private helpers rebind or lay out those rows again, to check
 * that the chosen areas and the field's text do not change.
 */
package com.solrolix.aparajitha;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;

import com.solrolix.aparajitha.SharedPreference.Sharedpreference;
import com.solrolix.aparajitha.portrait.RelaySupport;
import com.solrolix.aparajitha.portrait.SchoolHomePagePortrait;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowListPopupWindow;
import org.robolectric.shadows.ShadowToast;

import java.lang.reflect.Field;

/** The school rates a relay it reported as shown. */
public class RatingTest extends RelaySupport {

    @Test
    public void needImprovementWithSeveralAreasIsRatedAndGoesBackToTheList() throws Exception {
        Activity list = login("ka.school", "School@123");
        // ka.school's list has four rows; the update action of row 1 opens the report screen.
        waitFor(() -> rows(list) == 4);
        Activity report = action(list, 1, R.id.tv_update);
        reportShown(report, "25");
        // Storing the shown report saves its id as rating_id, which the final check passes to
        // stored.
        RatingNew rating = (RatingNew) follow(report);
        waitFor(() -> !rating.areaofimprovementarraylist.isEmpty());
        tap(rating, R.id.radio4);
        tap(rating, R.id.ed_areaofimprovement);
        tick("Audio quality");
        tick("Content");
        // After the relayout, ticking Audio quality again unticks it, so the field lists Content
        // and Duration in tick order; if the relayout dropped ticks, Content would be lost.
        redraw();
        tick("Duration");
        tick("Audio quality");
        assertEquals("Content, Duration", text(rating, R.id.ed_areaofimprovement));
        tap(rating, R.id.btn_submit);
        assertEquals(SchoolHomePagePortrait.class, follow(rating).getClass());
        assertEquals("Thank you for your rating", ShadowToast.getTextOfLatestToast());
        // stored joins the rating and the area with ": ", so radio4 is stored as "Need
        // Improvement" and the area as "Content, Duration".
        assertEquals("Need Improvement: Content, Duration", stored(Sharedpreference.getDefaults(rating, "rating_id")));
    }

    /** A rating must be chosen; "Need Improvement" needs an area, "Others" needs its text; another
     *  rating needs neither. */
    @Test
    public void needImprovementAndOthersBranches() throws Exception {
        // rating_id is set by hand because RatingNew is started directly rather than from a
        // report, so report 1 receives these ratings.
        Sharedpreference.setDefaults(RuntimeEnvironment.getApplication(), "rating_id", "1");
        RatingNew rating = start(RatingNew.class);
        waitFor(() -> !rating.areaofimprovementarraylist.isEmpty());
        tap(rating, R.id.btn_submit);
        assertEquals("Select Rating", ShadowToast.getTextOfLatestToast());
        assertNull(shadowOf(rating).peekNextStartedActivity());
        tap(rating, R.id.radio4);
        assertTrue(rating.ed_areaofimprovement.isShown());
        tap(rating, R.id.btn_submit);
        assertEquals("Select Area of Improvement", ShadowToast.getTextOfLatestToast());
        tap(rating, R.id.ed_areaofimprovement);
        tick("Content");
        tick("Others");
        // Ticking Others replaces the earlier ticks and closes the popup, leaving only "Others"
        // and showing its text field.
        assertEquals("Others", text(rating, R.id.ed_areaofimprovement));
        assertFalse(ShadowListPopupWindow.getLatestListPopupWindow().isShowing());
        assertTrue(rating.ln_others.isShown());
        tap(rating, R.id.btn_submit);
        assertEquals("Select Enter Others", ShadowToast.getTextOfLatestToast());
        assertNull(shadowOf(rating).peekNextStartedActivity());
        type(rating, R.id.ed_others, "Louder speakers");
        tap(rating, R.id.btn_submit);
        follow(rating);
        // With Others the area is stored as "Others - " followed by the typed text.
        assertEquals("Need Improvement: Others - Louder speakers", stored("1"));

        RatingNew again = start(RatingNew.class);
        tap(again, R.id.radio4);
        // Moving from radio4 to radio2 hides the area field, and the area is then sent empty, as
        // "Very Good: " shows.
        tap(again, R.id.radio2);
        assertFalse(again.ed_areaofimprovement.isShown());
        tap(again, R.id.btn_submit);
        follow(again);
        assertEquals("Very Good: ", stored("1"));
    }

    /** Binding a popup row to another option, as when the list scrolls, keeps the ticks; so does
     *  unticking one in the older Rating screen. */
    @Test
    public void ticksSurviveRecycledRowsAndUnticking() {
        RatingNew rating = start(RatingNew.class);
        waitFor(() -> !rating.areaofimprovementarraylist.isEmpty());
        tap(rating, R.id.radio4);
        tap(rating, R.id.ed_areaofimprovement);
        tick("Audio quality");
        tick("Content");
        // Rebinding row view 0 to option 1 without a tap must not change the chosen areas.
        recycleFirstRow(1);
        assertEquals("Audio quality, Content", text(rating, R.id.ed_areaofimprovement));

        Rating old = start(Rating.class);
        waitFor(() -> !old.areaofimprovementarraylist.isEmpty());
        // In the older Rating screen, radio1 is the choice that opens the area field.
        tap(old, R.id.radio1);
        tap(old, R.id.ed_areaofimprovement);
        tick("Audio quality");
        tick("Content");
        redraw();
        tick("Duration");
        tick("Audio quality");
        assertEquals("Content, Duration", text(old, R.id.ed_areaofimprovement));
        recycleFirstRow(2);
        assertEquals("Content, Duration", text(old, R.id.ed_areaofimprovement));
    }

    /** Binds the popup's first row view to the option at this position, as a scrolled list does. */
    private static void recycleFirstRow(int position) {
        android.widget.ListView rows = ShadowListPopupWindow.getLatestListPopupWindow().getListView();
        // Passing the first child as convertView mimics the list reusing that view for another
        // position.
        rows.getAdapter().getView(position, rows.getChildAt(0), rows);
    }

    /** The checkbox popup lays its rows out again, as when its size changes. */
    private static void redraw() {
        android.widget.ListView rows = ShadowListPopupWindow.getLatestListPopupWindow().getListView();
        // Shrinking the bottom by one pixel changes the frame, so the rows are laid out again.
        rows.layout(rows.getLeft(), rows.getTop(), rows.getRight(), rows.getBottom() - 1);
    }

    /** The rating and areas the server holds for this report. */
    private String stored(String report) throws Exception {
        // Walks server.store.d.reports through private fields and matches each report's id against
        // the id given; returns null when no report has that id.
        Object store = get(server, "store");
        for (Object r : (Iterable<?>) get(get(store, "d"), "reports")) {
            // String.valueOf lets an id of any type be compared with the string held in
            // preferences.
            if (String.valueOf(get(r, "id")).equals(report)) {
                return get(r, "rating") + ": " + get(r, "area");
            }
        }
        return null;
    }

    private static Object get(Object from, String name) throws Exception {
        // getDeclaredField looks only at the exact runtime class, so a field inherited from a
        // superclass throws NoSuchFieldException.
        Field field = from.getClass().getDeclaredField(name);
        field.setAccessible(true);
        return field.get(from);
    }
}
