package com.evdevio.mobilebadge.ble20.enums;

/**
 * Where the connection scan was started from.
 */
public enum ScanTriggeredFrom {
    Foreground,
    Background
}
