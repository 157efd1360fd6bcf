package com.evdevio.mobilebadge.ble20.enums;

/**
 * TRIGGERED from a Connect press (or a test sequence) until the connection is made.
 */
public enum ConnectTrigger {
    NOT_TRIGGERED,
    TRIGGERED
}
