package com.evdevio.mobilebadge.ble20.BluetoothLE;

import android.bluetooth.BluetoothDevice;
import android.content.Context;
import android.os.AsyncTask;
import android.os.Build;
import android.util.Log;

import com.evdevio.mobilebadge.ble20.AppController;
import com.evdevio.mobilebadge.ble20.enums.ConnectionStatus;
import com.evdevio.mobilebadge.ble20.enums.PhonesAndManufacturers;
import com.evdevio.mobilebadge.ble20.enums.ScanToggle;
import com.evdevio.mobilebadge.ble20.utils.PhoneData;
import com.evdevio.mobilebadge.ble20.utils.TimeoutTimer;

import io.reactivex.subjects.BehaviorSubject;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Objects;

import no.nordicsemi.android.support.v18.scanner.BluetoothLeScannerCompat;
import no.nordicsemi.android.support.v18.scanner.ScanCallback;
import no.nordicsemi.android.support.v18.scanner.ScanFilter;
import no.nordicsemi.android.support.v18.scanner.ScanResult;
import no.nordicsemi.android.support.v18.scanner.ScanSettings;

/**
 * Singleton that runs the foreground BLE scan for readers and, from each scan result, decides
 * whether to open a GATT connection to the scanned device.
 */
@SuppressWarnings("unused")
public class BleScanner {

    //<editor-fold  desc="public members">
    public int rssiThreshold;
    //</editor-fold>

    //<editor-fold  desc="private constants">
    private static final String TAG = BleScanner.class.getSimpleName();
    //</editor-fold>

    //<editor-fold  desc="private members">
    private final Context mContext;
    private static BleScanner instance;
    private BluetoothLeScannerCompat bluetoothLeScannerCompat;
    private Callback callback;
    private volatile boolean isScanning = false;

    //</editor-fold>

    //<editor-fold  desc="references to other objects">
    private AppController mAppController;
    //</editor-fold>

    //<editor-fold  desc="ctor">

    public static BleScanner getInstance(Context context) {
        // Only the first call creates the scanner. The context passed by any later call is
        // ignored.
        if (instance == null) {
            instance = new BleScanner(context);
        }
        return instance;
    }


    private BleScanner(Context context) {
        mContext = context;
        // The application object must be an AppController, or this cast throws ClassCastException.
        mAppController = (AppController)mContext.getApplicationContext();

        callback = new Callback();
        bluetoothLeScannerCompat = BluetoothLeScannerCompat.getScanner();

        // A model entry takes precedence over a manufacturer entry. With neither, the source is
        // recorded as "Default".
        if(PhonesAndManufacturers.get(PhoneData.getDeviceModel()) != null) {
            mAppController.rssiTresholdValueSource.set("Device data available");
        } else if(PhonesAndManufacturers.get(PhoneData.getDeviceManufacturer()) != null) {
            mAppController.rssiTresholdValueSource.set("Manufacturer data available");
        } else {
            mAppController.rssiTresholdValueSource.set("Default");
        }
    }
    //</editor-fold>


    //<editor-fold  desc="methods">

    /**
     * Triggers when new BLE reader devices is found and for 2 seconds no other devices is found
     */
    public void onScannerTimeout() {
        // No available scanner in range
        if (mAppController != null) {
            // Whatever connection state, show that Scanner is in Scan mode continuously
            mAppController.getConnectionStatus().onNext(ConnectionStatus.ScanStarted);
        }
    }

    /**
     * Non-legacy mode also reports extended advertisements. Low-latency mode scans continuously at
     * the highest duty cycle.
     */
    private static ScanSettings getSettings() {
        return new ScanSettings.Builder()
                .setLegacy(false)
                .setScanMode(ScanSettings.SCAN_MODE_LOW_LATENCY)
                .build();
    }

    /**
     * Background scanning in ScanManager uses the same filter list, so both scans match the same
     * advertisers: manufacturer ID plus the V2 data under the V2 mask.
     */
    public static List<ScanFilter> getFilters() {
        List<ScanFilter> filters = new ArrayList<>();
        ScanFilter mScanFilter2 = new ScanFilter.Builder()
                .setManufacturerData(EvdevioDevice.MANUFACTURER_ID, EvdevioDevice.MANUFACTURER_SPECIFIC_DATA_V2, EvdevioDevice.MANUFACTURER_DATA_MASK_V2)
                .build();
        Log.d(TAG, "scan filter 2: " + mScanFilter2.toString());
        filters.add(mScanFilter2);
        return filters;
    }

    public boolean isScanning() {
        return isScanning;
    }

    /**
     * Start and stop run on an AsyncTask worker thread, one after the other. The flag and the
     * status are set right away on the caller's thread.
     */
    public void scanForBleDevices(final boolean enable) {

        if (enable) {
            // Start the scanner
            isScanning = true;
            AsyncTask.execute(() -> {
                bluetoothLeScannerCompat.startScan(getFilters(), getSettings(), callback);
                Log.d(TAG, "scanForBleDevices: scan enabled");
            });
            // Published before the worker has actually started the scan.
            mAppController.getConnectionStatus().onNext(ConnectionStatus.ScanStarted);
        } else {
            // Stop the Scanner
            isScanning = false;
            AsyncTask.execute(() -> {
                bluetoothLeScannerCompat.stopScan(callback);
                Log.d(TAG, "scanForBleDevices: scan disabled");
            });
            mAppController.getConnectionStatus().onNext(ConnectionStatus.ScanStopped);
        }
    }

    /**
     * Starts a scan only when the flag says none is running. The flag is set before the worker
     * starts the scan, so calling this twice in quick succession starts once.
     */
    public void restartScanForBleDevices() {
        if (!isScanning) {
            scanForBleDevices(true);
        }
    }
    //</editor-fold>


    //<editor-fold  desc="Scanner callback methods">

    public class Callback extends ScanCallback {
        /**
         * Milliseconds without a qualifying scan result before onScannerTimeout reports
         * ScanStarted again.
         */
        public static final long SCANNED_READER_TIMEOUT = 2000;
        TimeoutTimer timeoutTimer;

        public Callback() {
            super();
            // The timer calls back into the outer scanner, so status changes go to the same
            // AppController.
            timeoutTimer = new TimeoutTimer(BleScanner.this::onScannerTimeout,
                    SCANNED_READER_TIMEOUT);
        }

        @Override
        public void onScanResult(int callbackType, final ScanResult result) {

            BehaviorSubject<ConnectionStatus> connectionStatus = mAppController.getConnectionStatus();

            super.onScanResult(callbackType, result);
            rssiThreshold = mAppController.currentThresholdRssiAt15cm.get();

            final BluetoothDevice scannedDevice = result.getDevice();

            // Only the first scanned device is stored. Later results do not replace it while one
            // is set. The connection below is opened to this result's device, but the pending GATT
            // is recorded on the stored one.
            if(mAppController.getBleDevice() == null) {
                mAppController.setBleDevice(new EvdevioDevice(scannedDevice));
            }

            // Only negative RSSI values are processed. Results with RSSI 0 or above are logged and
            // dropped.
            if(result.getRssi() < 0) {
                mAppController.currentRssi.set(result.getRssi());
                // Throws if the result has no scan record, which ends processing of this result.
                Log.d("onScanResult", "scanned device name: " +
                        Objects.requireNonNull(result.getScanRecord()).getDeviceName() + ", scanned device: " +
                        result.getDevice() + ", ManufacturerSpecificData: " +
                        Arrays.toString(result.getScanRecord().getManufacturerSpecificData().valueAt(0)) +
                        ", rssi: " + result.getRssi() + ", scannedBluetoothDevice "  + mAppController.getBleDevice());

                // Compared strictly against the threshold. With a threshold of -65, -60 connects
                // and -65 does not.
                final int currentRssi = result.getRssi();

                // While the toggle is off, results still update currentRssi but never trigger a
                // connection.
                if (mAppController.getScanToggle().getValue() == ScanToggle.ENABLED) {
                    // Scanning is enabled

                    // Is there no connection request pending?
                    if (mAppController.getBleDevice().isGattConnectorReadyForConnection()) {
                        // No request pending -> connection request could be sent

                        connectionStatus.onNext(ConnectionStatus.DeviceDiscoveredByScanning);


                        // The timer returned by checkAndRestartIfRunning replaces the field, so
                        // the assignment must stay.
                        timeoutTimer = timeoutTimer.checkAndRestartIfRunning();

                        // No gatt request fired and device is not connected yet
                        if (!mAppController.getBleDevice().isDeviceConnected()) {
                            // Device is not connected and no gatt request fired
                            // Check if the RSSI of the scanned device is above the required threshold for connection request
                            if (currentRssi > mAppController.currentThresholdRssiAt15cm.get()) {
                                // rssi is above the requirement -> connection request could be sent

                                // Update GUI
                                connectionStatus.onNext(ConnectionStatus.BleConnectionRequested);
                                // The overload with a transport argument exists from API 23 on.
                                // TRANSPORT_LE keeps dual-mode devices on LE. Storing the returned
                                // GATT makes later results skip connecting until it is cleared.
                                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                                        // Start BLE connection build up.
                                        mAppController.getBleDevice().setBleGattWaitingForConnection(
                                                scannedDevice.connectGatt(mAppController,
                                                        false,
                                                        BleConnector.getInstance(mAppController).getBleGattConnectorCallback(),
                                                        BluetoothDevice.TRANSPORT_LE));

                                        Log.d(TAG, "onScanResult: connectGatt requested with Android >= M (7). scannedDevice "
                                                + scannedDevice + ", connectionPendingGatt " +
                                                mAppController.getBleDevice().getBleGattWaitingForConnection());
                                } else {

                                        // Start BLE connection build up.
                                        mAppController.getBleDevice().setBleGattWaitingForConnection(
                                                scannedDevice.connectGatt(mAppController,
                                                        false,
                                                        BleConnector.getInstance(mAppController).getBleGattConnectorCallback()));
                                        Log.d(TAG, "onScanResult: connectGatt requested with Android < M (7). scannedDevice "
                                                + scannedDevice + ", connectionPendingGatt " +
                                                mAppController.getBleDevice().getBleGattWaitingForConnection());
                                }
                            }
                        } else {
                            // Device already connected -> ignore this scan
                            Log.d(TAG, "onScanResult: ignore this scan, device already connected:  " + mAppController.getBleDevice().getBleConnectedGatt());
                        }
                    } else {
                        // There is a gatt request pending on a scanned device
                        Log.d(TAG, "onScanResult: ignore this scan, there is a connection request pending; connectionPendingGatt " +
                                mAppController.getBleDevice().getBleGattWaitingForConnection());
                    }

                } else {
                    // Scanning disabled, just display that the app is running
                    Log.d("onScanResult", "scanEnabled = false");
                }
            } else {
                Log.d("onScanResult", " rssi = " + result.getRssi() + " ignore the scan for values > 0");
            }

        }

        @Override
        public void onScanFailed(int errorCode) {
            super.onScanFailed(errorCode);
            Log.d(TAG, "onScanFailed: " + errorCode);
            // The failed scan is let go, so restartScanForBleDevices can start a new one.
            bluetoothLeScannerCompat.stopScan(this);
            isScanning = false;
            mAppController.getConnectionStatus().onNext(ConnectionStatus.ScannerFault);
        }

        @Override
        public void onBatchScanResults(List<ScanResult> results) {
            super.onBatchScanResults(results);
            // Not used
        }
    }
//</editor-fold>
}
