/*
 * Base for status displays and holder of their context. getManager returns the background
 * singleton for Background, and the foreground manager for Foreground or any other value.
 */
package com.evdevio.mobilebadge.ble20.BluetoothLE;

import android.content.Context;

abstract public class StatusDisplayManager implements IStatusDisplayManager {
    protected Context mContext;

    StatusDisplayManager(Context context) {
        this.mContext = context;
    }

    static public StatusDisplayManager getManager(Type type, Context context) {
        switch (type) {
            case Foreground:
                return StatusDisplayManagerForeground.getInstance(context);
            case Background:
                // Getting the background manager also re-enables its subscription when an instance
                // already exists.
                return StatusDisplayManagerBackground.getInstance(context);
            default:
                return StatusDisplayManagerForeground.getInstance(context);
        }
    }

    public enum Type {
        Foreground,
        Background
    }

}
