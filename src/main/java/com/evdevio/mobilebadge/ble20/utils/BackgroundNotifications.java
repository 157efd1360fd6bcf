/*
 * Posts and removes two ongoing status-bar notifications for background scanning. One says
 * scanning is on, and the other carries an authentication status text, each under its own
 * notification ID and channel. Each display method first registers its channel on Android 8.0 and
 * later, then builds and posts the notification, and the matching cancel method removes it by the
 * same ID. Both notifications open the main activity when tapped, through the shared pending
 * intent helper.
 */
package com.evdevio.mobilebadge.ble20.utils;

import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.graphics.BitmapFactory;
import android.os.Build;
import android.support.v4.app.NotificationCompat;

import com.evdevio.mobilebadge.ble20.MobileBadgeActivity;
import com.evdevio.mobilebadge.ble20.R;

/**
 * Class for background activity related notifications
 */
public class BackgroundNotifications {

    /**
     * Notification IDs keep the two notifications apart: posting again with the same ID replaces
     * the one already shown instead of adding a second.
     */
    public static final int BACKGROUND_SCAN_MODE_NOTIFICATION_ID     = 1;
    public static final int BACKGROUND_SCAN_STATUS_NOTIFICATION_ID = 2;
    /**
     * Each channel ID must match between channel creation and the builder, because on Android 8.0
     * and later a notification posted to a channel that was never created is not shown.
     */
    public static final String BACKGROUND_SCAN_MODE_NOTIFICATION_CHANNEL_ID = "background_scan_mode_notification_channel_01";
    public static final String BACKGROUND_SCAN_STATUS_NOTIFICATION_CHANNEL_ID = "background_scan_status_notification_channel_01";

    public static void displayNotificationBackgroundMode(Context context) {

        NotificationManager notificationManager =
                (NotificationManager)context.getSystemService(Context.NOTIFICATION_SERVICE);

        // create channel
        if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            // The user-visible name of the channel.
            CharSequence name = "Background scanning on indicator";
            int importance = NotificationManager.IMPORTANCE_HIGH;

            // Creating a channel whose ID already exists does not add a duplicate, so running this
            // on every display call is harmless.
            NotificationChannel mChannel = new NotificationChannel(BACKGROUND_SCAN_MODE_NOTIFICATION_CHANNEL_ID, name, importance);
            notificationManager.createNotificationChannel(mChannel);
        }

        // setOngoing(true) stops the user from swiping the notification away, so
        // cancelNotificationBackgroundMode is how it gets removed.
        NotificationCompat.Builder notificationCompatBuilder =
                new NotificationCompat.Builder(context, BACKGROUND_SCAN_MODE_NOTIFICATION_CHANNEL_ID)
                        .setSmallIcon(R.drawable.ic_scanning_phone_black_24dp) //TODO find alternative for small icon
                        .setLargeIcon(BitmapFactory.decodeResource(context.getResources(), R.mipmap.icon)) //TODO find alternative for large icon
                        .setContentIntent(getPendingIntentForActivity(context))
                        .setContentTitle("Background mode")
                        .setContentText("Scanning on")
                        .setOngoing(true);

        notificationManager.notify(BACKGROUND_SCAN_MODE_NOTIFICATION_ID, notificationCompatBuilder.build());
    }

    public static void cancelNotificationBackgroundMode(Context context) {
        NotificationManager notificationManager =
                (NotificationManager)context.getSystemService(Context.NOTIFICATION_SERVICE);

        notificationManager.cancel(BACKGROUND_SCAN_MODE_NOTIFICATION_ID);
    }

    /**
     * Calling this again with different text replaces the visible status, since the notification
     * ID stays the same.
     */
    public static void displayNotificationBackgroundScanStatus(Context context, String status) {

        NotificationManager notificationManager =
                (NotificationManager)context.getSystemService(Context.NOTIFICATION_SERVICE);

        // create channel
        if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            // The user-visible name of the channel.
            CharSequence name = "Background scanning status indicator";
            int importance = NotificationManager.IMPORTANCE_HIGH;

            NotificationChannel mChannel = new NotificationChannel(BACKGROUND_SCAN_STATUS_NOTIFICATION_CHANNEL_ID, name, importance);
            notificationManager.createNotificationChannel(mChannel);
        }

        NotificationCompat.Builder notificationCompatBuilder =
                new NotificationCompat.Builder(context, BACKGROUND_SCAN_STATUS_NOTIFICATION_CHANNEL_ID)
                        .setSmallIcon(R.drawable.ic_tap_and_play_black_24dp) //TODO find alternative for small icon
                        .setLargeIcon(BitmapFactory.decodeResource(context.getResources(), R.drawable.fn2i7400_desktop_reader_320p)) //TODO find alternative for large icon
                        .setContentIntent(getPendingIntentForActivity(context))
                        .setContentTitle("Authentication status")
                        .setContentText(status)
                        .setOngoing(true);

        notificationManager.notify(BACKGROUND_SCAN_STATUS_NOTIFICATION_ID, notificationCompatBuilder.build());
    }

    public static void displayNotificationBackgroundScanStatus(Context context) {
        displayNotificationBackgroundScanStatus(context, "Reader found");
    }

    public static void cancelNotificationScanStatus(Context context) {
        NotificationManager notificationManager =
                (NotificationManager)context.getSystemService(Context.NOTIFICATION_SERVICE);

        notificationManager.cancel(BACKGROUND_SCAN_STATUS_NOTIFICATION_ID);
    }

    /**
     * Method for providing Intent in order to enable the start of activity if Notification is clicked
     * @param context Context to be used
     * @return PendingIntent with activity to be started if notification is clicked
     */
    public static PendingIntent getPendingIntentForActivity(Context context) {
        Intent intent = new Intent(context, MobileBadgeActivity.class);
        // NEW_TASK is needed to start an activity from a context that is not an activity.
        // CLEAR_TASK clears any existing task of the activity first, so a tap always starts a
        // fresh instance.
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
        // Request code 0 with FLAG_UPDATE_CURRENT makes every call return the same PendingIntent
        // with its intent refreshed, so both notifications share one.
        return PendingIntent.getActivity(context, 0, intent, PendingIntent.FLAG_UPDATE_CURRENT);
    }
}
