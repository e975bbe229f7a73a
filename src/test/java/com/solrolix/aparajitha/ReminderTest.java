/*
 * Checks the reminder alarms that the home screens schedule and the notice the receiver posts when
 * the hourly alarm fires. clock shifts the default time zone so the wall clock reads a chosen
 * time, and restarts the server in that zone. keepZone and restoreZone save and restore the zone
 * around each test so that later tests run in the real zone. fireHourly fires the hourly alarm;
 * the two fire helpers then either wait for one notice or confirm that none came. A login must
 * come before any firing, because the alarms come from the home screens.
 */
package com.solrolix.aparajitha;

import static com.solrolix.aparajitha.alarm_sec.AlarmReceiver_sec.isTimeBetweenTwoTime;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.AlarmManager;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlarmManager;
import org.robolectric.shadows.ShadowNotificationManager;

import java.util.TimeZone;

import relayserver.RelayServer;

/** The home screens' alarms; the receiver's windows ask the server and post a notice. */
public class ReminderTest extends HomeSupport {

    /**
     * The default zone at the start of the test; clock changes it for the whole process.
     */
    private TimeZone zone;

    @Before
    public void keepZone() {
        zone = TimeZone.getDefault();
    }

    @After
    public void restoreZone() {
        TimeZone.setDefault(zone);
    }

    /** Sets the default zone so that the wall clock reads hour:minute now; the server restarts
     *  in it, so its seeded "today" is that zone's today. */
    private void clock(int hour, int minute) {
        // Minutes since UTC midnight: at 02:30 UTC this is 150, and a target of 8:10 (490) gives
        // offset 340, that is GMT+05:40.
        long now = System.currentTimeMillis() / 60000 % 1440;
        long offset = Math.floorMod(hour * 60 + minute - now, 1440);
        // floorMod gives 0..1439, and folding values above 720 makes the range -719..720; for
        // example, a target of 490 with now at 1200 gives 730, which becomes -710, that is
        // GMT-11:50.
        offset = offset > 720 ? offset - 1440 : offset;
        TimeZone.setDefault(TimeZone.getTimeZone(String.format("GMT%s%02d:%02d",
                offset < 0 ? "-" : "+", Math.abs(offset) / 60, Math.abs(offset) % 60)));
        // The new instance replaces the field, so stopServer stops this one after the test.
        server.stop();
        server = RelayServer.start();
    }

    private static ShadowAlarmManager alarms() {
        return shadowOf((AlarmManager) RuntimeEnvironment.getApplication().getSystemService(Context.ALARM_SERVICE));
    }

    /** Fires the hourly reminder the home screens schedule, as the device would. */
    private static void fireHourly() {
        ShadowAlarmManager alarms = alarms();
        // Only the first alarm with an hourly interval is fired; get() throws if no home screen
        // has scheduled one.
        alarms.fireAlarm(alarms.getScheduledAlarms().stream()
                .filter(alarm -> alarm.interval == AlarmManager.INTERVAL_HOUR).findFirst().get());
    }

    private static NotificationManager manager() {
        return (NotificationManager) RuntimeEnvironment.getApplication().getSystemService(Context.NOTIFICATION_SERVICE);
    }

    private static ShadowNotificationManager notices() {
        return shadowOf(manager());
    }

    /** Fires the reminder and waits a while for a notice that should not come. */
    private static void fireExpectingNothing() {
        // Earlier notices are cleared so that the final count reflects only this firing.
        manager().cancelAll();
        fireHourly();
        // Nothing signals that no notice came, so the helper idles the main looper for 1.5 seconds
        // to let any server answer arrive, then expects zero notices.
        long end = System.currentTimeMillis() + 1500;
        waitFor(() -> System.currentTimeMillis() > end);
        assertEquals(0, notices().size());
    }

    private static Notification fireExpectingNotice() {
        fireHourly();
        waitFor(() -> notices().size() == 1);
        return notices().getAllNotifications().get(0);
    }

    @Test
    public void schoolIsRemindedOfTodaysRelaysInTheMorning() {
        clock(8, 10);
        login("ka.school", "School@123");
        Notification notice = fireExpectingNotice();
        assertEquals("Today Relay", notice.extras.getString(Notification.EXTRA_TITLE));
        assertEquals("1. Fun with Fractions\n", notice.extras.getString(Notification.EXTRA_TEXT));
        // The notice's time is within a minute of now.
        assertTrue(Math.abs(notice.when - System.currentTimeMillis()) < 60000);
        assertEquals(SplashScreen.class.getName(),
                shadowOf(notice.contentIntent).getSavedIntent().getComponent().getClassName());
    }

    /** The home screens and NewLetter set no alarm for a time already past, which would fire at
     *  once on every opening. */
    @Test
    public void noAlarmIsSetForATimeAlreadyPast() {
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE);
        login("admin.karnataka", "Admin@123");
        // Checked after each screen opens, so every alarm that screen added is covered.
        assertNoPastAlarm();
        Activity school = login("ka.school", "School@123");
        assertNoPastAlarm();
        menu(school, R.id.img_option_dot, "Newsletter");
        follow(school);
        assertNoPastAlarm();
        login("tn.school", "School@123");
        assertNoPastAlarm();
    }

    private static void assertNoPastAlarm() {
        for (ShadowAlarmManager.ScheduledAlarm alarm : alarms().getScheduledAlarms()) {
            // Strictly later than now; an alarm at or before now would fire at once.
            assertTrue(alarm.triggerAtTime > System.currentTimeMillis());
        }
    }

    @Test
    public void windowsOnceADayAndSchoolsOnly() {
        // The window includes its start and excludes its end; "8:10:00" without the leading zero
        // is not matched; a window that crosses midnight wraps, so 00:30 lies between 23:00 and
        // 01:00.
        assertTrue(isTimeBetweenTwoTime("08:00:00", "08:30:00", "08:00:00"));
        assertFalse(isTimeBetweenTwoTime("08:00:00", "08:30:00", "07:59:59"));
        assertFalse(isTimeBetweenTwoTime("08:00:00", "08:30:00", "08:30:00"));
        assertFalse(isTimeBetweenTwoTime("08:00:00", "08:30:00", "8:10:00"));
        assertTrue(isTimeBetweenTwoTime("23:00:00", "01:00:00", "00:30:00"));

        // The admin is logged in at 8:10 and gets no notice, because only schools are reminded.
        login("admin.karnataka", "Admin@123");
        clock(8, 10);
        fireExpectingNothing();

        login("ka.school", "School@123");
        // At 16:40 the evening window reports tomorrow's relay.
        clock(16, 40);
        Notification notice = fireExpectingNotice();
        assertEquals("Tomorrow Relay", notice.extras.getString(Notification.EXTRA_TITLE));
        assertEquals("1. Plants Around Us\n", notice.extras.getString(Notification.EXTRA_TEXT));
        // A second firing in the same window posts nothing: one notice per window per day.
        fireExpectingNothing();

        // Noon lies outside both windows.
        clock(12, 0);
        fireExpectingNothing();
    }
}
