package com.evdevio.mobilebadge.ble20.enums;

/**
 * The screens MobileBadgeActivity switches to.
 */
public enum NavigationEvents {
    TESTER,
    SETTINGS,
    LOCATION_OFF
}
