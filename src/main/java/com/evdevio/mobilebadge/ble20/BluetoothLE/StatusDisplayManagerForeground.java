/*
 * Display manager for the foreground mode that does nothing: it ignores every status change, and
 * enabling or disabling it has no effect.
 */
package com.evdevio.mobilebadge.ble20.BluetoothLE;

import android.content.Context;

import com.evdevio.mobilebadge.ble20.enums.ConnectionStatus;

public class StatusDisplayManagerForeground extends StatusDisplayManager {
    private static StatusDisplayManagerForeground instance;
    protected static StatusDisplayManager getInstance(Context context) {
        if(instance!= null) {
            return instance;
        } else {
            return new StatusDisplayManagerForeground(context);
        }
    }

    private StatusDisplayManagerForeground(Context context) {
        super(context);
    }

    /**
     * Status changes published while this manager is set produce no notification.
     */
    @Override
    public void onStatusChanged(ConnectionStatus connectionStatus) {

    }

    @Override
    public void disableDisplay(Context context) {

    }

    @Override
    public void enableDisplay(Context context) {

    }
}
