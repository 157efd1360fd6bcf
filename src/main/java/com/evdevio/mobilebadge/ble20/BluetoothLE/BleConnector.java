/*
 * Keeps one app-wide GATT client callback that turns connection state changes into app state
 * updates. When the gatt that the device object is waiting on connects, the callback stores it as
 * the connected gatt and clears the connect trigger. It then bumps the connection counter, seeds
 * the RSSI with the threshold and publishes BleConnectionSuccessful. When any gatt disconnects,
 * the callback closes it, tells the device object to disconnect and publishes BleDisconnected. The
 * callback reads the controller from a static field that only the constructor sets, so getInstance
 * must run before any callback arrives.
 */
package com.evdevio.mobilebadge.ble20.BluetoothLE;

import android.bluetooth.BluetoothGatt;
import android.bluetooth.BluetoothGattCallback;
import android.bluetooth.BluetoothProfile;
import android.util.Log;

import com.evdevio.mobilebadge.ble20.AppController;
import com.evdevio.mobilebadge.ble20.enums.ConnectTrigger;
import com.evdevio.mobilebadge.ble20.enums.ConnectionStatus;
import com.evdevio.mobilebadge.ble20.utils.ValueFlattener;

public class BleConnector {

    private static final String TAG = BleConnector.class.getSimpleName();

    /**
     * Created on the first getInstance call; later calls return it unchanged.
     */
    private static BleConnector instance;
    private Callback mBleGattConnectorCallback = new Callback();
    /**
     * Static so the static nested Callback can reach it; it stays null until the private
     * constructor runs.
     */
    private static AppController mAppController;

    public static class Callback extends BluetoothGattCallback {

        @Override
        public void onConnectionStateChange(BluetoothGatt gatt, int status, int newState) {
            super.onConnectionStateChange(gatt, status, newState);

            switch (newState) {
                case BluetoothProfile.STATE_CONNECTED:
                    // Only the gatt that is pending a connection is accepted; any other gatt
                    // reporting connected is just logged and left as it is.
                    if (gatt.equals(mAppController.getBleDevice().getBleGattWaitingForConnection())) {
                        Log.d(TAG, "onConnectionStateChange:gatt " + gatt + ", status " + status + ", newState " + "STATE_CONNECTED" + ", connectedGatt " + mAppController.getBleDevice().getBleGattWaitingForConnection());

                        mAppController.getBleDevice().setBleConnectedGatt(gatt);
                        Log.d(TAG, "onConnectionStateChange: connectionPendingGatt set to null");

                        // postValue rather than setValue, because GATT callbacks arrive off the
                        // main thread; observers see the trigger cleared on the main thread
                        // afterwards.
                        mAppController.getConnectTrigger().postValue(ConnectTrigger.NOT_TRIGGERED);
                        // Read-then-set increment, e.g. 4 becomes 5; the tester screen resets it
                        // to 0 when the auto-connect box is toggled.
                        mAppController.connectionCounter.set(mAppController.connectionCounter.get() + 1);
                        // reset the calculated RSSI value here to the set threshold value,
                        // to avoid losing connection as soon as an 'older' RSSI value is retrieved from the device
                        for(int i=0; i<ValueFlattener.DEFAULT_PERIOD; i++)
                            mAppController.currentRssi.set(mAppController.currentThresholdRssiAt15cm.get());

                        // Published last, so observers see the connected gatt, the cleared trigger
                        // and the seeded RSSI already in place.
                        mAppController.getConnectionStatus().onNext(ConnectionStatus.BleConnectionSuccessful);

                    } else {
                        Log.d(TAG, "onConnectionStateChange:gatt unexpected:" + gatt + ", status " + status);
                    }

                    break;

                case BluetoothProfile.STATE_DISCONNECTED:
                    Log.d(TAG, "onConnectionStateChange:gatt " + gatt + ", status " + status + ", newState " + "STATE_DISCONNECTED" + ", connectedGatt " + mAppController.getBleDevice().getBleConnectedGatt());
                    // Closes whichever gatt reports the disconnect, not only the stored connected
                    // one, to release its client resources.
                    gatt.close();

                    mAppController.getBleDevice().disconnect();

                    mAppController.getConnectionStatus().onNext(ConnectionStatus.BleDisconnected);
                    break;
                // Intermediate states such as connecting or disconnecting are only logged.
                default:
                    Log.d(TAG, "onConnectionStateChange:gatt " + gatt + ", status " + status + ", newState " + newState + ", connectedGatt " + mAppController.getBleDevice().getBleConnectedGatt());

            }

        }
    }


    private BleConnector(AppController app) {
        mAppController = app;
    }

    /**
     * The argument is used only on the first call; after that it is ignored.
     */
    public static BleConnector getInstance(AppController app) {
        if (instance == null) {
            instance = new BleConnector(app);
        }
        return instance;
    }

    public Callback getBleGattConnectorCallback() {
        return mBleGattConnectorCallback;
    }
}
