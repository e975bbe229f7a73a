/*
 * Checks the admin's relay list: rows loaded from the server, delete through a confirm dialog,
 * reload, pull to refresh, the empty message, and deleting a relay that is already gone. A
 * confirmed delete starts a fresh AdminGridPage, which the test follows and waits on; the old
 * screen keeps its rows until it is refreshed. delete taps a row's delete control and checks the
 * dialog title before any choice is made.
 */
package com.solrolix.aparajitha.portrait;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.view.View;

import com.solrolix.aparajitha.HomeSupport;
import com.solrolix.aparajitha.R;

import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/** The admin's relay list, pull to refresh, delete with the confirm dialog. */
public class AdminGridPageTest extends HomeSupport {

    private static void delete(AdminGridPage grid, int position) {
        row(grid, position).findViewById(R.id.tv_del).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        // The latest dialog is the confirm dialog that the tap just opened.
        assertEquals("Want to Delete this Relay?", text(ShadowDialog.getLatestDialog().getWindow().getDecorView(), R.id.tv_title));
    }

    @Test
    public void adminDeletesARelayAndTheListReloads() throws Exception {
        AdminGridPage grid = (AdminGridPage) login("admin.karnataka", "Admin@123");
        waitFor(() -> rows(grid) == 4);
        View first = row(grid, 0);
        assertEquals("Stories of Our Rivers", text(first, R.id.tv_topic));
        assertEquals("V", text(first, R.id.tv_standard));
        assertEquals("Karnataka", text(first, R.id.tv_state));

        delete(grid, 0);
        // btn_logout is the confirm dialog's yes button.
        tapInDialog(R.id.btn_logout);
        AdminGridPage reloaded = (AdminGridPage) follow(grid);
        waitFor(() -> rows(reloaded) == 3);
        assertEquals("Fun with Fractions", text(row(reloaded, 0), R.id.tv_topic));

        // The original screen still shows 4 rows until it is refreshed.
        assertEquals(4, rows(grid));
        pullToRefresh(grid);
        waitFor(() -> rows(grid) == 3);
    }

    @Test
    public void emptyStateClosedConfirmAndAGoneRelay() throws Exception {
        AdminGridPage one = (AdminGridPage) login("admin.tamilnadu", "Admin@123");
        waitFor(() -> rows(one) == 1);
        delete(one, 0);
        tapInDialog(R.id.btn_logout);
        AdminGridPage none = (AdminGridPage) follow(one);
        waitFor(() -> none.findViewById(R.id.tv_no_record).getVisibility() == View.VISIBLE);
        assertEquals("No Data Avaliable", text(none, R.id.tv_no_record));

        AdminGridPage grid = (AdminGridPage) login("admin.karnataka", "Admin@123");
        waitFor(() -> rows(grid) == 4);
        delete(grid, 1);
        // close dismisses the dialog without deleting, so after the refresh the list still has 4
        // rows.
        tapInDialog(R.id.close);
        pullToRefresh(grid);
        waitFor(() -> !((android.support.v4.widget.SwipeRefreshLayout) grid.findViewById(R.id.swipe_refresh_layout)).isRefreshing());
        assertEquals(4, rows(grid));

        // The old grid is never refreshed, so its row 1 still refers to the relay just deleted;
        // deleting it again draws "Relay not found".
        delete(grid, 1);
        tapInDialog(R.id.btn_logout);
        follow(grid);
        delete(grid, 1);
        tapInDialog(R.id.btn_logout);
        follow(grid);
        assertEquals("Relay not found", ShadowToast.getTextOfLatestToast());
    }
}
