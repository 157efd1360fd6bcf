/*
 * Runs a GATT server with one primary service holding one writable characteristic, and uses writes
 * to it for a three-step challenge-response with an AES key taken from an app property. In step 1,
 * the central's written value is encrypted and notified back. In step 2, any write makes the
 * server notify 16 fresh random bytes. In step 3, the written value is decrypted and compared with
 * those bytes. On a match the extended Android id is notified and AuthenticationSucceeded is
 * published; otherwise a failure status is published. The step lives in the Callback and returns
 * to step 1 on connect, disconnect, success and failure. startServer must open the server before
 * the response, notify and cancel methods are used.
 */
package com.evdevio.mobilebadge.ble20.BluetoothLE;

import android.bluetooth.BluetoothDevice;
import android.bluetooth.BluetoothGatt;
import android.bluetooth.BluetoothGattCharacteristic;
import android.bluetooth.BluetoothGattServer;
import android.bluetooth.BluetoothGattServerCallback;
import android.bluetooth.BluetoothGattService;
import android.bluetooth.BluetoothManager;
import android.bluetooth.BluetoothProfile;
import android.content.Context;
import android.os.ParcelUuid;
import android.util.Log;

import com.evdevio.mobilebadge.ble20.AppController;
import com.evdevio.mobilebadge.ble20.enums.ConnectionStatus;
import com.evdevio.mobilebadge.ble20.enums.ScanTriggeredFrom;
import com.evdevio.mobilebadge.ble20.utils.BackgroundNotifications;
import com.evdevio.mobilebadge.ble20.utils.Crypt;
import com.evdevio.mobilebadge.ble20.utils.PhoneData;

import io.reactivex.subjects.BehaviorSubject;

import java.security.GeneralSecurityException;
import java.security.SecureRandom;
import java.util.Arrays;

import javax.crypto.spec.SecretKeySpec;

public class BleGattServer {

    private static final String TAG = BleGattServer.class.getSimpleName();

    /**
     * Created under the class lock, so concurrent first calls still build a single instance.
     */
    private static BleGattServer instance;

    /**
     * Identifies the primary service that createService builds.
     */
    public static final ParcelUuid Service_UUID = ParcelUuid.fromString("0000b81d-0000-1000-8000-00805f9b34f0");

    /**
     * The one characteristic whose writes drive authentication; writes to any other characteristic
     * are answered with GATT_FAILURE.
     */
    public static final ParcelUuid Write_Characteristic_UUID = ParcelUuid.fromString("0000b81d-0000-1000-8000-00805f9b34f1");

    /**
     * Built once with this instance, so the authentication state survives stopServer and a later
     * startServer, which reuse it.
     */
    private final Callback mGattServerCallback;

    /**
     * Null while stopped; isRunning and startServer rely on that.
     */
    private BluetoothGattServer mBluetoothGattServer;

    private BleGattServer(Context context) {
        mGattServerCallback = new Callback(context, this);
    }

    /**
     * The context is used only by the first call, to build the callback.
     */
    public static BleGattServer getInstance(Context context) {
        synchronized (BleGattServer.class) {
            if(instance == null){
                instance = new BleGattServer(context);
            }
        }
        return instance;
    }

    /**
     * Makes the next write on the characteristic be treated as step 1 again.
     */
    public void resetAuthenticationState() {
        mGattServerCallback.resetAuthenticationState();
    }

    public static class Callback extends BluetoothGattServerCallback {

        private static final String TAG = "BleGattServerCallback";
        /**
         * Length in bytes of each random challenge made in step 2.
         */
        private static final int DATA_SIZE = 16;
        /**
         * Name of the AppController property that supplies the master key text.
         */
        public static String MASTER_KEY_PROPERTY_NAME="MASTER_KEY";
        private final Context mContext;

        private final BleGattServer mBleGattServer;

        /**
         * Built once in the constructor, so changing the property later does not affect this
         * callback.
         */
        private final SecretKeySpec key;

        private boolean authenticationSucceeded = false;
        /**
         * The challenge issued in step 2 and compared in step 3; it is null before the first step
         * 2 and after a disconnect.
         */
        private byte[] rand_phone;

        /**
         * Selects how the next write to the characteristic is interpreted.
         */
        private AuthenticationSteps authenticationState;

        private enum AuthenticationSteps {
            Step1RandomNumberTWN,
            Step2RandomNumberPhone,
            Step3EncryptedRandomNumberPhone,
        }

        public Callback(Context context, BleGattServer bleGattServer) {
            mContext = context;
            mBleGattServer = bleGattServer;
            // The application context must be an AppController, otherwise this cast throws.
            byte[] masterKey = Crypt.getAsByteArray(((AppController)mContext.getApplicationContext()).getAppProperty(MASTER_KEY_PROPERTY_NAME));
            key = new SecretKeySpec(masterKey , "AES");
            authenticationState = AuthenticationSteps.Step1RandomNumberTWN;
        }

        public void resetAuthenticationState() {
            authenticationState = AuthenticationSteps.Step1RandomNumberTWN;
        }

        @Override
        public void onConnectionStateChange(BluetoothDevice device, int status, int newState) {
            BehaviorSubject<ConnectionStatus> connectionStatus = ((AppController)mContext.getApplicationContext()).getConnectionStatus();

            switch (newState) {
                case BluetoothProfile.STATE_CONNECTED:
                    connectionStatus.onNext(ConnectionStatus.GattServerConnected);
                    Log.d(TAG, "onConnectionStateChange BluetoothDevice GattServerConnected: " + device);
                    // Every new connection starts authentication from step 1.
                    authenticationState = AuthenticationSteps.Step1RandomNumberTWN;
                    authenticationSucceeded = false;
                    break;
                case BluetoothProfile.STATE_DISCONNECTED:
                    connectionStatus.onNext(ConnectionStatus.GattServerDisconnected);
                    Log.d(TAG, "onConnectionStateChange BluetoothDevice DISCONNECTED: " + device);
                    // Drops the old challenge so that a later step-3 comparison can only match
                    // bytes issued in a newer step 2.
                    rand_phone= null;
                    authenticationSucceeded = false;
                    authenticationState = AuthenticationSteps.Step1RandomNumberTWN;
                    break;
                default:
                    Log.d(TAG, "onConnectionStateChange BluetoothDevice " + device +", status " + status + ", newState " +  newState);
            }
        }


        @Override
        public void onCharacteristicWriteRequest(BluetoothDevice device, int requestId, BluetoothGattCharacteristic characteristic, boolean preparedWrite, boolean responseNeeded, int offset, byte[] value) {
            super.onCharacteristicWriteRequest(device, requestId, characteristic, preparedWrite, responseNeeded, offset, value);

            BehaviorSubject<ConnectionStatus> connectionStatus = ((AppController)mContext.getApplicationContext()).getConnectionStatus();

            if (Write_Characteristic_UUID.getUuid().equals(characteristic.getUuid())) {

                Log.d(TAG, "Write request received with responseNeeded = " + responseNeeded);

                // The fixed acknowledgement is sent before the value is processed, so it does not
                // reflect the step's outcome; that outcome is reported only through
                // connectionStatus and notifications.
                if (responseNeeded) {
                    mBleGattServer.sendResponse(device, requestId, BluetoothGatt.GATT_SUCCESS, 0, new byte[]{0x01, 0x02});
                    Log.d(TAG, "Response to write request sent");
                }

                Log.d(TAG, "Characteristic Write request: " + Arrays.toString(value));

                // Each write advances the handshake by at most one step, and the current step
                // decides what the written bytes mean.
                switch (authenticationState) {
                    case Step1RandomNumberTWN:
                        Log.d(TAG, "Write rand_twn requested (Step 1 authentication)" + Arrays.toString(value));
                        connectionStatus.onNext(ConnectionStatus.AuthenticationStarted);

                        try {
                            // The written value is returned encrypted with the shared key. If
                            // encryption throws, the state stays at step 1, so the next write
                            // repeats this step.
                            byte[] e_rand_twn = Crypt.encryptData(value, key);
                            characteristic.setValue(e_rand_twn);
                            // confirm=false sends a notification rather than an indication; its
                            // result is only logged, and the step advances even when it is false.
                            boolean returnValue = mBleGattServer.notifyCharacteristicChanged(device, characteristic, false);
                            Log.d(TAG, "notifyCharacteristicChanged with rand_phone (Step 1 authentication) succeeded: " + returnValue);
                            Log.d(TAG, "notifyCharacteristicChanged with e_rand_twn (Step 1 authentication)" + Arrays.toString(e_rand_twn));
                            authenticationState = AuthenticationSteps.Step2RandomNumberPhone;
                        } catch (GeneralSecurityException e) {
                            e.printStackTrace();
                        }
                        break;

                    // The written bytes are ignored here; the write only asks for the server's
                    // challenge.
                    case Step2RandomNumberPhone:
                        Log.d(TAG, "Get rand_phone requested (Step 2 authentication), write value ignored: " + Arrays.toString(value));

                        // A new challenge is made on each pass through step 2, replacing any
                        // earlier one.
                        rand_phone = generateRandom();

                        characteristic.setValue(rand_phone);
                        boolean returnValue = mBleGattServer.notifyCharacteristicChanged(device, characteristic, false);
                        Log.d(TAG, "notifyCharacteristicChanged with rand_phone (Step 2 authentication) succeeded: " + returnValue);
                        Log.d(TAG, "notifyCharacteristicChanged with rand_phone (Step 2 authentication)" + Arrays.toString(rand_phone));
                        authenticationState = AuthenticationSteps.Step3EncryptedRandomNumberPhone;
                        break;

                    case Step3EncryptedRandomNumberPhone:
                        try {
                            // Authentication passes only if the decrypted bytes equal the stored
                            // challenge byte for byte, e.g. the same 16 bytes in the same order.
                            byte[] decryptedPhoneRand = Crypt.decryptData(value, key);
                            if (Arrays.equals(rand_phone, decryptedPhoneRand)) {
                                Log.d(TAG, "Write e_rand_twn requested (Step 3 authentication)" + Arrays.toString(rand_phone));

                                // On success, the notified payload is the extended Android id
                                // instead of crypto data.
                                characteristic.setValue(PhoneData.getExtendedAndroidIdAsBytes());
                                mBleGattServer.notifyCharacteristicChanged(device, characteristic, false);

                                Log.d(TAG, "Phone Id sent: " + PhoneData.getExtendedAndroidIdAsBytes());

                                connectionStatus.onNext(ConnectionStatus.AuthenticationSucceeded);
                                // Back to step 1, so a further write starts a fresh round.
                                authenticationState = AuthenticationSteps.Step1RandomNumberTWN;

                                Log.d(TAG, "parameter connected device: " + device + ", stored connected gatt: " + ((AppController)mContext.getApplicationContext()).getBleDevice().getBleConnectedGatt());

                                // if active and in background scanning mode, switch back to background scanning after successful authentication
                                if(((AppController)mContext.getApplicationContext()).getScanTriggeredFrom() == ScanTriggeredFrom.Background) {
                                    if (((AppController) mContext.getApplicationContext()).isBackgroundModeSettingOn.get()) {
                                        ScanManager.stopScanningForConnection(mContext);
                                        ScanManager.startBackgroundScanning(mContext);
                                        BackgroundNotifications.cancelNotificationScanStatus(mContext);
                                        Log.d(TAG, "Authentication successful, starting background scanning");
                                    }
                                }

                            } else {
                                // A mismatch publishes AuthenticationFailed and restarts at step
                                // 1.
                                connectionStatus.onNext(ConnectionStatus.AuthenticationFailed);
                                authenticationState = AuthenticationSteps.Step1RandomNumberTWN;
                            }
                        } catch (GeneralSecurityException e) {
                            // A decryption error is reported as ProcedureFailed, not
                            // AuthenticationFailed, and also restarts at step 1.
                            e.printStackTrace();
                            connectionStatus.onNext(ConnectionStatus.ProcedureFailed);
                            authenticationState = AuthenticationSteps.Step1RandomNumberTWN;
                        }
                        break;
                }
            } else {
                Log.e(TAG, "Invalid Characteristic Write: " + characteristic.getUuid());
                connectionStatus.onNext(ConnectionStatus.ProcedureFailed);
                // The failure response is sent even when the central asked for no response.
                mBleGattServer.sendResponse(device, requestId, BluetoothGatt.GATT_FAILURE, 0, null);
            }


        }

        /**
         * Uses a new SecureRandom for each call and fills DATA_SIZE bytes.
         */
        private byte[] generateRandom() {
            SecureRandom secureRandom = new SecureRandom();
            byte[] result = new byte[DATA_SIZE];
            secureRandom.nextBytes(result);
            return result;
        }
    }

    /**
     * This method and the two below need a running server, because they call mBluetoothGattServer
     * directly.
     */
    public void cancelConnection(BluetoothDevice device) {
        mBluetoothGattServer.cancelConnection(device);
        Log.d(TAG, "mBluetoothGattServer.cancelConnection requested, device: " + device);
    }

    public void sendResponse(BluetoothDevice device, int requestId, int status, int offset, byte[] value) {
        mBluetoothGattServer.sendResponse(device, requestId, status, offset, value);
    }

    public boolean notifyCharacteristicChanged(BluetoothDevice device, BluetoothGattCharacteristic characteristic, boolean confirm) {
        return mBluetoothGattServer.notifyCharacteristicChanged(device, characteristic, confirm);
    }

    /**
     * Opens the server only when none is open. If openGattServer returns null, the server stays
     * not running, so a later call tries again.
     */
    public void startServer(Context context) {
        final BluetoothManager bluetoothManager = (BluetoothManager) context.getSystemService(Context.BLUETOOTH_SERVICE);
        if (bluetoothManager != null) {
            if (!isRunning()) {
                mBluetoothGattServer = bluetoothManager.openGattServer(context, mGattServerCallback);
                if (mBluetoothGattServer != null) {
                    Log.d(TAG, "GATT server " + mBluetoothGattServer + " created");
                    mBluetoothGattServer.addService(createService());
                } else {
                    Log.e(TAG, "Unable to create/open GATT server");
                }
            } else {
                Log.d(TAG, "GATT server " + mBluetoothGattServer + " already running/exists");
            }
        } else {
            Log.e(TAG, "mBluetoothManager is null!");
        }
    }

    /**
     * Does nothing when already stopped. Setting the field to null lets isRunning report false and
     * lets startServer reopen the server. The authentication state is left as it is.
     */
    public void stopServer() {
        if (mBluetoothGattServer == null) return;
        mBluetoothGattServer.close();
        Log.d(TAG, "mBluetoothGattServer " + mBluetoothGattServer + " closed");
        mBluetoothGattServer = null;
    }

    public boolean isRunning() {
        return mBluetoothGattServer != null;
    }

    /**
     * The single characteristic is declared writable; the authentication steps also send their
     * replies as notifications on it.
     */
    private BluetoothGattService createService() {
        BluetoothGattService service = new BluetoothGattService(Service_UUID.getUuid(),
                BluetoothGattService.SERVICE_TYPE_PRIMARY);

        // Write characteristic
        BluetoothGattCharacteristic writeCharacteristic = new BluetoothGattCharacteristic(
                Write_Characteristic_UUID.getUuid(),
                //Properties
                BluetoothGattCharacteristic.PROPERTY_WRITE,
                //Permissions
                BluetoothGattCharacteristic.PERMISSION_WRITE);
        service.addCharacteristic(writeCharacteristic);
        return service;
    }
}
