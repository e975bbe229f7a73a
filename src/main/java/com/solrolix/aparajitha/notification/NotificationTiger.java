/*
 * Builds and posts a notification as soon as it is constructed: type 1 gives the "Today Relay"
 * title, any other type "Tomorrow Relay", and data is the body. Tapping the notification opens
 * SplashScreen. showNotificationMessage chooses one of four builds by API level. On O and later it
 * uses channel "0" and notification id 0. On N, on Lollipop and on older versions it uses id 100.
 * The timestamp is formatted as a string and read back by getTimeMilliSec to set the notification
 * time.
 */
package com.solrolix.aparajitha.notification;

import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.graphics.BitmapFactory;
import android.media.RingtoneManager;
import android.net.Uri;
import android.os.Build;
import android.support.v4.app.NotificationCompat;
import android.text.TextUtils;
import android.util.Log;

import com.solrolix.aparajitha.R;
import com.solrolix.aparajitha.SplashScreen;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;

public class NotificationTiger {

    private static final String TAG = NotificationTiger.class.getSimpleName();
    Context mContext;
    String header;
    /**
     * Used by every branch below O; posting again with the same id replaces the shown notification
     * instead of adding one.
     */
    private int NOTIFICATION_ID = 100;
    private NotificationManager notificationManager;
    private NotificationCompat.Builder notificationCompat;
    private Notification notification;
    /**
     * Cached per instance, so the channel is created at most once for each NotificationTiger
     * object.
     */
    private NotificationChannel mChannel;

    public NotificationTiger(Context context, int type, String data) {
        this.mContext = context;
        // For example, type 1 gives "Today Relay", while 0, 2 or any other value gives "Tomorrow
        // Relay".
        if (type == 1)
            this.header = "Today Relay";
        else
            this.header = "Tomorrow Relay";

        Intent pushNotification = new Intent(mContext, SplashScreen.class);
        pushNotification.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        // Stamped with the current time, in the format getTimeMilliSec reads.
        showNotificationMessage(header, data, new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date()), pushNotification);

    }


    public void showNotificationMessage(String title, String message, String timeStamp, Intent intent) {


        Uri alarmSound;

        alarmSound = RingtoneManager
                .getDefaultUri(RingtoneManager.TYPE_NOTIFICATION);

        // TextUtils.isEmpty is true for null as well, so a null message becomes "".
        if (TextUtils.isEmpty(message)) {
            message = "";
        }

        // setFlags replaces every flag already on the intent, leaving only
        // FLAG_ACTIVITY_CLEAR_TOP.
        intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);


        // Request code 0 with FLAG_UPDATE_CURRENT means a matching earlier pending intent gets its
        // extras replaced. FLAG_ONE_SHOT lets it be sent only once.
        PendingIntent resultPendingIntent = PendingIntent.getActivity(
                mContext,
                0, intent,
                PendingIntent.FLAG_ONE_SHOT | PendingIntent.FLAG_UPDATE_CURRENT);

        // Looked up once and kept in the field for later calls on this instance.
        if (notificationManager == null) {
            notificationManager = (NotificationManager)
                    mContext.getSystemService(Context.NOTIFICATION_SERVICE);
        }
        if (Build.VERSION.SDK_INT >=
                Build.VERSION_CODES.O) {
            // Don't forget to create the notification channel
            if (notificationManager == null) {
                notificationManager = (NotificationManager) mContext.getSystemService(Context.NOTIFICATION_SERVICE);
            }
            if (Build.VERSION.SDK_INT >=
                    Build.VERSION_CODES.O) {
                String NOTIFICATION_CHANNEL_ID = "0";
                if (mChannel == null) {
                    // The channel's name is the title passed on the first call for this instance;
                    // IMPORTANCE_HIGH lets it show as a heads-up notification.
                    mChannel = new NotificationChannel(NOTIFICATION_CHANNEL_ID, title, NotificationManager.IMPORTANCE_HIGH);
                    // Configure the notification channel.
                    mChannel.setDescription("TTT");
                    mChannel.enableVibration(true);
                    notificationManager.createNotificationChannel(mChannel);
                }

                NotificationCompat.Builder notificationBuilder;

                // On O and later the channel id must match a created channel, otherwise the system
                // does not show the notification.
                notificationBuilder = new NotificationCompat.Builder(mContext, NOTIFICATION_CHANNEL_ID);

                NotificationCompat.BigTextStyle bigTextStyle = new NotificationCompat.BigTextStyle();
                bigTextStyle.bigText(message);
                bigTextStyle.setBigContentTitle(title);

                notificationBuilder.setContentTitle(title)
                        .setContentText(message)
                        .setDefaults(Notification.DEFAULT_SOUND)
                        .setAutoCancel(true)
                        .setWhen(getTimeMilliSec(timeStamp))
                        .setStyle(bigTextStyle)
                        .setLargeIcon(BitmapFactory.decodeResource(mContext.getResources(),
                                R.mipmap.app_icon))
                        .setBadgeIconType(NotificationCompat.BADGE_ICON_SMALL)
                        .setContentIntent(resultPendingIntent)
                        .setSmallIcon(R.mipmap.app_icon)
                        .setChannelId(NOTIFICATION_CHANNEL_ID)
                        .setPriority(Notification.PRIORITY_MAX)
                        .setSound(RingtoneManager.getDefaultUri(RingtoneManager.TYPE_NOTIFICATION));

                Notification notification = notificationBuilder.build();
                // This branch posts under id 0 rather than NOTIFICATION_ID, so it replaces only
                // notifications posted with id 0.
                notificationManager.notify(0, notification);
            }
        } else if (Build.VERSION.SDK_INT >=
                Build.VERSION_CODES.N) {
            // The framework Notification.Builder is used directly here, and the result is kept in
            // the notification field.
            notification = new Notification.Builder(mContext)
                    .setVisibility(Notification.VISIBILITY_PUBLIC)
                    .setSmallIcon(R.mipmap.app_icon)
                    .setContentTitle(title)
                    .setContentText(message)
                    .setDefaults(Notification.DEFAULT_SOUND)
                    .setSound(alarmSound)
                    .setAutoCancel(true)
                    .setStyle(new Notification.BigTextStyle().bigText(message))
                    .setWhen(getTimeMilliSec(timeStamp))
                    .setPriority(Notification.PRIORITY_MAX)
                    .setLargeIcon(BitmapFactory.decodeResource(mContext.getResources(), R.mipmap.app_icon))
                    .setContentIntent(resultPendingIntent)
                    .setCategory(Notification.CATEGORY_SOCIAL)
                    .build();
            notificationManager.notify(NOTIFICATION_ID, notification);
        } else if (Build.VERSION.SDK_INT >=
                Build.VERSION_CODES.LOLLIPOP) {
            // Same chain as the N branch; setVisibility needs Lollipop or later, which this branch
            // guarantees.
            notification = new Notification.Builder(mContext)
                    .setVisibility(Notification.VISIBILITY_PUBLIC)
                    .setSmallIcon(R.mipmap.app_icon)
                    .setContentTitle(title)
                    .setContentText(message)
                    .setDefaults(Notification.DEFAULT_SOUND)
                    .setSound(alarmSound)
                    .setAutoCancel(true)
                    .setStyle(new Notification.BigTextStyle().bigText(message))
                    .setWhen(getTimeMilliSec(timeStamp))
                    .setPriority(Notification.PRIORITY_MAX)
                    .setLargeIcon(BitmapFactory.decodeResource(mContext.getResources(), R.mipmap.app_icon))
                    .setContentIntent(resultPendingIntent)
                    .setCategory(Notification.CATEGORY_SOCIAL)
                    .build();
            notificationManager.notify(NOTIFICATION_ID, notification);
        } else {
            Log.e(TAG, "other ");
            // Below Lollipop the compat builder is used with no big-text style, so long messages
            // are not expanded.
            notificationCompat = new NotificationCompat.Builder(mContext)
                    .setVisibility(NotificationCompat.VISIBILITY_PUBLIC)
                    .setSmallIcon(R.mipmap.app_icon)
                    .setContentTitle(title)
                    .setContentText(message)
                    .setAutoCancel(true)
                    .setDefaults(Notification.DEFAULT_SOUND)
                    .setWhen(getTimeMilliSec(timeStamp))
                    .setSound(alarmSound)
                    .setPriority(Notification.PRIORITY_MAX)
                    .setLargeIcon(BitmapFactory.decodeResource(mContext.getResources(), R.mipmap.app_icon))
                    .setContentIntent(resultPendingIntent)
                    .setCategory(Notification.CATEGORY_SOCIAL);
            notificationManager.notify(NOTIFICATION_ID, notificationCompat.build());
        }

    }

    /**
     * Parses a "yyyy-MM-dd HH:mm:ss" string in the device's default time zone and returns epoch
     * milliseconds. Text that cannot be parsed prints a stack trace and yields 0, so the
     * notification's time becomes the epoch.
     */
    public static long getTimeMilliSec(String timeStamp) {
        // A new formatter per call avoids sharing one SimpleDateFormat, which is not thread-safe.
        SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
        try {
            Date date = format.parse(timeStamp);
            return date.getTime();
        } catch (ParseException e) {
            e.printStackTrace();
        }
        // Reached only when parsing throws ParseException.
        return 0;
    }
}
