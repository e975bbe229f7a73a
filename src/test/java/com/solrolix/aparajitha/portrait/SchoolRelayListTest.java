/*
 * Checks the ka.school list SchoolHomePagePortrait and how each row's state decides which of
 * update, edit and the view eye it offers. It covers the list after a pull to refresh and after a
 * row view is bound to a different relay. In the seeded rows, 0 is closed, 1 is open for update
 * and 2 is still to come. The rebind case runs in both schools' lists.
 */
package com.solrolix.aparajitha.portrait;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.solrolix.aparajitha.R;

import org.junit.Test;

/** The school's relay list, its row actions and pull to refresh. */
public class SchoolRelayListTest extends RelaySupport {

    @Test
    public void schoolReportsARelayNotShownAndThePulledListOffersEdit() throws Exception {
        Activity list = login("ka.school", "School@123");
        waitFor(() -> rows(list) == 4);
        assertEquals("Fun with Fractions", text(row(list, 1), R.id.tv_topic));
        assertEquals("VI", text(row(list, 1), R.id.tv_standard));
        // Before the report exists, edit on row 1 starts no screen.
        assertNull(action(list, 1, R.id.tv_edit));

        SchoolHomePage1Portrait report = (SchoolHomePage1Portrait) action(list, 1, R.id.tv_update);
        assertEquals("Programme : Fun with Fractions", text(report, R.id.tv_topic));
        waitFor(() -> !report.reasonarraylist.isEmpty());
        tap(report, R.id.radio_no);
        choose(report, R.id.ed_reason, "Power cut");
        tap(report, R.id.btn_submit);
        // A report of not shown returns to the list without a rating screen.
        assertEquals(SchoolHomePagePortrait.class, follow(report).getClass());

        // The first list activity is used again. Its row 1 offers edit only after this refresh,
        // and the test waits until the spinner stops.
        pullToRefresh(list);
        waitFor(() -> !((SwipeRefreshLayout) list.findViewById(R.id.swipe_refresh_layout)).isRefreshing());
        Activity edit = action(list, 1, R.id.tv_edit);
        assertEquals("Edit Relay", text(edit, R.id.tv_schname));
        // The edit screen fills from the server, so the saved reason is awaited.
        waitFor(() -> text(edit, R.id.ed_reason).equals("Power cut"));
    }

    /** A closed report is view only; a relay still to come can be neither updated nor edited. */
    @Test
    public void rowFlagsDecideUpdateEditAndView() {
        Activity list = login("ka.school", "School@123");
        waitFor(() -> rows(list) == 4);
        View closed = row(list, 0);
        assertEquals(View.GONE, closed.findViewById(R.id.tv_edit).getVisibility());
        assertEquals(View.VISIBLE, closed.findViewById(R.id.tv_editeye).getVisibility());
        // A closed row's update starts nothing, while its eye opens the read-only View Relay
        // screen.
        assertNull(action(list, 0, R.id.tv_update));
        assertEquals("View Relay", text(action(list, 0, R.id.tv_editeye), R.id.tv_schname));

        // Row 2 is still to come: it hides the eye, and neither update nor edit starts a screen.
        assertEquals(View.GONE, row(list, 2).findViewById(R.id.tv_editeye).getVisibility());
        assertNull(action(list, 2, R.id.tv_update));
        assertNull(action(list, 2, R.id.tv_edit));
    }

    /** A row view that showed a reported relay, bound again to one not yet reported (as when the
     *  list scrolls), opens no edit of the other relay; in both schools' lists. */
    @Test
    @SuppressWarnings("unchecked")
    public void recycledRowOpensNoEditOfAnotherRelay() {
        for (String school : new String[] {"ka.school", "tn.school"}) {
            Activity list = login(school, "School@123");
            waitFor(() -> rows(list) > 1);
            // Makes row 0 exist as a view, so a holder is found at adapter position 0.
            row(list, 0);
            RecyclerView rows = list.findViewById(R.id.rv_list_update);
            RecyclerView.ViewHolder reported = rows.findViewHolderForAdapterPosition(0);
            // Binds row 1's data into the holder that showed reported row 0, as recycling on
            // scroll would. The edit tap must follow the new binding, not a listener left over
            // from row 0.
            rows.getAdapter().onBindViewHolder(reported, 1);
            reported.itemView.findViewById(R.id.tv_edit).performClick();
            // The school name is the failure message, so a failure tells which list broke.
            assertNull(school, shadowOf(list).peekNextStartedActivity());
        }
    }
}
