package com.evdevio.mobilebadge.ble20.enums;

/**
 * Whether scan results may start a connection.
 */
public enum ScanToggle {
    ENABLED,
    DISABLED
}
