package com.evdevio.mobilebadge.ble20;

import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;
import android.bluetooth.BluetoothGatt;
import android.bluetooth.BluetoothGattCharacteristic;
import android.bluetooth.BluetoothGattServer;
import android.bluetooth.BluetoothProfile;
import android.bluetooth.le.ScanCallback;
import android.bluetooth.le.ScanRecord;
import android.bluetooth.le.ScanResult;
import android.os.AsyncTask;
import android.os.Looper;
import android.os.SystemClock;
import android.provider.Settings;
import android.view.View;
import android.widget.TextView;

import com.evdevio.mobilebadge.ble20.BluetoothLE.BleConnector;
import com.evdevio.mobilebadge.ble20.BluetoothLE.BleGattServer;
import com.evdevio.mobilebadge.ble20.BluetoothLE.BleScanner;
import com.evdevio.mobilebadge.ble20.BluetoothLE.StatusDisplayManagerBackground;

import java.util.concurrent.Executor;

import javax.crypto.Cipher;
import javax.crypto.spec.SecretKeySpec;

import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.util.ReflectionHelpers;
import org.robolectric.util.ReflectionHelpers.ClassParameter;

/**
 * Starts each test as a fresh process would: the host's phone (Bluetooth on, location permission
 * granted, an Android ID) and the app's singletons new. Its methods play the badge reader through
 * Robolectric's Bluetooth shadows.
 */
@RunWith(RobolectricTestRunner.class)
public abstract class AppTestBase {
    static final String ANDROID_ID = "0123456789abcdef";
    static final String READER_ADDRESS = "00:11:22:33:44:55";

    AppController app;
    MobileBadgeActivity activity;
    BluetoothAdapter adapter;

    @Before
    public void setUpPhone() {
        // The singletons keep their instance in a static field that outlives one test. Clearing it
        // makes each test build them against this test's application and shadows.
        for (Class<?> singleton : new Class<?>[]{BleScanner.class, BleConnector.class, BleGattServer.class,
                StatusDisplayManagerBackground.class}) {
            ReflectionHelpers.setStaticField(singleton, "instance", null);
        }
        app = (AppController) RuntimeEnvironment.getApplication();
        // Bluetooth on and the location permission are set before app.onCreate() below, so the app
        // starts on a phone that already has them.
        adapter = BluetoothAdapter.getDefaultAdapter();
        shadowOf(adapter).setEnabled(true);
        shadowOf(app).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION);
        // The phone's own values, there before the app starts: the app reads them in onCreate.
        Settings.Secure.putString(app.getContentResolver(), Settings.Secure.ANDROID_ID, ANDROID_ID);
        app.onCreate();
        // BleScanner starts and stops scans through AsyncTask: run them at once.
        ReflectionHelpers.callStaticMethod(AsyncTask.class, "setDefaultExecutor",
                ClassParameter.from(Executor.class, (Executor) Runnable::run));
    }

    ActivityController<MobileBadgeActivity> startApp() {
        // setup() runs the activity through create, start and resume. idle then runs what those
        // steps posted to the main looper.
        ActivityController<MobileBadgeActivity> controller = Robolectric.buildActivity(MobileBadgeActivity.class).setup();
        idle();
        return controller;
    }

    static void idle() {
        // Runs the tasks already due on the main looper. Delayed ones wait for an idleFor that
        // reaches their time.
        shadowOf(Looper.getMainLooper()).idle();
    }

    static void click(View view) {
        view.performClick();
        idle();
    }

    /**
     * The reader advertises with the manufacturer id 0x752 and the V2 data; the phone hears it
     * with the given RSSI.
     */
    void advertise(int rssi) {
        ScanResult result = advertisement(rssi);
        // Every scan callback registered at this moment gets the result. With no scan running, the
        // advertisement is lost.
        for (ScanCallback callback : shadowOf(adapter.getBluetoothLeScanner()).getScanCallbacks()) {
            callback.onScanResult(android.bluetooth.le.ScanSettings.CALLBACK_TYPE_ALL_MATCHES, result);
        }
        idle();
    }

    ScanResult advertisement(int rssi) {
        byte[] raw = {2, 1, 6, 9, (byte) 0xFF, 0x52, 0x07, 1, 1, 2, 1, 1, 0};
        // Of these constructor arguments only the device, the RSSI and the record matter here.
        // 0xff and 127 are the API's values for no advertising set id and no TX power.
        return new ScanResult(adapter.getRemoteDevice(READER_ADDRESS), 1, 1, 0, 0xff, 127, rssi, 0,
                ScanRecord.parseFromBytes(raw), SystemClock.elapsedRealtimeNanos());
    }

    String shown(int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    /**
     * @return the connection the phone asked for, or null
     */
    BluetoothGatt pendingConnection() {
        // Null while the app holds no device, not only while no connection is pending.
        return app.getBleDevice() == null ? null : app.getBleDevice().getBleGattWaitingForConnection();
    }

    /**
     * The reader accepts the connection the phone asked for.
     */
    BluetoothGatt acceptConnection() {
        // Call only while a connection is pending. With none, gatt is null and the shadow lookup
        // fails.
        BluetoothGatt gatt = pendingConnection();
        shadowOf(gatt).getGattCallback().onConnectionStateChange(gatt, BluetoothGatt.GATT_SUCCESS, BluetoothProfile.STATE_CONNECTED);
        idle();
        return gatt;
    }

    static void disconnect(BluetoothGatt gatt) {
        shadowOf(gatt).getGattCallback().onConnectionStateChange(gatt, BluetoothGatt.GATT_SUCCESS, BluetoothProfile.STATE_DISCONNECTED);
        idle();
    }

    /**
     * Advertises above the threshold, accepts the connection and lets go of it.
     */
    void connectOnce() {
        // -40 is above the default threshold of -60, so the app connects.
        advertise(-40);
        disconnect(acceptConnection());
    }

    BluetoothGattServer gattServer() {
        // Read by field name: renaming mBluetoothGattServer breaks every test that talks to the
        // GATT server.
        return ReflectionHelpers.getField(BleGattServer.getInstance(app), "mBluetoothGattServer");
    }

    BluetoothGattCharacteristic phoneCharacteristic() {
        return gattServer().getService(BleGattServer.Service_UUID.getUuid())
                .getCharacteristic(BleGattServer.Write_Characteristic_UUID.getUuid());
    }

    /**
     * The reader writes to the phone's characteristic; returns what the phone set on it.
     */
    byte[] writeToPhone(BluetoothGattCharacteristic characteristic, byte[] value) {
        BluetoothDevice reader = adapter.getRemoteDevice(READER_ADDRESS);
        // Request id 1, a plain write (not prepared) that wants a response, at offset 0.
        shadowOf(gattServer()).notifyOnCharacteristicWriteRequest(reader, 1, characteristic, false, true, 0, value);
        idle();
        return characteristic.getValue();
    }

    /**
     * AES as the reader does it, with the MASTER_KEY from assets/app.properties.
     */
    byte[] encrypt(byte[] data) throws Exception {
        String hexKey = app.getAppProperty("MASTER_KEY");
        // Two hex digits per key byte: "0A1B" would give {0x0A, 0x1B}, and 32 digits give a
        // 16-byte AES-128 key.
        byte[] key = new byte[hexKey.length() / 2];
        for (int i = 0; i < key.length; i++) {
            key[i] = (byte) Integer.parseInt(hexKey.substring(2 * i, 2 * i + 2), 16);
        }
        // ECB without padding: data must be a whole number of 16-byte blocks, or doFinal throws
        // IllegalBlockSizeException.
        Cipher cipher = Cipher.getInstance("AES/ECB/NoPadding");
        cipher.init(Cipher.ENCRYPT_MODE, new SecretKeySpec(key, "AES"));
        return cipher.doFinal(data);
    }

    /**
     * The reader's three authentication steps; returns what the phone finally sent.
     */
    byte[] authenticate() throws Exception {
        // The server sees the reader connected before the writes that follow.
        shadowOf(gattServer()).notifyConnection(adapter.getRemoteDevice(READER_ADDRESS));
        byte[] readerRandom = new byte[16];
        // A fixed seed gives the same reader random on every run.
        new java.util.Random(7).nextBytes(readerRandom);
        byte[] answer = writeToPhone(phoneCharacteristic(), readerRandom);
        org.junit.Assert.assertArrayEquals(encrypt(readerRandom), answer);
        // A one-byte write asks the phone for its own random. The copy keeps it apart from what
        // the next write sets on the characteristic.
        byte[] phoneRandom = writeToPhone(phoneCharacteristic(), new byte[]{0}).clone();
        return writeToPhone(phoneCharacteristic(), encrypt(phoneRandom));
    }
}
