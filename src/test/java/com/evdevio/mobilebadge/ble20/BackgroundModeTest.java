/*
 * Drives the app through Robolectric while its activity is stopped. Leaving the app must swap the
 * callback scan for a PendingIntent scan and post an ongoing notification. A scan result delivered
 * to that PendingIntent must lead to a connection and an authentication, and returning to the app
 * must end background scanning. The second test calls ScanManager directly to check that status
 * notifications appear only while background scanning is on.
 */
package com.evdevio.mobilebadge.ble20;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Notification;
import android.app.NotificationManager;
import android.bluetooth.le.BluetoothLeScanner;
import android.bluetooth.le.ScanResult;
import android.bluetooth.le.ScanSettings;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;

import com.evdevio.mobilebadge.ble20.BluetoothLE.ScanManager;
import com.evdevio.mobilebadge.ble20.enums.ConnectionStatus;
import com.evdevio.mobilebadge.ble20.enums.ScannerMode;
import com.evdevio.mobilebadge.ble20.utils.BackgroundNotifications;
import com.evdevio.mobilebadge.ble20.utils.PhoneData;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowBluetoothLeScanner;

public class BackgroundModeTest extends AppTestBase {

    /**
     * Background scans are told apart from the foreground one by their PendingIntent; callback
     * scans have none and are left out, so the count reflects background scanning only.
     */
    private List<ShadowBluetoothLeScanner.ScanParams> pendingIntentScans() {
        List<ShadowBluetoothLeScanner.ScanParams> scans = new ArrayList<>();
        for (ShadowBluetoothLeScanner.ScanParams scan : shadowOf(adapter.getBluetoothLeScanner()).getActiveScans()) {
            if (scan.pendingIntent() != null) {
                scans.add(scan);
            }
        }
        return scans;
    }

    @Test
    public void leavingTheAppScansInTheBackgroundAndAReaderFoundThereIsAuthenticated() throws Exception {
        NotificationManager notifications = (NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE);
        app.isBackgroundModeSettingOn.set(true);
        ActivityController<MobileBadgeActivity> controller = startApp();

        // With the setting on, stopping the activity must leave exactly one PendingIntent scan and
        // post notification 1 flagged as an ongoing event.
        controller.pause().stop();
        idle();
        assertEquals(1, pendingIntentScans().size());
        Notification backgroundMode = shadowOf(notifications).getNotification(1);
        assertTrue((backgroundMode.flags & Notification.FLAG_ONGOING_EVENT) != 0);

        // A while later, the reader's advertisement reaches the PendingIntent scan.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        ArrayList<ScanResult> found = new ArrayList<>();
        found.add(advertisement(-40));
        // The intent carries the extras the platform puts on a PendingIntent scan delivery: the
        // list of results, here one advertisement at -40, and the callback type.
        Intent delivery = new Intent()
                .putParcelableArrayListExtra(BluetoothLeScanner.EXTRA_LIST_SCAN_RESULT, found)
                .putExtra(BluetoothLeScanner.EXTRA_CALLBACK_TYPE, ScanSettings.CALLBACK_TYPE_ALL_MATCHES);
        pendingIntentScans().get(0).pendingIntent().send(app, 0, delivery);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));

        // Once the receiver handles the result, the PendingIntent scan is gone and notification 2
        // is posted; the advertise that follows reaches the callback scan that replaced it.
        assertEquals("the receiver runs a connection scan instead", 0, pendingIntentScans().size());
        assertNotNull(shadowOf(notifications).getNotification(2));
        advertise(-40);
        acceptConnection();
        assertEquals(1, app.connectionCounter.get());
        assertArrayEquals(PhoneData.getExtendedAndroidIdAsBytes(), authenticate());

        // After the authenticated connection the app stays in background mode and restores both
        // its PendingIntent scan and notification 1.
        assertEquals(ScannerMode.Background, app.getFunctionMode());
        assertEquals(1, pendingIntentScans().size());
        assertNotNull(shadowOf(notifications).getNotification(1));

        // Starting the activity again brings the app to the foreground, which removes the
        // PendingIntent scan and cancels notification 1.
        controller.start();
        idle();
        assertEquals(0, pendingIntentScans().size());
        assertNull(shadowOf(notifications).getNotification(1));
    }

    @Test
    public void statusNotificationsFollowBackgroundScanningOnly() {
        NotificationManager notifications = (NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE);
        // Two starts and one stop leave background scanning off, so starts are not counted; the
        // fault status that follows must therefore post no status notification.
        ScanManager.startBackgroundScanning(app);
        ScanManager.startBackgroundScanning(app);
        ScanManager.stopBackgroundScanning(app);
        app.getConnectionStatus().onNext(ConnectionStatus.ScannerFault);
        assertNull(shadowOf(notifications).getNotification(BackgroundNotifications.BACKGROUND_SCAN_STATUS_NOTIFICATION_ID));

        ScanManager.startBackgroundScanning(app);
        app.getConnectionStatus().onNext(ConnectionStatus.AuthenticationFailed);
        Notification status = shadowOf(notifications).getNotification(BackgroundNotifications.BACKGROUND_SCAN_STATUS_NOTIFICATION_ID);
        assertEquals("Authentication failed", status.extras.getCharSequence(Notification.EXTRA_TEXT).toString());
    }
}
