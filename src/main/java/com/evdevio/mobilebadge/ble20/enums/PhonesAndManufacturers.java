package com.evdevio.mobilebadge.ble20.enums;

/**
 * RSSI at 15 cm from a reader, by phone model or maker, as measured with a reference reader.
 * Entries are named as PhoneData reports the model or maker; phones without one use DEFAULT.
 */
public enum PhonesAndManufacturers {
    DEFAULT(null, -60);

    private final String deviceName;
    private final int rssiAt15cm;

    PhonesAndManufacturers(String deviceName, int rssiAt15cm) {
        this.deviceName = deviceName;
        this.rssiAt15cm = rssiAt15cm;
    }

    /**
     * @param deviceName a phone model or maker
     * @return its entry, or null when it has none
     */
    public static PhonesAndManufacturers get(String deviceName) {
        for (PhonesAndManufacturers entry : values()) {
            if (deviceName != null && deviceName.equals(entry.deviceName)) {
                return entry;
            }
        }
        return null;
    }

    /**
     * @return the model's figure, else the maker's, else the default
     */
    public static int getRssiAt15cm(String manufacturer, String model) {
        PhonesAndManufacturers entry = get(model);
        if (entry == null) {
            entry = get(manufacturer);
        }
        if (entry == null) {
            entry = DEFAULT;
        }
        return entry.rssiAt15cm;
    }
}
