/*
 * Contract for reacting to connection status changes and for switching that display on and off.
 */
package com.evdevio.mobilebadge.ble20.BluetoothLE;

import android.content.Context;

import com.evdevio.mobilebadge.ble20.enums.ConnectionStatus;

public interface IStatusDisplayManager {
    void onStatusChanged(ConnectionStatus status);
    void disableDisplay(Context context);
    void enableDisplay(Context context);
}
