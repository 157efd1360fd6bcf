/*
 * Handles the broadcasts that the background scan sends through ScanManager's PendingIntent when
 * matching readers are reported. On receipt it logs the intent, ends the background scan, marks
 * the scan as background-triggered, shows the scanning notification and hands over to the
 * foreground connection scan.
 */
package com.evdevio.mobilebadge.ble20.BluetoothLE;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.util.Log;

import com.evdevio.mobilebadge.ble20.AppController;
import com.evdevio.mobilebadge.ble20.MobileBadgeActivity;
import com.evdevio.mobilebadge.ble20.enums.ScanTriggeredFrom;
import com.evdevio.mobilebadge.ble20.utils.BackgroundNotifications;

public class ScanBroadcastReceiver extends BroadcastReceiver {


    private final static String TAG = "ScanBroadcastReceiver";
    public static final String IS_BACKGROUND_SCAN_INTENT = "is_background_scan_intent";

    @Override
    public void onReceive(Context context, Intent intent) {
        String logs = "Action: " + intent.getAction() + "\n"
                + "URI: " + intent.toUri(Intent.URI_INTENT_SCHEME) + "\n";

        Log.d(TAG, logs);
        Log.d(TAG, intent.toString());
        Log.d(TAG, intentToString(intent));

        // Stopped first, so the batched background scan stops delivering broadcasts while the
        // foreground scan looks for a reader to connect to.
        ScanManager.stopBackgroundScanning(context);
        AppController controller = (AppController) context.getApplicationContext();
        controller.setScanTriggeredFrom(ScanTriggeredFrom.Background);

        // Let the user know that the app is scanning
        BackgroundNotifications.displayNotificationBackgroundScanStatus(context);

        // Not scanning yet
        if(!BleScanner.getInstance(context).isScanning()) {
            // Start connection procedure
            Log.d(TAG, "onReceive: startScanningForConnection() called");
            // Skipped while BleScanner's flag shows a scan running, so repeated broadcasts don't
            // start the scanner again. The flag is set on this thread before the worker starts the
            // scan.
            ScanManager.startScanningForConnection(context);
        }
    }

    private void startActivity(Context context) {
        // Open the activity
        Intent mIntent = new Intent(context, MobileBadgeActivity.class);
        mIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        mIntent.putExtra(IS_BACKGROUND_SCAN_INTENT, true);
        context.startActivity(mIntent);

    }

    /**
     * Builds a one-line dump of the action, the data string and every extra as key=value. A null
     * intent yields an empty string.
     */
    public static String intentToString(Intent intent) {
        if (intent == null) {
            return "";
        }

        StringBuilder builder = new StringBuilder();
        builder.append("action: " + intent.getAction());
        builder.append(" data: " + intent.getDataString());
        builder.append(" extras: ");
        if (intent.getExtras() != null) {
            for (String key : intent.getExtras().keySet())
                builder.append(key + "=" + intent.getExtras().get(key) + " ");
        }

        return builder.toString();
    }
}
