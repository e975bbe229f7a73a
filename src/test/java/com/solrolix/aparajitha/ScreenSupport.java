/*
 * Base class for the screen tests: starts a freshly seeded RelayServer before each test, stops it
 * afterwards, and offers helpers that drive Robolectric activities as a user would. Server answers
 * arrive through the main looper, so the helpers idle it: tap idles once, waitFor idles repeatedly
 * until a condition holds, and follow waits for a started intent and builds that activity. Tests
 * chain these steps: start or log in, type and tap, waitFor, then follow to the next screen. After
 * serverFails, every call gets a 500 until the test ends.
 */
package com.solrolix.aparajitha;

import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.ListAdapter;
import android.widget.ListPopupWindow;
import android.widget.ListView;
import android.widget.TextView;

import org.junit.After;
import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowListPopupWindow;

import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.UncheckedIOException;
import java.net.InetSocketAddress;
import java.util.function.BooleanSupplier;

import device.Phone;

import relayserver.RelayServer;

/**
 * Runs each test against a freshly seeded server stand-in, and drives the screens as a user
 * would: type, tap, wait for the server's answer, then follow the screen that was started. The
 * host behaves as the device stand-in's phone does (downloads to any public folder).
 */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = Phone.LegacyStorage.class)
public abstract class ScreenSupport {

    /**
     * Protected and mutable so that subclasses can restart it; stopServer stops whatever instance
     * it holds at the end.
     */
    protected RelayServer server;
    /**
     * Set only by serverFails and null otherwise, hence the null check in stopServer.
     */
    private HttpServer failing;

    @Before
    public void startServer() {
        server = RelayServer.start();
    }

    @After
    public void stopServer() {
        server.stop();
        if (failing != null) {
            failing.stop(0);
        }
    }

    /** From now on every call is answered "500 Internal Server Error", as by a failing server. */
    protected void serverFails() {
        // The seeded server is stopped first so that no call can reach it any more.
        server.stop();
        try {
            // Port 0 lets the system choose a free port, which is read back from getAddress below.
            failing = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
        failing.createContext("/", exchange -> {
            // A length of -1 sends the status with no body.
            exchange.sendResponseHeaders(500, -1);
            exchange.close();
        });
        failing.start();
        // The failing server becomes the HTTP proxy, so any plain-HTTP host the app calls gets the
        // 500; these are process-wide system properties.
        System.setProperty("http.proxyHost", "127.0.0.1");
        System.setProperty("http.proxyPort", String.valueOf(failing.getAddress().getPort()));
    }

    /** Retrofit answers arrive on the main looper: idle it until the condition holds. */
    protected static void waitFor(BooleanSupplier condition) {
        // Gives up after 15 seconds of wall time.
        long end = System.currentTimeMillis() + 15000;
        while (true) {
            // Idling before each check lets answers already posted to the looper run first; the 20
            // ms sleep gives background threads time to post more.
            shadowOf(Looper.getMainLooper()).idle();
            if (condition.getAsBoolean()) {
                return;
            }
            if (System.currentTimeMillis() > end) {
                fail("timed out");
            }
            try {
                Thread.sleep(20);
            } catch (InterruptedException e) {
                throw new RuntimeException(e);
            }
        }
    }

    protected static <T extends Activity> T start(Class<T> screen) {
        // setup takes the activity through creation and resume, so its start-up calls have been
        // made when it is returned.
        return Robolectric.buildActivity(screen).setup().get();
    }

    /** Waits until the screen starts another one, then starts that one as the system would. */
    protected static Activity follow(final Activity from) {
        // peek leaves the intent in the queue; getNextStartedActivity then takes it, so the same
        // intent is never followed twice.
        waitFor(() -> shadowOf(from).peekNextStartedActivity() != null);
        Intent intent = shadowOf(from).getNextStartedActivity();
        try {
            Class<? extends Activity> next =
                    Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class);
            return Robolectric.buildActivity(next, intent).setup().get();
        } catch (ClassNotFoundException e) {
            throw new AssertionError(e);
        }
    }

    protected static void type(Activity screen, int id, String text) {
        ((TextView) screen.findViewById(id)).setText(text);
    }

    protected static void tap(Activity screen, int id) {
        View view = screen.findViewById(id);
        // A missing id fails here with a clear assertion instead of a NullPointerException.
        assertNotNull(view);
        view.performClick();
        // Runs what the click posted, such as dialogs and validation bars.
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** The text of the red bar at the top of the screen, or null while none shows. */
    protected static String topBar(Activity screen) {
        // Looks up the Snackbar's text view in the decor view; null means no bar is showing.
        TextView bar = screen.getWindow().getDecorView().findViewById(R.id.snackbar_text);
        return bar == null ? null : bar.getText().toString();
    }

    /** Logs in through the Login screen and returns the screen it opens. */
    protected static Activity login(String name, String password) {
        return signIn(start(Login.class), name, password);
    }

    protected static Activity signIn(Login login, String name, String password) {
        type(login, R.id.ed_username, name);
        type(login, R.id.ed_password, password);
        tap(login, R.id.btn_login);
        return follow(login);
    }

    /** Taps the field, then picks the item with this text (null: the first) in its popup. */
    protected static void choose(Activity screen, int field, String text) {
        tap(screen, field);
        pick(text);
    }

    /** Picks the item with this text (null: the first) in the list popup that shows. */
    protected static void pick(String text) {
        ListPopupWindow popup = ShadowListPopupWindow.getLatestListPopupWindow();
        assertTrue(popup.isShowing());
        pick(popup.getListView(), text);
    }

    /** Picks the item with this text (null: the first) in a popup's or a menu's list. */
    protected static void pick(ListView list, String text) {
        ListAdapter items = list.getAdapter();
        for (int i = 0; i < items.getCount(); i++) {
            // Items are matched by toString; with a null text the first item, index 0, matches at
            // once.
            if (text == null || text.equals(items.getItem(i).toString())) {
                // Clicks with no row view, passing the item's id, which is enough to trigger the
                // list's item-click listener.
                list.performItemClick(null, i, items.getItemId(i));
                shadowOf(Looper.getMainLooper()).idle();
                return;
            }
        }
        fail("no item " + text);
    }

    /** The OTP in the last text the server sent: its last word. */
    protected String textedOtp() {
        // Throws IndexOutOfBoundsException if no text has been sent yet.
        String text = server.texts.get(server.texts.size() - 1);
        // If the text has no space, lastIndexOf returns -1 and the whole text is returned; a text
        // ending in " 4821" gives 4821.
        return text.substring(text.lastIndexOf(' ') + 1);
    }

    /** The password in the last mail the server sent: its last word. */
    protected String mailedPassword() {
        String mail = server.mails.get(server.mails.size() - 1);
        return mail.substring(mail.lastIndexOf(' ') + 1);
    }
}
