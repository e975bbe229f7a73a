/*
 * Helpers for tests of the screens a logged-in user reaches. They walk from SplashScreen to Login,
 * open overflow-menu items by searching the topmost window for its ListView, and tap dialog
 * buttons. They also read text fields and drive the rv_list_update RecyclerView and its
 * SwipeRefreshLayout. The dialog helper idles the main looper after clicking, so posted work
 * finishes before the test checks the outcome.
 */
package com.solrolix.aparajitha;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.os.Looper;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManagerGlobal;
import android.widget.ListView;

import java.time.Duration;

import org.robolectric.shadows.ShadowDialog;

/** Helpers of the home screens' tests: menus, list popups, dialogs, lists. */
public abstract class HomeSupport extends ScreenSupport {

    /** Checks the screen is SplashScreen, waits out its pause and returns the Login it opens. */
    protected static Login splashToLogin(Activity splash) {
        assertEquals(SplashScreen.class, splash.getClass());
        // Two seconds of looper time must cover SplashScreen's pause; if that pause grows, follow
        // finds no Login started.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
        return (Login) follow(splash);
    }

    /** Taps the three dots, then the menu item with this title in the popup menu that opens. */
    protected static void menu(Activity screen, int dots, String title) {
        tap(screen, dots);
        WindowManagerGlobal windows = WindowManagerGlobal.getInstance();
        // The popup menu opens in its own window, added last, so the last root name is taken.
        String[] names = windows.getViewRootNames();
        ListView list = find(windows.getRootView(names[names.length - 1]), ListView.class);
        assertNotNull("no menu", list);
        pick(list, title);
    }

    /** Taps the given button of the dialog on top. */
    protected static void tapInDialog(int id) {
        Dialog dialog = ShadowDialog.getLatestDialog();
        // Fails if the latest dialog was already dismissed, so a stale dialog is never clicked.
        assertTrue(dialog.isShowing());
        dialog.findViewById(id).performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    protected static String text(View view, int id) {
        // The cast requires the id to name a TextView or a subclass such as EditText.
        return ((android.widget.TextView) view.findViewById(id)).getText().toString();
    }

    protected static String text(Activity screen, int id) {
        return text(screen.getWindow().getDecorView(), id);
    }

    /** The first view of this class in the tree, or null. */
    protected static <T extends View> T find(View view, Class<T> type) {
        // Depth-first, checking a view before its children, so with nested matches the outermost
        // match in the first branch is returned.
        if (type.isInstance(view)) {
            return type.cast(view);
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                T found = find(((ViewGroup) view).getChildAt(i), type);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    /** Rows the list shows once the server has answered. */
    protected static int rows(Activity screen) {
        RecyclerView list = screen.findViewById(R.id.rv_list_update);
        // Returns 0 before an adapter is set, so waiting on a row count never fails on a null
        // adapter.
        return list.getAdapter() == null ? 0 : list.getAdapter().getItemCount();
    }

    /** The row at this position, laid out. */
    protected static View row(Activity screen, int position) {
        RecyclerView list = screen.findViewById(R.id.rv_list_update);
        // The list is measured and laid out by hand at 480 by 4000 pixels so holders exist; a row
        // below that height gets no holder and assertNotNull fails.
        list.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(4000, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 480, 4000);
        RecyclerView.ViewHolder holder = list.findViewHolderForAdapterPosition(position);
        assertNotNull(holder);
        return holder.itemView;
    }

    /** Pulls the list down as a user would to refresh it. */
    protected static void pullToRefresh(Activity screen) throws ReflectiveOperationException {
        SwipeRefreshLayout swipe = screen.findViewById(R.id.swipe_refresh_layout);
        // SwipeRefreshLayout offers no public getter for its refresh listener, so the private
        // mListener field is read by reflection; if that field is renamed, this throws
        // NoSuchFieldException.
        java.lang.reflect.Field listener = SwipeRefreshLayout.class.getDeclaredField("mListener");
        listener.setAccessible(true);
        // The spinner is switched on first, as a real swipe would do, before the listener is
        // called.
        swipe.setRefreshing(true);
        ((SwipeRefreshLayout.OnRefreshListener) listener.get(swipe)).onRefresh();
    }
}
