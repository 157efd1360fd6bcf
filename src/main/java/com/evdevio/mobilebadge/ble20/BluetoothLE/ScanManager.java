/*
 * Switches the app between two scanning modes. Background scanning registers a batched,
 * low-latency scan whose results reach ScanBroadcastReceiver through a PendingIntent, and it
 * installs the background status display. Foreground scanning makes sure the GATT server is
 * running and then starts BleScanner's callback-based scan, which requests connections. Each
 * switch sets AppController's function mode to match, and stopping background scanning sets it
 * back to Foreground.
 */
package com.evdevio.mobilebadge.ble20.BluetoothLE;

import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.util.Log;

import com.evdevio.mobilebadge.ble20.AppController;
import com.evdevio.mobilebadge.ble20.enums.ScannerMode;
import com.evdevio.mobilebadge.ble20.utils.BackgroundNotifications;

import no.nordicsemi.android.support.v18.scanner.BluetoothLeScannerCompat;
import no.nordicsemi.android.support.v18.scanner.ScanSettings;

public class ScanManager {

    //<editor-fold  desc="constants">
    public static final int BACKGROUND_SCAN_INTERVAL_DEFAULT_MILLIS = 500;
    private static final String TAG = ScanManager.class.getSimpleName();
    /**
     * A fixed request code makes getBackgroundModeIntent yield the same PendingIntent each time,
     * which lets stopBackgroundScanning name the scan that startBackgroundScanning registered.
     */
    public static final int BACKGROUND_SCAN_INTENT_REQUEST_CODE = 1;

    // </editor-fold>


    public static void startBackgroundScanning(Context context) {

        // For the Background type, an existing manager subscribes to status changes again if
        // stopBackgroundScanning had disabled it.
        StatusDisplayManager statusDisplayManager = StatusDisplayManager.getManager
                (StatusDisplayManager.Type.Background, context);

        // Set the manager
        ((AppController)context.getApplicationContext()).setDisplayManager(statusDisplayManager);


        BluetoothLeScannerCompat scanner = BluetoothLeScannerCompat.getScanner();
        // The report delay makes the scanner batch results and report them after about 500 ms
        // instead of once per advertisement.
        ScanSettings settings = new ScanSettings.Builder()
                .setLegacy(false)
                .setScanMode(ScanSettings.SCAN_MODE_LOW_LATENCY)
                .setReportDelay(BACKGROUND_SCAN_INTERVAL_DEFAULT_MILLIS)
                .build();
        scanner.startScan(BleScanner.getFilters(), settings, context, getBackgroundModeIntent(context));
        ((AppController) context.getApplicationContext()).setFunctionMode(ScannerMode.Background);
        Log.d(TAG, "startBackgroundScanning() called");
    }


    public static void stopBackgroundScanning(Context context) {
        if(((AppController) context.getApplicationContext()).getDisplayManager() != null) {
            ((AppController) context.getApplicationContext()).getDisplayManager().disableDisplay(context);
        }
        BluetoothLeScannerCompat scanner = BluetoothLeScannerCompat.getScanner();

        // Works with a freshly built PendingIntent because PendingIntent matching ignores extras
        // and uses the request code plus the intent's action and component, which are the same on
        // each call.
        scanner.stopScan(context, getBackgroundModeIntent(context));
        BackgroundNotifications.cancelNotificationScanStatus(context);

        ((AppController) context.getApplicationContext()).setFunctionMode(ScannerMode.Foreground);
        Log.d(TAG, "stopBackgroundScanning() called");
    }


    public static void startScanningForConnection(Context context) {

        ((AppController)context.getApplicationContext()).setFunctionMode(ScannerMode.Foreground);

        // Make sure the GATT server is running before scanning
        if (!BleGattServer.getInstance(context).isRunning()) {
            // Started before scanning so the server is already up when a scan result leads to a
            // connection.
            BleGattServer.getInstance(context).startServer(context);
        }
        BleScanner.getInstance(context).scanForBleDevices(true);
        Log.d(TAG, "startScanningForConnection() called");
    }


    public static void stopScanningForConnection(Context context) {
        BleScanner.getInstance(context).scanForBleDevices(false);
        Log.d(TAG, "stopScanningForConnection() called");
    }

    /**
     * This is used to specify which intent should be called when new scan result is found.
     * @see ScanBroadcastReceiver for the intent and processing the scan result.
     */
    public static PendingIntent getBackgroundModeIntent(Context context) {
        Intent intent = new Intent(context, ScanBroadcastReceiver.class);
        intent.setAction("com.evdevio.mobilebadge.ACTION_BLE_DEVICE_FOUND");
        intent.putExtra("some.extra", "value");
        return PendingIntent.getBroadcast(context, BACKGROUND_SCAN_INTENT_REQUEST_CODE, intent,
                PendingIntent.FLAG_UPDATE_CURRENT);
    }
}
