/*
 * A broadcast receiver that may fetch a list of topics from the server and post it as a
 * notification, once per day for a morning window and once for an evening window. onReceive first
 * runs five wake locks through doTestWakeLock. Then, for each window, it reads that window's last
 * alert date from its own private preferences file. If the stored date is not today, the current
 * time lies in the window and the stored user type is "S", it calls doOnCallNotification. That
 * call sends the stored user state and a type letter to the notification endpoint; the callback
 * records today's date for the window and passes a numbered topic list to NotificationTiger.
 * isTimeBetweenTwoTime checks a time of day against a window that may cross midnight.
 */
package com.solrolix.aparajitha.alarm_sec;

import android.annotation.SuppressLint;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.PowerManager;
import android.support.annotation.NonNull;
import android.util.Log;

import com.solrolix.aparajitha.Service.APIClient;
import com.solrolix.aparajitha.Service.APIInterface;
import com.solrolix.aparajitha.SharedPreference.ConstantValues;
import com.solrolix.aparajitha.SharedPreference.Sharedpreference;
import com.solrolix.aparajitha.notification.NotificationTiger;
import com.solrolix.aparajitha.response.notification.DetailsNotification;
import com.solrolix.aparajitha.response.notification.GetNotification;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.List;
import java.util.Locale;

import junit.framework.Assert;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class AlarmReceiver_sec extends BroadcastReceiver {

    public static final String TAG = AlarmReceiver_sec.class.getSimpleName();
    String date;
    /**
     * Window bounds in HH:mm:ss; the start is inclusive and the end exclusive, so 08:30:00 falls
     * outside the morning window.
     */
    String timeFromMrgAlert = "08:00:00";
    String timeToMrgAlert   = "08:30:00";
    String timeFromEveAlert = "16:30:00";
    String timeToEveAlert   = "17:00:00";
    /**
     * Kept as fields because the asynchronous response callback reads date, date1, pref and pref1
     * after onReceive has set them.
     */
    String lastAlert,lastAlert1,date1;
    APIInterface apiInterface;
    SharedPreferences pref ,pref1;
    /**
     * Collects the notification text as numbered lines, one per topic.
     */
    StringBuilder listRelay  = new StringBuilder();
    Context mContext;
    String usertype = "";

    @SuppressLint("InvalidWakeLockTag")
    @Override
    public void onReceive(Context context, Intent intent) {
        this.mContext = context;
        // getDefaults returns "" rather than null when unset, so the equals("S") checks below
        // cannot throw.
        usertype = Sharedpreference.getDefaults(mContext, ConstantValues.TAG_USER_TYPE);

        // Notification Alert
//      For Acquiring wakelock Just for checking

        PowerManager pm = (PowerManager) context.getSystemService(Context.POWER_SERVICE);
        PowerManager.WakeLock wl = pm.newWakeLock(PowerManager.PARTIAL_WAKE_LOCK, "BIBLE_APP_NOTIFY");
        // A timed acquire followed at once by release leaves the lock not held, which
        // doTestWakeLock's first assertion relies on.
        wl.acquire(60 * 1000L);
        wl.release();
        // Each junit Assert call throws AssertionFailedError when its condition is false, and that
        // error would end onReceive here.
        doTestWakeLock(wl);

        PowerManager.WakeLock wl_full = pm.newWakeLock(PowerManager.FULL_WAKE_LOCK, "FULL_WAKE_LOCK");
        wl_full.acquire(60 * 1000L);
        wl_full.release();
        doTestWakeLock(wl_full);

        PowerManager.WakeLock wl_bright = pm.newWakeLock(PowerManager.SCREEN_BRIGHT_WAKE_LOCK, "SCREEN_BRIGHT_WAKE_LOCK");
        wl_bright.acquire(60 * 1000L);
        wl_bright.release();
        doTestWakeLock(wl_bright);

        PowerManager.WakeLock wl_dim = pm.newWakeLock(PowerManager.SCREEN_DIM_WAKE_LOCK, "SCREEN_DIM_WAKE_LOCK");
        wl_dim.acquire(60 * 1000L);
        wl_dim.release();
        doTestWakeLock(wl_dim);

        PowerManager.WakeLock wl_partial = pm.newWakeLock(PowerManager.PARTIAL_WAKE_LOCK, "PARTIAL_WAKE_LOCK");
        wl_partial.acquire(60 * 1000L);
        wl_partial.release();
        doTestWakeLock(wl_partial);

        // Must be assigned before doOnCallNotification runs, because that method reads this field.
        apiInterface = APIClient.getClientState().create(APIInterface.class);
        // Each window has its own preferences file, so recording the morning alert does not block
        // the evening one.
        pref = context.getSharedPreferences("lastAlert", Context.MODE_PRIVATE);//First Alert
        lastAlert = pref.getString("lastAlert",null);
        @SuppressLint("SimpleDateFormat") String currentTime;
        date = new SimpleDateFormat("dd-MM-yyyy", Locale.getDefault()).format(new Date());
        // lastAlert is null on the first run, which falls through to the time check.
        if (lastAlert!= null && lastAlert.equalsIgnoreCase(date)){// Checking already Alert Triggered or not
            Log.e(TAG,"else part mrg ");
        }else {
            currentTime = new SimpleDateFormat("HH:mm:ss", Locale.getDefault()).format(new Date());
            if (isTimeBetweenTwoTime(timeFromMrgAlert,timeToMrgAlert,currentTime) && usertype.equals("S")){
                doOnCallNotification( context,1,"M");
            }
        }

        pref1 = context.getSharedPreferences("lastAlert1", Context.MODE_PRIVATE);//Second Alert
        lastAlert1 = pref1.getString("lastAlert1",null);
        @SuppressLint("SimpleDateFormat") String currentTime1;
        date1 = new SimpleDateFormat("dd-MM-yyyy", Locale.getDefault()).format(new Date());
        if (lastAlert1!= null && lastAlert1.equalsIgnoreCase(date1)){// Checking already Alert Triggered or not
            Log.e(TAG,"else part eve ");
        }else {
            currentTime1 = new SimpleDateFormat("HH:mm:ss", Locale.getDefault()).format(new Date());
            if (isTimeBetweenTwoTime(timeFromEveAlert,timeToEveAlert,currentTime1)&& usertype.equals("S")){
                doOnCallNotification( context,2,"E");
            }
        }
    }

    /**
     * Walks a lock through its three modes, and each path ends with it released. In the default
     * mode, acquire then release leaves it not held. In reference-counted mode, two acquires need
     * two releases. In non-counted mode, one release frees it after two acquires.
     */
    private void doTestWakeLock(PowerManager.WakeLock wl) {

        wl.acquire(60*1000L);
        Assert.assertTrue(wl.isHeld());
        wl.release();
        Assert.assertFalse(wl.isHeld());
        wl.setReferenceCounted(true);
        wl.acquire(60*1000L);
        Assert.assertTrue(wl.isHeld());
        wl.acquire(60*1000L);
        Assert.assertTrue(wl.isHeld());
        wl.release();
        Assert.assertTrue(wl.isHeld());
        wl.release();
        Assert.assertFalse(wl.isHeld());
        wl.setReferenceCounted(false);
        wl.acquire(60*1000L);
        Assert.assertTrue(wl.isHeld());
        wl.acquire(60*1000L);
        Assert.assertTrue(wl.isHeld());
        wl.release();
        Assert.assertFalse(wl.isHeld());

    }

    @SuppressLint("SimpleDateFormat")
    private void doOnCallNotification(final Context context, final int timeIdentify, String type){

        // An unset state comes back as "", so this skips the request for a user without a stored
        // state.
        if (Sharedpreference.getDefaults(context,ConstantValues.TAG_USER_STATE)!= null && !Sharedpreference.getDefaults(context,ConstantValues.TAG_USER_STATE).equals("")) {

            // enqueue returns at once, and the result arrives later in the callback, which still
            // uses this instance's fields.
            apiInterface.doGetNotification(Sharedpreference.getDefaults(context, ConstantValues.TAG_USER_STATE), type).enqueue(new Callback<GetNotification>() {
                @Override
                public void onResponse(@NonNull Call<GetNotification> call, @NonNull Response<GetNotification> response) {

                    // The date is recorded on any response, including a non-200 one, so that
                    // window is done for the day. onFailure records nothing, so a later broadcast
                    // inside the window tries again.
                    if (timeIdentify == 1){
                        SharedPreferences.Editor editor = AlarmReceiver_sec.this.pref.edit();
                        editor.putString("lastAlert", date); // Storing date
                        editor.apply();
                    }else if (timeIdentify == 2){
                        SharedPreferences.Editor editor = AlarmReceiver_sec.this.pref1.edit();
                        editor.putString("lastAlert1", date1); // Storing date
                        editor.apply();
                    }


                    if (response.code() == 200) {
                        if (response.body().getNotify() != null) {
                            if (response.body().getNotify().size() == 0) {
                                Log.e(TAG,"array size zero");
                            } else {
                                List<DetailsNotification> notificationList = response.body().getNotify();
                                for(int i = 0; i<notificationList.size();i++){
                                    // For topics "A" and "B" this appends "1. A\n2. B\n".
                                    listRelay.append(i+1).append(". ").append(notificationList.get(i).getTopic()).append("\n");
                                }
                                new NotificationTiger(context,timeIdentify,""+listRelay.toString());
                                Log.e(TAG,"notificationList "+listRelay);
                            }
                        }
                    }else {
                        Log.e(TAG,"Server Error");
                    }
                }

                @Override
                public void onFailure(@NonNull Call<GetNotification> call, @NonNull Throwable t) {
                    Log.e(TAG,"Network or Server Error");
                }
            });
        }
    }

    /**
     * Returns true when checkTime lies in [fromTime, toTime). It returns false if any argument
     * fails the HH:mm:ss pattern or parsing throws.
     */
    public static boolean isTimeBetweenTwoTime(String fromTime, String toTime, String checkTime) {

        try {
            // The pattern allows hours 00 to 23 with two digits each, so "8:00:00" or "24:00:00"
            // returns false.
            if (fromTime.matches("^([0-1][0-9]|2[0-3]):([0-5][0-9]):([0-5][0-9])$")) {
                if (toTime.matches("^([0-1][0-9]|2[0-3]):([0-5][0-9]):([0-5][0-9])$")) {
                    if (checkTime.matches("^([0-1][0-9]|2[0-3]):([0-5][0-9]):([0-5][0-9])$")) {

                        @SuppressLint("SimpleDateFormat")

                        SimpleDateFormat dateFormat = new SimpleDateFormat("HH:mm:ss");
                        // Parsing only time fields places each value on the same base day, so
                        // comparing the Calendars compares times of day.
                        Date fromTime2 = dateFormat.parse(fromTime);
                        Calendar fromTime3 = Calendar.getInstance();
                        fromTime3.setTime(fromTime2);

                        @SuppressLint("SimpleDateFormat")
                        SimpleDateFormat dateFormat1 = new SimpleDateFormat("HH:mm:ss");
                        Date currentTime = dateFormat1.parse(checkTime);
                        Calendar currentTime2 = Calendar.getInstance();
                        currentTime2.setTime(currentTime);

                        @SuppressLint("SimpleDateFormat") SimpleDateFormat dateFormat2 = new SimpleDateFormat("HH:mm:ss");
                        Date toTime2 = dateFormat2.parse(toTime);
                        Calendar toTime3 = Calendar.getInstance();
                        toTime3.setTime(toTime2);


                        // Fixed-width HH:mm:ss strings sort in time order, so compareTo detects a
                        // window that crosses midnight. In that case the end moves one day
                        // forward, and so does a checked time after midnight (before the start).
                        if (toTime.compareTo(fromTime) < 0) {
                            toTime3.add(Calendar.DATE, 1);
                            if (checkTime.compareTo(fromTime) < 0) {
                                currentTime2.add(Calendar.DATE, 1);
                            }
                        }

                        // With window 22:00:00 to 02:00:00, a check of 01:00:00 is moved to the
                        // next day along with the end, so it returns true. A check of 23:00:00
                        // stays on the first day, between 22:00 and the next day's 02:00, and also
                        // returns true.
                        Date x = currentTime2.getTime();
                        return (x.after(fromTime3.getTime())
                                || x.compareTo(fromTime3.getTime()) == 0)
                                && x.before(toTime3.getTime());
                    }
                }
            }
        }
        catch (Exception e) {
            e.printStackTrace();
        }
        return false;
    }
}
