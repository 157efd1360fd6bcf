package com.evdevio.mobilebadge.ble20.enums;

/**
 * Foreground: the connection scan with a callback; Background: the PendingIntent scan.
 */
public enum ScannerMode {
    Foreground,
    Background
}
