/*
 * Composes a mailto intent whose body is one comma-separated row holding a measured RSSI, a
 * connection delay and device and app details, followed by a warning line. It then hands the
 * intent to an e-mail app.
 */
package com.evdevio.mobilebadge.ble20.utils;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;

public class EmailSender {
    public static final String DELIMITER = ",";
    public static final String NEW_LINE = "\n";
    public static final String WARNING_TEXT = "#----------------Please do not change the text above this line------------------#";
    public static final String[] EVDEVIO_RECEIVING_EMAIL = {"support@vendor.example"};
    public static final String SUBJECT = "Mobile Badge BLE 2.0 RSSI Data";

    /**
     * Send an e-mail with provided RSSI and delay values
     * @param rssi              saved RSSI value after disconnect
     * @param connectionDelay   average of delay between each connection trial until reader answers
     */
    public static void sendEmail(Context context, final String rssi, final String connectionDelay) {
        // ACTION_SENDTO with a bare mailto URI limits the choice to e-mail apps, while recipients
        // and subject travel as extras.
        Intent emailIntent = new Intent(Intent.ACTION_SENDTO);
        emailIntent.setData(Uri.parse("mailto:"));
        // Needed because the caller may pass a context that is not an activity, such as the
        // application's base context.
        emailIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        emailIntent.putExtra(Intent.EXTRA_EMAIL, EVDEVIO_RECEIVING_EMAIL);
        emailIntent.putExtra(Intent.EXTRA_SUBJECT, SUBJECT);
        // Field order is fixed: rssi, delay, then thirteen device values, each preceded by a
        // comma, with a trailing comma before the newline. A null value, such as a missing
        // Bluetooth name, appears as the text "null".
        String emailText = rssi + DELIMITER + connectionDelay
                + DELIMITER + PhoneData.getDeviceManufacturer()
                + DELIMITER + PhoneData.getDeviceBrand() +
                DELIMITER + PhoneData.getDevice() +
                DELIMITER + PhoneData.getDeviceModel() +
                DELIMITER + PhoneData.getDeviceName() +
                DELIMITER + PhoneData.getDisplay() +
                DELIMITER + PhoneData.getHardware() +
                DELIMITER + PhoneData.getProduct() +
                DELIMITER + PhoneData.getAPI() +
                DELIMITER + PhoneData.getBtName() +
                DELIMITER + PhoneData.getBtAddress() +
                DELIMITER + PhoneData.getAndroidIdAsHexString() +
                DELIMITER + PhoneData.getAppVersion() +
                DELIMITER + NEW_LINE +
                WARNING_TEXT;
        emailIntent.putExtra(Intent.EXTRA_TEXT, emailText);

        // If no app can handle the intent, nothing is started and the method returns silently.
        if (emailIntent.resolveActivity(context.getPackageManager()) != null) {
            context.startActivity(emailIntent);
        }
    }
}
