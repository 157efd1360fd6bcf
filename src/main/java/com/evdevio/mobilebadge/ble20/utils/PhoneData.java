package com.evdevio.mobilebadge.ble20.utils;

import android.bluetooth.BluetoothAdapter;
import android.os.Build;

import com.evdevio.mobilebadge.ble20.enums.PhonesAndManufacturers;
import com.evdevio.utils.Converter;

/**
 * Get several permanent device and phone information
 */

public class PhoneData {

    private static final String TAG = PhoneData.class.getSimpleName();

    // TODO get this information from ref device!
    public static final int RSSI_DEVICE_THRESHOLD_AT_15CM = PhonesAndManufacturers.getRssiAt15cm(getDeviceManufacturer(), getDeviceModel());
    /**
     * These constants depend on each other and are evaluated in declaration order during class
     * loading. With a threshold of -60: MAX = round(-66.0) = -66, DELTA = -6, OFFSET = -66 -
     * 2*(-6) = -54.
     */
    public static final double RSSI_SETTING_DELTA_RATIO      = 1.1;  // 1.1 * distanceAt15cm
    public static final int RSSI_SETTING_MAX              = (int)Math.round(RSSI_DEVICE_THRESHOLD_AT_15CM * RSSI_SETTING_DELTA_RATIO);
    public static final int RSSI_SETTING_DELTA            = RSSI_SETTING_MAX - RSSI_DEVICE_THRESHOLD_AT_15CM;
    public static final int RSSI_SETTING_OFFSET           = RSSI_SETTING_MAX - 2*RSSI_SETTING_DELTA;

    /**
     * This is the fallback while no ID string is assigned. getAndroidIdAsBytes returns this same
     * array, so changing it changes the fallback for every caller.
     */
    public static final byte[] DEFAULT_ANDROID_ID_BYTES = new byte[] {0x01, 0x02, 0x03, 0x04, 0x05, 0x06, 0x07, 0x08};
    /**
     * This stays null until assigned, and the getters below fall back on null.
     */
    public static String ANDROID_ID_AS_HEX_STRING;

    /**
     * Eight zero bytes are appended to widen the 8-byte ID to 16 bytes.
     */
    public static final byte[] ANDROID_ID_EXTENDER_BYTES = new byte[]{0x00, 0x00, 0x00, 0x00, 0x00, 0x00, 0x00, 0x00};
    /**
     * This stays null until assigned, and getBtAddress returns it unchanged.
     */
    public static String BLUETOOTH_MAC_ADDRESS;

    /**
     * @return devicename
     */
    public static String getDeviceName() {
        String manufacturer = Build.MANUFACTURER;
        String model = Build.MODEL;
        // A case-insensitive prefix test avoids repeating the manufacturer when the model already
        // starts with it.
        if (model.toLowerCase().startsWith(manufacturer.toLowerCase())) {
            return capitalize(model);
        } else {
            return capitalize(manufacturer) + " " + model;
        }
    }

    /**
     * @return manufacturer
     */
    public static String getDeviceManufacturer() {
        return capitalize(Build.MANUFACTURER);
    }

    /**
     * @return model
     */
    public static String getDeviceModel() {
        String manufacturer = Build.MANUFACTURER;
        String model = Build.MODEL;
        if (model.toLowerCase().startsWith(manufacturer.toLowerCase())) {
            // This strips the manufacturer prefix and keeps every character after it, including a
            // leading space.
            return capitalize(model.substring(manufacturer.length()));
        } else {
            return model;
        }
    }

    /**
     * @return brand
     */
    public static String getDeviceBrand() {
        return Build.BRAND;
    }

    /**
     * @return device
     */
    public static String getDevice() {
        return Build.DEVICE;
    }

    /**
     * @return display
     */
    public static String getDisplay() {
        return Build.DISPLAY;
    }

    /**
     * @return hardware
     */
    public static String getHardware() {
        return Build.HARDWARE;
    }

    /**
     * @return product
     */
    public static String getProduct() {
        return Build.PRODUCT;
    }

    /**
     * @return API version
     */
    public static String getAPI() {
        return Integer.toString(Build.VERSION.SDK_INT);
    }

    /**
     * @return name of bluetooth module
     */
    public static String getBtName() {
        // The result is null when the device has no Bluetooth adapter.
        return BluetoothAdapter.getDefaultAdapter() == null ? null : BluetoothAdapter.getDefaultAdapter().getName();
    }

    /**
     * @return MAC address of bluetooth module
     */
    public static String getBtAddress() {
        return BLUETOOTH_MAC_ADDRESS;
    }

    /**
     * @return Android ID in Hex-String format (8 bytes, unsigned char in big-endian format)
     */
    public static String getAndroidIdAsHexString() {
        // The string form is upper-cased, while getAndroidIdAsBytes parses the stored string
        // unchanged.
        if (ANDROID_ID_AS_HEX_STRING != null) {
            return ANDROID_ID_AS_HEX_STRING.toUpperCase();
        }
        // Fallback ID if ANDROID_ID cannot be read
        return Converter.ByteArrayToHexString(DEFAULT_ANDROID_ID_BYTES);
    }

    /**
     * @return Android ID in byte format (8 bytes, unsigned char in big-endian format)
     */
    public static byte[] getAndroidIdAsBytes() {
        if (ANDROID_ID_AS_HEX_STRING != null) {
            return Converter.HexStringToByteArray(ANDROID_ID_AS_HEX_STRING);
        }
        // Fallback ID if ANDROID_ID cannot be read
        return DEFAULT_ANDROID_ID_BYTES;
    }

    /**
     * @return Extended Android ID in Hex-String format (16 bytes, unsigned char in big-endian format)
     * TODO Android ID should be provided HERE as 16-byte long ID instead of 2*(8 byte Extender array)!
     */
    public static String getExtendedAndroidIdAsHexString() {
        return getAndroidIdAsHexString()
                .concat(Converter.ByteArrayToHexString(ANDROID_ID_EXTENDER_BYTES));
    }

    /**
     * @return Extended Android ID in byte format (16 bytes, unsigned char in big-endian format)
     * TODO Android ID should be provided HERE as 16-byte long ID instead of 2*(8 byte Extender array)!
     */
    public static byte[] getExtendedAndroidIdAsBytes() {
        return Converter.ConcatArrays(getAndroidIdAsBytes(), ANDROID_ID_EXTENDER_BYTES);
    }

    /**
     * @param str string to be capitalized
     * @return capitalized string
     */
    static String capitalize(String str) {
        // Null and empty input both give "", so the result is never null.
        if (str == null || str.length() == 0) {
            return "";
        }
        char first = str.charAt(0);
        if (Character.isUpperCase(first)) {
            return str;
        } else {
            // Only the first character changes, and the rest is kept unchanged.
            return Character.toUpperCase(first) + str.substring(1);
        }
    }

    /**
     * Provide version string
     * @return version string
     */
    public static String getAppVersion() {
        return "1.2.5";
    }
}
