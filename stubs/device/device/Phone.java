// The device's stand-in (the host Android can't be had here). Robolectric plays the phone: this
// one JUnit method starts the server stand-in, launches SplashScreen and then acts on one command
// a line from standard input, as a user's finger would, on the top-most window (a dialog, popup
// or menu first, else the activity), printing what the user would see. It keeps the activity
// stack as the system would: started activities are created on top, finishing ones destroyed,
// finishAffinity() ends the activity and those below it, results go back to the caller, and a
// file pick (ACTION_GET_CONTENT) waits for `file PATH`. Robolectric's looper is paused: after
// each command the main looper is idled; `wait` lets real time and the app's clock run while
// calls finish.
package device;

import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.*;
import android.content.*;
import android.database.Cursor;
import android.graphics.*;
import android.media.MediaPlayer;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.os.Looper;
import android.service.notification.StatusBarNotification;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.RecyclerView;
import android.text.method.PasswordTransformationMethod;
import android.view.*;
import android.widget.*;

import com.solrolix.aparajitha.SplashScreen;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.*;
import org.robolectric.shadow.api.Shadow;
import org.robolectric.shadows.*;

import java.io.*;
import java.lang.reflect.Field;
import java.lang.reflect.Method;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.text.SimpleDateFormat;
import java.time.*;
import java.time.format.DateTimeFormatter;
import java.util.*;

import relayserver.RelayServer;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h640dp-xhdpi", shadows = {Phone.Affinity.class, Phone.LegacyStorage.class})
public class Phone {

    static final String USAGE = "commands: screen | type ID TEXT | tap ID [N] | pick N | date YYYY-MM-DD"
            + " | time HH:MM | file PATH | back | wait [SECONDS] | pull ID | clock HH:MM | alarm"
            + " | shot FILE.png | quit   (tap notification [N] opens a notification)";

    /** finishAffinity() also ends the activities below it in the task: note who asked. */
    @Implements(Activity.class)
    public static class Affinity extends ShadowActivity {
        boolean asked;

        @Implementation
        protected void finishAffinity() {
            asked = true;
            super.finishAffinity();
        }
    }

    /**
     * Android keeps legacy external storage for an app that targets API 28 (as this one does), so
     * a download may go to a public folder of any name; Robolectric's shadow allows only the
     * standard folders (its check is by the device's API level, not the app's target).
     */
    @Implements(DownloadManager.Request.class)
    public static class LegacyStorage extends ShadowDownloadManager.ShadowRequest {
        @RealObject
        DownloadManager.Request real;

        @Implementation
        protected DownloadManager.Request setDestinationInExternalPublicDir(String dirType, String subPath) {
            // as on Android: the type is a child of the storage folder even when it starts with "/"
            File dir = new File(Environment.getExternalStorageDirectory(), dirType);
            if (!dir.isDirectory() && !dir.mkdirs()) {
                throw new IllegalStateException("Unable to create directory: " + dir);
            }
            setDestinationFromBase(dir, subPath);
            return real;
        }
    }

    /** One activity of the task; caller is the one below it when it was started. */
    static final class Entry {
        final ActivityController<? extends Activity> c;
        final Activity a;
        final int req; // request code when started for a result, else -1
        final Entry caller;
        boolean stopped;

        Entry(ActivityController<? extends Activity> c, int req, Entry caller) {
            this.c = c;
            this.a = c.get();
            this.req = req;
            this.caller = caller;
        }
    }

    private final File cwd = new File(System.getProperty("device.cwd", "."));
    private final TimeZone startZone = TimeZone.getDefault();
    private final List<Entry> stack = new ArrayList<>();
    private final Set<View> barsSeen = Collections.newSetFromMap(new IdentityHashMap<>());
    private final List<String> bars = new ArrayList<>();
    private final Set<Long> downloadsSeen = new HashSet<>();
    private final Map<View, String> prepared = new WeakHashMap<>();
    private Application app;
    private Entry pickFor;
    private int pickReq;
    private int toastsSeen;

    @Test
    public void use() throws Exception {
        RelayServer server = RelayServer.start();
        app = RuntimeEnvironment.getApplication();
        shadowOf(app).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE,
                Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.POST_NOTIFICATIONS,
                Manifest.permission.READ_MEDIA_IMAGES, Manifest.permission.READ_MEDIA_VIDEO);
        Intent launch = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER)
                .setClass(app, SplashScreen.class).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        stack.add(new Entry(Robolectric.buildActivity(SplashScreen.class, launch).setup(), -1, null));
        settle();
        say("device ready: SplashScreen open, server stand-in on 127.0.0.1:" + server.port);
        BufferedReader in = new BufferedReader(new InputStreamReader(System.in, StandardCharsets.UTF_8));
        boolean echo = System.console() == null; // piped input: show each command in the output
        for (String line; (line = in.readLine()) != null && !line.trim().equals("quit"); ) {
            line = line.trim();
            if (line.isEmpty() || line.startsWith("#")) continue;
            if (echo) say("> " + line);
            try {
                run(line);
                settle();
            } catch (Throwable t) {
                t.printStackTrace();
                say("error: " + t + where(t));
            }
        }
        if (echo) say("> quit");
        server.stop();
        say("bye");
    }

    private void run(String line) throws Exception {
        String[] w = line.split("\\s+", 3);
        String arg = w.length > 1 ? w[1] : null, rest = line.substring(w[0].length()).trim();
        int n = w.length > 2 && w[2].matches("\\d{1,9}") ? Integer.parseInt(w[2]) : 1;
        DateTimeFormatter hm = DateTimeFormatter.ofPattern("H:mm");
        switch (w[0] + (arg == null ? "" : " _")) {
            case "screen": screen(); break;
            case "type _": type(arg, w.length > 2 ? w[2] : ""); break;
            case "tap _": tap(arg, n); break;
            case "pick _": pick(Integer.parseInt(arg)); break;
            case "date _": picker(LocalDate.parse(arg), null); break;
            case "time _": picker(null, LocalTime.parse(arg, hm)); break;
            case "file _": file(rest); break;
            case "back": back(); break;
            case "wait": waitFor(3000); break;
            case "wait _": waitFor((long) (Double.parseDouble(arg) * 1000)); break;
            case "pull _": pull(arg); break;
            case "clock _": clock(LocalTime.parse(arg, hm)); break;
            case "alarm": alarm(); break;
            case "shot _": shot(resolve(rest)); break;
            default: say(USAGE);
        }
    }

    // ---- the task: started, finishing and resumed activities --------------------------------

    private Entry top() {
        return stack.isEmpty() ? null : stack.get(stack.size() - 1);
    }

    /** Runs what is due on the main looper and follows the activities it starts and finishes. */
    private void settle() throws Exception {
        // Following stops after 100 rounds even if the app keeps starting or finishing activities;
        // on a device the task would go on changing.
        for (int round = 0; round < 100; round++) {
            shadowOf(Looper.getMainLooper()).idle();
            boolean changed = false;
            List<ShadowActivity.IntentForResult> started = new ArrayList<>();
            for (ShadowActivity.IntentForResult r; (r = nextStarted()) != null; ) started.add(0, r);
            for (ShadowActivity.IntentForResult r : started) {
                start(r.intent, r.requestCode);
                changed = true;
            }
            for (int k = stack.size() - 1; k >= 0; k--) {
                Entry e = stack.get(k);
                if (!e.a.isFinishing()) continue;
                changed = true;
                Object shadow = Shadow.extract(e.a);
                if (shadow instanceof Affinity && ((Affinity) shadow).asked) {
                    // Every entry below is removed whatever its task affinity. Android's
                    // finishAffinity ends only the activities below that share the caller's
                    // affinity.
                    for (int j = k; j >= 0; j--) remove(stack.get(j)); // it and those below it
                    break;
                }
                remove(e);
            }
            Entry t = top();
            if (t != null && t.stopped && t != pickFor) {
                t.c.restart().resume();
                t.stopped = false;
                changed = true;
            }
            noteBars();
            if (!changed) return;
            if (stack.isEmpty()) say("(the app closed: its last screen finished)");
        }
    }

    /** The latest activity start the app asked for (Robolectric records them, newest last). */
    private ShadowActivity.IntentForResult nextStarted() throws Exception {
        Object si = Shadow.extract(ShadowInstrumentation.getInstrumentation());
        Method m = ShadowInstrumentation.class.getDeclaredMethod("getNextStartedActivityForResult");
        m.setAccessible(true);
        ShadowActivity.IntentForResult r = (ShadowActivity.IntentForResult) m.invoke(si);
        if (r != null) shadowOf(app).getNextStartedActivity(); // the same start, in the plain list
        return r;
    }

    private void start(Intent intent, int req) throws Exception {
        Entry caller = top();
        // An intent with no component is never matched against the app's activity filters. Started
        // for a result it is taken as the file picker whatever its action, and otherwise it is
        // only reported. On Android such an intent could open one of the app's own screens.
        if (intent.getComponent() == null) {
            if (req >= 0 && caller != null) { // the system's file picker covers the app
                pickFor = caller;
                pickReq = req;
                if (!caller.stopped) caller.c.pause().stop();
                caller.stopped = true;
                say("(file picker open: `file PATH` picks a file, `back` cancels)");
            } else {
                say("(opens outside the app: " + intent.getAction() + " " + intent.getData() + ")");
            }
            return;
        }
        Class<? extends Activity> cls = Class.forName(intent.getComponent().getClassName(), true,
                Phone.class.getClassLoader()).asSubclass(Activity.class);
        int f = intent.getFlags();
        // Only these flags change the stack. Others, such as FLAG_ACTIVITY_SINGLE_TOP or
        // FLAG_ACTIVITY_REORDER_TO_FRONT, are ignored, so a new instance always goes on top and
        // onNewIntent is never called.
        if ((f & Intent.FLAG_ACTIVITY_CLEAR_TASK) != 0 && (f & Intent.FLAG_ACTIVITY_NEW_TASK) != 0) {
            close(0);
        } else if ((f & Intent.FLAG_ACTIVITY_CLEAR_TOP) != 0) {
            for (int k = stack.size() - 1; k >= 0; k--) {
                if (stack.get(k).a.getClass() == cls) {
                    close(k);
                    break;
                }
            }
        }
        Entry prev = top();
        boolean front = prev != null && !prev.stopped;
        if (front) prev.c.pause();
        ActivityController<? extends Activity> c;
        try {
            c = Robolectric.buildActivity(cls, intent).setup();
        } catch (RuntimeException e) { // it failed to open: the one below stays in front
            if (front) prev.c.resume();
            throw e;
        }
        stack.add(new Entry(c, req, prev));
        if (front) prev.c.stop();
        if (prev != null) prev.stopped = true;
    }

    /** Destroys the activities from index k up. */
    private void close(int k) {
        while (stack.size() > k) remove(top());
    }

    private void remove(Entry e) {
        if (!e.stopped) e.c.pause().stop();
        e.c.destroy();
        stack.remove(e);
        if (pickFor == e) pickFor = null;
        if (e.req >= 0 && stack.contains(e.caller)) {
            ShadowActivity s = shadowOf(e.a);
            shadowOf(e.caller.a).callOnActivityResult(e.req, s.getResultCode(), s.getResultIntent());
        }
    }

    // ---- windows ----------------------------------------------------------------------------

    /** The top activity's windows (from the window manager), its own first, the top-most last. */
    @SuppressWarnings("unchecked")
    private List<View> windows() throws Exception {
        List<View> res = new ArrayList<>();
        Entry t = top();
        if (t == null) return res;
        Class<?> g = Class.forName("android.view.WindowManagerGlobal");
        Field views = g.getDeclaredField("mViews");
        views.setAccessible(true);
        // Only windows whose context leads to the top activity are listed. A window tied to no
        // activity, such as one shown from the application context, is never seen or tapped here,
        // though a device would show it.
        for (View v : new ArrayList<>((List<View>) views.get(g.getMethod("getInstance").invoke(null)))) {
            if (v.getVisibility() == View.VISIBLE && owner(v) == t.a) res.add(v);
        }
        View decor = t.a.getWindow().getDecorView();
        res.remove(decor);
        res.add(0, decor);
        return res;
    }

    private View topWindow() throws Exception {
        List<View> ws = windows();
        return ws.isEmpty() ? null : ws.get(ws.size() - 1);
    }

    private static Window windowOf(View root) {
        for (Class<?> c = root.getClass(); c != View.class; c = c.getSuperclass()) {
            try {
                Field f = c.getDeclaredField("mWindow");
                f.setAccessible(true);
                return (Window) f.get(root);
            } catch (ReflectiveOperationException | ClassCastException e) {
                // not here: look in the superclass
            }
        }
        return null;
    }

    private static Activity owner(View root) {
        Window w = windowOf(root);
        Context c = w != null ? w.getContext() : root.getContext();
        while (!(c instanceof Activity) && c instanceof ContextWrapper) c = ((ContextWrapper) c).getBaseContext();
        return c instanceof Activity ? (Activity) c : null;
    }

    private static Dialog dialogOf(View root) {
        Window w = root == null ? null : windowOf(root);
        return w != null && w.getCallback() instanceof Dialog ? (Dialog) w.getCallback() : null;
    }

    /** Every visible view under v, depth first. */
    private static List<View> all(View v, List<View> out) {
        if (v.getVisibility() != View.VISIBLE) return out;
        out.add(v);
        for (int i = 0; v instanceof ViewGroup && i < ((ViewGroup) v).getChildCount(); i++) {
            all(((ViewGroup) v).getChildAt(i), out);
        }
        return out;
    }

    // ---- what the user sees -----------------------------------------------------------------

    private void screen() throws Exception {
        Entry t = top();
        say(t == null ? "home screen (the app is closed)" : "activity: " + t.a.getClass().getSimpleName());
        if (pickFor != null) say("[file picker] `file PATH` picks a file, `back` cancels");
        List<View> ws = windows();
        for (int i = ws.size() - 1; i >= 0; i--) {
            String kind = dialogOf(ws.get(i)) != null ? "dialog" : "popup";
            say("[" + (i == 0 ? t.a.getClass().getSimpleName() : kind) + "]");
            dump(ws.get(i), "  ");
        }
        noteBars();
        List<Toast> toasts = shadowOf(app).getShownToasts();
        for (; toastsSeen < toasts.size(); toastsSeen++) say("toast: " + toastText(toasts.get(toastsSeen)));
        for (String b : bars) say("top bar: " + b);
        bars.clear();
        DownloadManager dm = (DownloadManager) app.getSystemService(Context.DOWNLOAD_SERVICE);
        try (Cursor c = dm.query(new DownloadManager.Query())) {
            while (c != null && c.moveToNext()) {
                long id = c.getLong(c.getColumnIndexOrThrow(DownloadManager.COLUMN_ID));
                if (!downloadsSeen.add(id)) continue;
                ShadowDownloadManager.ShadowRequest r = shadowOf(shadowOf(dm).getRequest(id));
                say("download queued: " + (r.getTitle() != null ? r.getTitle() + " " : "") + "<" + r.getUri() + ">"
                        + (r.getDestination() != null ? " -> " + r.getDestination().getPath() : ""));
            }
        }
        StatusBarNotification[] ns = notifications();
        for (int i = 0; i < ns.length; i++) {
            Bundle x = ns[i].getNotification().extras;
            say("notification " + (i + 1) + ": " + x.getCharSequence(Notification.EXTRA_TITLE) + ": "
                    + String.valueOf(x.getCharSequence(Notification.EXTRA_TEXT)).trim().replace("\n", " / "));
        }
    }

    private void dump(View v, String ind) {
        if (v.getVisibility() != View.VISIBLE) return;
        if (v instanceof DatePicker) {
            DatePicker d = (DatePicker) v;
            say(ind + String.format("[date picker] %04d-%02d-%02d", d.getYear(), d.getMonth() + 1, d.getDayOfMonth()));
        } else if (v instanceof TimePicker) {
            TimePicker p = (TimePicker) v;
            say(ind + String.format("[time picker] %02d:%02d", p.getHour(), p.getMinute()));
        } else if (v instanceof ProgressBar) {
            say(ind + "(busy)");
        } else if (v instanceof AdapterView || v instanceof RecyclerView) {
            list(v, ind);
        } else {
            String d = describe(v);
            if (d != null) say(ind + d);
            for (int i = 0; v instanceof ViewGroup && i < ((ViewGroup) v).getChildCount(); i++) {
                dump(((ViewGroup) v).getChildAt(i), ind);
            }
        }
    }

    /** A list and its rows, numbered from 1 as `tap ID N` and `pick N` count them. */
    private void list(View v, String ind) {
        List<View> rows = new ArrayList<>();
        List<Integer> pos = new ArrayList<>();
        int count;
        if (v instanceof AdapterView) { // a popup's list: every item, as scrolling would show
            AdapterView<?> av = (AdapterView<?>) v;
            Adapter ad = av.getAdapter();
            count = ad == null ? 0 : ad.getCount();
            for (int i = 0; i < count; i++) {
                View row = av.getChildAt(i - av.getFirstVisiblePosition());
                rows.add(row != null ? row : ad.getView(i, null, av));
                pos.add(i);
            }
        } else {
            RecyclerView rv = (RecyclerView) v;
            count = rv.getAdapter() == null ? 0 : rv.getAdapter().getItemCount();
            for (int i = 0; i < rv.getChildCount(); i++) {
                rows.add(rv.getChildAt(i));
                pos.add(rv.getChildAdapterPosition(rv.getChildAt(i)));
            }
        }
        String id = idName(v);
        say(ind + (id == null ? "" : id + " ") + "[list: " + count + " rows"
                + (rows.size() < count ? ", " + rows.size() + " on screen" : "") + "]");
        for (int i = 0; i < rows.size(); i++) {
            List<String> parts = new ArrayList<>();
            for (View c : all(rows.get(i), new ArrayList<>())) {
                String d = describe(c);
                if (d != null) parts.add(d.startsWith("- ") ? d.substring(2) : d);
            }
            say(ind + "  " + (pos.get(i) + 1) + ". " + String.join(" | ", parts));
        }
    }

    /** One line for a view: `id: text`, with the kind where it helps; null for plain layouts. */
    private static String describe(View v) {
        String d = describeKindAndText(v);
        return d == null || v.isEnabled() ? d : d + " (disabled)";
    }

    private static String describeKindAndText(View v) {
        String id = idName(v), pre = id == null ? "" : id + " ";
        if (v instanceof TextView) {
            TextView tv = (TextView) v;
            String text = shown(tv.getText());
            if (tv.getTransformationMethod() instanceof PasswordTransformationMethod) {
                text = text.replaceAll(".", "\u2022"); // dots, as a password field shows
            }
            if (v instanceof EditText) {
                return pre + "[edit]: " + (text.isEmpty() ? "[" + shown(tv.getHint()) + "]" : text);
            }
            if (v instanceof CompoundButton) {
                return pre + "[" + (((CompoundButton) v).isChecked() ? "x" : " ") + "] " + text;
            }
            if (id == null) return text.isEmpty() ? null : "- " + text;
            return id + (v instanceof Button ? " [button]: " : ": ") + text;
        }
        if (id == null) return null;
        if (v instanceof VideoView) {
            ShadowVideoView s = shadowOf((VideoView) v);
            String uri = s.getVideoURIString();
            return id + " [video" + (uri == null ? "" : " " + uri
                    + (s.getCurrentVideoState() == ShadowVideoView.START ? ", playing" : ", stopped")) + "]";
        }
        if (v instanceof ImageView) return id + " [image]";
        return v instanceof ViewGroup && !v.isClickable() ? null : id + " [" + v.getClass().getSimpleName() + "]";
    }

    /** Text as shown; icon-font glyphs (private use characters) read "(icon)". */
    private static String shown(CharSequence cs) {
        String s = cs == null ? "" : cs.toString().replace('\n', ' ').trim();
        return !s.isEmpty() && s.chars().allMatch(ch -> (ch >= 0xE000 && ch <= 0xF8FF) || ch == ' ') ? "(icon)" : s;
    }

    private static String idName(View v) {
        try {
            return v.getId() == View.NO_ID ? null : v.getResources().getResourceEntryName(v.getId());
        } catch (RuntimeException e) {
            return null;
        }
    }

    private static String toastText(Toast t) throws Exception {
        Field f = ShadowToast.class.getDeclaredField("text");
        f.setAccessible(true);
        Object text = f.get(Shadow.extract(t));
        if (text == null && t.getView() != null) { // a toast of its own view: the texts on it
            List<String> parts = new ArrayList<>();
            for (View v : all(t.getView(), new ArrayList<>())) {
                if (v instanceof TextView) parts.add(((TextView) v).getText().toString());
            }
            text = String.join(" ", parts);
        }
        return String.valueOf(text);
    }

    /** Top bars (the TSnackbar stand-in's text view) seen on screen, kept until `screen`. */
    private void noteBars() throws Exception {
        for (View root : windows()) {
            for (View v : all(root, new ArrayList<>())) {
                if ("snackbar_text".equals(idName(v)) && barsSeen.add(v)) bars.add(((TextView) v).getText().toString());
            }
        }
    }

    private NotificationManager nm() {
        return (NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE);
    }

    private StatusBarNotification[] notifications() {
        return shadowOf(nm()).getActiveNotifications();
    }

    // ---- the finger -------------------------------------------------------------------------

    /** The row (from 1) of the list that holds v, or 0. */
    private static int rowOf(View v) {
        for (View c = v; c.getParent() instanceof View; c = (View) c.getParent()) {
            ViewParent p = c.getParent();
            if (p instanceof RecyclerView) return ((RecyclerView) p).getChildAdapterPosition(c) + 1;
            if (p instanceof AdapterView) return ((AdapterView<?>) p).getPositionForView(c) + 1;
        }
        return 0;
    }

    /** The view named id in the top-most window: in a list, the one in row n, else the nth. */
    private View find(String id, int n) throws Exception {
        View v = find1(id, n);
        for (View l : v != null || topWindow() == null ? new ArrayList<View>() : all(topWindow(), new ArrayList<>())) {
            RecyclerView.Adapter<?> ad = l instanceof RecyclerView ? ((RecyclerView) l).getAdapter() : null;
            if (ad != null && ad.getItemCount() >= n) {
                ((RecyclerView) l).scrollToPosition(n - 1); // row n is off screen: scroll to it
                shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
            }
        }
        v = v != null ? v : find1(id, n);
        if (v == null) say("no " + id + (n > 1 ? " " + n : "") + " on the top-most window");
        return v;
    }

    private View find1(String id, int n) throws Exception {
        View root = topWindow();
        List<View> plain = new ArrayList<>();
        for (View v : root == null ? new ArrayList<View>() : all(root, new ArrayList<>())) {
            if (!id.equals(idName(v))) continue;
            int row = rowOf(v);
            if (row == n) return v;
            if (row == 0) plain.add(v);
        }
        return n <= plain.size() ? plain.get(n - 1) : null;
    }

    private void type(String id, String text) throws Exception {
        View v = find(id, 1);
        if (v == null) return;
        if (!(v instanceof EditText) || !v.isEnabled() || !v.isFocusable()) {
            say("(" + id + " takes no typing" + (v.isClickable() && v.isEnabled() ? "; tap it" : "") + ")");
            return;
        }
        // The whole text is set in one setText call with no key events or input method. Key
        // listeners see nothing, and text watchers see one change instead of one per character.
        v.requestFocus();
        ((EditText) v).setText(text);
    }

    /** A finger on the view: the view, or the nearest one around it that takes a tap. */
    private void tap(String id, int n) throws Exception {
        if (id.equals("notification")) {
            StatusBarNotification[] ns = notifications();
            if (n > ns.length) { say("no notification " + n); return; }
            Notification no = ns[n - 1].getNotification();
            if ((no.flags & Notification.FLAG_AUTO_CANCEL) != 0) {
                nm().cancel(ns[n - 1].getTag(), ns[n - 1].getId());
            }
            no.contentIntent.send();
            return;
        }
        View v = find(id, n);
        if (v == null) return;
        if (!v.isEnabled()) { say("(" + id + " is not enabled)"); return; }
        for (View t = v; t != null; t = t.getParent() instanceof View ? (View) t.getParent() : null) {
            // performClick runs the click handling without any touch events, so touch listeners
            // and pressed states never see the tap, unlike a finger on a device.
            if (t.isClickable()) { t.performClick(); return; }
            if (t.getParent() instanceof AdapterView) {
                AdapterView<?> av = (AdapterView<?>) t.getParent();
                int p = av.getPositionForView(t);
                av.performItemClick(t, p, av.getItemIdAtPosition(p));
                return;
            }
        }
    }

    /** Item n of the list in the top-most window (a list popup or a menu). */
    private void pick(int n) throws Exception {
        View root = topWindow();
        AdapterView<?> av = null;
        for (View v : root == null ? new ArrayList<View>() : all(root, new ArrayList<>())) {
            if (v instanceof AdapterView && av == null) av = (AdapterView<?>) v;
        }
        int count = av == null || av.getAdapter() == null ? 0 : av.getAdapter().getCount();
        if (n < 1 || n > count) {
            say(av == null ? "no list open" : "no item " + n + " (the list has " + count + ")");
            return;
        }
        View row = av.getChildAt(n - 1 - av.getFirstVisiblePosition());
        row = row != null ? row : av.getAdapter().getView(n - 1, null, av);
        av.performItemClick(row, n - 1, av.getItemIdAtPosition(n - 1));
    }

    /** Sets the open date or time picker and presses its OK button. */
    private void picker(LocalDate d, LocalTime t) throws Exception {
        Dialog dlg = dialogOf(topWindow());
        if (d != null && dlg instanceof DatePickerDialog) {
            ((DatePickerDialog) dlg).updateDate(d.getYear(), d.getMonthValue() - 1, d.getDayOfMonth());
        } else if (t != null && dlg instanceof TimePickerDialog) {
            ((TimePickerDialog) dlg).updateTime(t.getHour(), t.getMinute());
        } else { say("no " + (d != null ? "date" : "time") + " picker open"); return; }
        ((AlertDialog) dlg).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
    }

    private void file(String path) {
        File f = resolve(path);
        if (pickFor == null || !f.isFile()) {
            say(pickFor == null ? "no file pick open" : "no such file: " + f);
            return;
        }
        answerPick(Activity.RESULT_OK, new Intent().setData(Uri.fromFile(f)));
        say("picked " + f.getName());
    }

    private void answerPick(int code, Intent data) {
        Entry e = pickFor;
        pickFor = null;
        shadowOf(e.a).callOnActivityResult(pickReq, code, data);
    }

    private void back() throws Exception {
        List<View> ws = windows();
        View root = ws.isEmpty() ? null : ws.get(ws.size() - 1);
        if (pickFor != null) { // the picker is on top of everything
            answerPick(Activity.RESULT_CANCELED, null);
            say("(file picker closed)");
        } else if (root == null) {
            say("home screen (the app is closed)");
        } else if (dialogOf(root) != null) {
            dialogOf(root).onBackPressed();
        } else if (ws.size() > 1) { // a popup or menu
            root.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
            root.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_BACK));
        } else {
            top().a.onBackPressed();
        }
    }

    /** A pull-to-refresh gesture on the SwipeRefreshLayout named id. */
    private void pull(String id) throws Exception {
        View v = find(id, 1);
        if (!(v instanceof SwipeRefreshLayout)) {
            if (v != null) say("(" + id + " does not refresh on a pull)");
            return;
        }
        ((SwipeRefreshLayout) v).setRefreshing(true);
        Field f = SwipeRefreshLayout.class.getDeclaredField("mListener");
        f.setAccessible(true);
        if (f.get(v) != null) ((SwipeRefreshLayout.OnRefreshListener) f.get(v)).onRefresh();
    }

    // ---- time, alarms, media, pictures ------------------------------------------------------

    /** Real time passes: calls finish, delayed posts come due, videos get ready. */
    private void waitFor(long ms) throws Exception {
        for (long t = 0; t < ms; t += 50) {
            Thread.sleep(50);
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
            settle();
            prepareVideos();
        }
    }

    /** The media player: a video whose address answers gets prepared (and plays), else an error. */
    private void prepareVideos() throws Exception {
        for (View root : windows()) {
            for (View v : all(root, new ArrayList<>())) {
                if (!(v instanceof VideoView)) continue;
                ShadowVideoView s = shadowOf((VideoView) v);
                String uri = s.getVideoURIString();
                // The map keeps the last URI each view was prepared for, so setting the same
                // address again does not prepare the view a second time.
                if (uri == null || s.getOnPreparedListener() == null || uri.equals(prepared.put(v, uri))) continue;
                boolean ok;
                try {
                    HttpURLConnection con = (HttpURLConnection) new URL(uri).openConnection();
                    // Any 200 reply counts as a playable video whatever its body; Android's player
                    // would decode the content and could still fail.
                    ok = con.getResponseCode() == 200;
                    con.disconnect();
                } catch (IOException e) {
                    ok = false;
                }
                if (ok) {
                    // The listeners get a new MediaPlayer with no data source, not one bound to
                    // this view's video, and nothing here starts playback.
                    s.getOnPreparedListener().onPrepared(new MediaPlayer());
                } else if (s.getOnErrorListener() != null) {
                    s.getOnErrorListener().onError(new MediaPlayer(), MediaPlayer.MEDIA_ERROR_UNKNOWN, 0);
                }
            }
        }
    }

    /** Sets the default time zone to a fixed offset so that local time reads hh:mm (today if it can). */
    private void clock(LocalTime want) {
        // Only the default time zone moves, never the clock, so epoch and elapsed time stay real.
        // With the start zone at UTC, at 09:00 a wish for 14:30 gives an offset of +330 minutes
        // and GMT+05:30. A wish for 23:00 at 01:00 gives +1320, beyond 18 hours, so the offset
        // becomes -120 and GMT-02:00, which reads the previous day.
        long now = new Date().getTime();
        LocalDate today = Instant.ofEpochMilli(now).atZone(startZone.toZoneId()).toLocalDate();
        long target = LocalDateTime.of(today, want).toEpochSecond(ZoneOffset.UTC) * 1000;
        long off = Math.floorDiv(target, 60000) - Math.floorDiv(now, 60000);
        if (off > 18 * 60) { // zones reach +-18 h
            off -= 24 * 60;
        } else if (off < -18 * 60) {
            off += 24 * 60;
        }
        String zone = String.format("GMT%s%02d:%02d", off < 0 ? "-" : "+", Math.abs(off) / 60, Math.abs(off) % 60);
        TimeZone.setDefault(TimeZone.getTimeZone(zone));
        say("clock: " + new SimpleDateFormat("yyyy-MM-dd HH:mm").format(new Date()) + " (time zone " + zone + ")");
    }

    /**
     * Fires every alarm the app scheduled, one after the other as they come due, letting each
     * one's calls finish. A manifest receiver gets a new instance for each broadcast, as on
     * Android (Robolectric would reuse one). A one-off alarm is then gone; a repeating one stays.
     */
    private void alarm() throws Exception {
        AlarmManager am = (AlarmManager) app.getSystemService(Context.ALARM_SERVICE);
        ShadowAlarmManager sam = shadowOf(am);
        List<ShadowAlarmManager.ScheduledAlarm> due = new ArrayList<>(sam.getScheduledAlarms());
        // Every scheduled alarm fires now, without waiting for its trigger time and without moving
        // the clock to it.
        for (ShadowAlarmManager.ScheduledAlarm a : due) {
            Intent i = a.operation == null ? null : shadowOf(a.operation).getSavedIntent();
            if (i == null || !shadowOf(a.operation).isBroadcast() || i.getComponent() == null) {
                sam.fireAlarm(a);
            } else {
                // A repeating alarm handled on this path keeps its trigger time unchanged, whereas
                // Android would move it on by its interval.
                if (a.interval == 0) am.cancel(a.operation);
                Class<?> cls = Class.forName(i.getComponent().getClassName(), true, Phone.class.getClassLoader());
                ((BroadcastReceiver) cls.getDeclaredConstructor().newInstance()).onReceive(app, new Intent(i));
            }
            Object what = a.operation;
            if (i != null) what = i.getComponent() == null ? i : i.getComponent().getShortClassName();
            say("alarm fired: " + what);
            waitFor(1000);
        }
        if (due.isEmpty()) say("no alarms scheduled");
    }

    /** Draws the top activity, and its dialogs and popups over it, into a PNG. */
    private void shot(File file) throws Exception {
        List<View> ws = windows();
        if (ws.isEmpty()) { say("nothing on screen"); return; }
        View decor = ws.get(0);
        int w = decor.getWidth(), h = decor.getHeight();
        Bitmap bmp = Bitmap.createBitmap(Math.max(w, 1), Math.max(h, 1), Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(bmp);
        canvas.drawColor(Color.WHITE);
        decor.draw(canvas);
        for (View root : ws.subList(1, ws.size())) {
            WindowManager.LayoutParams lp = (WindowManager.LayoutParams) root.getLayoutParams();
            if ((lp.flags & WindowManager.LayoutParams.FLAG_DIM_BEHIND) != 0) {
                canvas.drawColor(Color.argb((int) (lp.dimAmount * 255), 0, 0, 0));
            }
            Rect at = new Rect();
            // Gravity is resolved left to right only, so a right-to-left layout is placed as if it
            // were left to right. No system bars are drawn.
            Gravity.apply(Gravity.getAbsoluteGravity(lp.gravity, View.LAYOUT_DIRECTION_LTR),
                    root.getWidth(), root.getHeight(), new Rect(0, 0, w, h), lp.x, lp.y, at);
            canvas.save();
            canvas.translate(at.left, at.top);
            root.draw(canvas);
            canvas.restore();
        }
        try (OutputStream os = new FileOutputStream(file)) {
            bmp.compress(Bitmap.CompressFormat.PNG, 100, os);
        }
        say("shot: " + file + " (" + w + "x" + h + ")");
    }

    // ---- plumbing ---------------------------------------------------------------------------

    /** A path as the user typed it: relative to the folder stubs/start was run from. */
    private File resolve(String path) {
        File f = new File(path);
        return (f.isAbsolute() ? f : new File(cwd, path)).getAbsoluteFile();
    }

    private static String where(Throwable t) {
        for (Throwable c = t; c != null; c = c.getCause()) {
            for (StackTraceElement e : c.getStackTrace()) {
                if (e.getClassName().startsWith("com.solrolix.")) return " (at " + e + ")";
            }
        }
        return "";
    }

    private static void say(String s) {
        System.out.println(s);
        System.out.flush();
    }
}
