package com.evdevio.mobilebadge.ble20.enums;

/**
 * ONE_TIME connects once a Connect press, REPEATING reconnects each time the reader lets go.
 */
public enum ConnectMethod {
    ONE_TIME,
    REPEATING
}
