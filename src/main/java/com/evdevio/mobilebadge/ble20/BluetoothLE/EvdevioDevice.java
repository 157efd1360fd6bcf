/*
 * Tracks one scanned reader and the state of the GATT link to it, and supplies the advertisement
 * constants the scanner filters on. The link state is held in two handles: a pending handle, set
 * after BleScanner calls connectGatt, and a connected handle, set once a connection is confirmed.
 * BleScanner.onScanResult starts a new connectGatt only when no handle is pending and none is
 * connected, so these two fields gate each connection attempt. MANUFACTURER_SPECIFIC_DATA_V2 and
 * MANUFACTURER_DATA_MASK_V2 go, with MANUFACTURER_ID, into the scan filter built by
 * BleScanner.getFilters.
 */
package com.evdevio.mobilebadge.ble20.BluetoothLE;

import android.bluetooth.BluetoothDevice;
import android.bluetooth.BluetoothGatt;

import com.evdevio.simpleprotocol.datatypes.UInt16;
import com.evdevio.utils.Converter;

public class EvdevioDevice {
    public static final int MANUFACTURER_ID = 0x752;
    /**
     * Leading field of both the V1 and V2 manufacturer data arrays.
     */
    public static final com.evdevio.simpleprotocol.datatypes.Byte BLOCK_VERSION = new com.evdevio.simpleprotocol.datatypes.Byte("01");
    public static final com.evdevio.simpleprotocol.datatypes.Byte DEVICE_TYPE = new com.evdevio.simpleprotocol.datatypes.Byte("01");
    public static final UInt16 APPLICATION_CODE = new UInt16("0001");
    public static final UInt16 TRANSMISSION_TYPE = new UInt16("0001");
    public static final UInt16 APPLICATION_SPECIFIC_CODE = new UInt16("0001");
    public static final com.evdevio.simpleprotocol.datatypes.Byte TX_POWER = new com.evdevio.simpleprotocol.datatypes.Byte("00");
    public static final byte[] RESERVED_USER_DATA = {0,0};

    /**
     * The byte arrays are joined in argument order, so reordering these arguments changes the
     * resulting byte layout.
     */
    public static final byte[] MANUFACTURER_SPECIFIC_DATA_V1 = Converter.ConcatArrays(
            BLOCK_VERSION.getAsByteArray(),
            DEVICE_TYPE.getAsByteArray(),
            APPLICATION_CODE.getAsByteArray(),
            TRANSMISSION_TYPE.getAsByteArray(),
            APPLICATION_SPECIFIC_CODE.getAsByteArray(),
            TX_POWER.getAsByteArray(),
            RESERVED_USER_DATA
            );


    // V2 specific fields
    public static final com.evdevio.simpleprotocol.datatypes.Byte FW_VERSION_COMPAT_INDEX = new com.evdevio.simpleprotocol.datatypes.Byte("01");
    public static final com.evdevio.simpleprotocol.datatypes.Byte BT_MODULE_ID = new com.evdevio.simpleprotocol.datatypes.Byte("02");
    public static final com.evdevio.simpleprotocol.datatypes.Byte APPLICATION_CODE_V2 = new com.evdevio.simpleprotocol.datatypes.Byte("01");
    public static final com.evdevio.simpleprotocol.datatypes.Byte APPLICATION_SPECIFIC_CODE_V2 = new com.evdevio.simpleprotocol.datatypes.Byte("01");
    /**
     * Built the same way as V1 but from the V2 field set; BleScanner.getFilters matches
     * advertisements against this array together with MANUFACTURER_DATA_MASK_V2.
     */
    public static final byte[] MANUFACTURER_SPECIFIC_DATA_V2 = Converter.ConcatArrays(
            BLOCK_VERSION.getAsByteArray(),
            FW_VERSION_COMPAT_INDEX.getAsByteArray(),
            BT_MODULE_ID.getAsByteArray(),
            APPLICATION_CODE_V2.getAsByteArray(),
            APPLICATION_SPECIFIC_CODE_V2.getAsByteArray(),
            TX_POWER.getAsByteArray()
    );

    public static final byte[] MANUFACTURER_DATA_MASK_V2 = {0,0,0, 0,0,0};

    private static final String TAG = EvdevioDevice.class.getSimpleName();
    public static String DEVICE_NAME = "EVDEVIO";

    public BluetoothGatt getBleConnectedGatt() {
        return mBleConnectedGatt;
    }

    /**
     * Called once a connection is confirmed. Clearing the pending handle makes
     * isGattConnectorReadyForConnection true again, and isDeviceConnected then keeps BleScanner
     * from requesting another connection.
     */
    public void setBleConnectedGatt(BluetoothGatt bleConnectedGatt) {
        mBleConnectedGatt = bleConnectedGatt;

        // connection confirmed, we don't wait for a connection anymore
        mBleGattWaitingForConnection = null;
    }

    public boolean isGattConnectorWaitingForConnection() {
        return mBleGattWaitingForConnection != null;
    }
    /**
     * True when no connectGatt is pending. BleScanner checks this before it publishes
     * DeviceDiscoveredByScanning or requests a connection.
     */
    public boolean isGattConnectorReadyForConnection() {
        return mBleGattWaitingForConnection == null;
    }

    public BluetoothGatt getBleGattWaitingForConnection() {
        return mBleGattWaitingForConnection;
    }

    public void setBleGattWaitingForConnection(BluetoothGatt bleGattWaitingForConnection) {
        mBleGattWaitingForConnection = bleGattWaitingForConnection;
    }

    private BluetoothGatt mBleConnectedGatt = null;
    private BluetoothGatt mBleGattWaitingForConnection = null;

    private BluetoothDevice mBluetoothDevice;

    public BluetoothDevice getBluetoothDevice() {
        return mBluetoothDevice;
    }


    //<editor-fold desc="public methods">
    public EvdevioDevice(BluetoothDevice bluetoothDevice) {
        mBluetoothDevice = bluetoothDevice;
    }

    public boolean isDeviceConnected() {
        return mBleConnectedGatt != null;
    }

    /**
     * Clears both handles, so the next scan result passes both checks in BleScanner.onScanResult
     * and may start a new connectGatt.
     */
    public void disconnect() {
        mBleConnectedGatt = null;
        mBleGattWaitingForConnection = null;
    }

    @Override
    public String toString() {
        // Guards against a null BluetoothDevice, so logging such an object prints null instead of
        // throwing.
        if(mBluetoothDevice == null) {
            return "null";
        } else {
            return mBluetoothDevice.toString();
        }
    }
    //</editor-fold>
}
