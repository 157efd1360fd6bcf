/*
 * Plays the badge reader against the tester screen to check when the phone connects: only after
 * Connect or with automatic connection on, only above the RSSI threshold, and no more in a test
 * sequence after ten connections. Other tests send a wrong authentication answer and an unknown
 * characteristic to the GATT server, remove the Android ID, and hold back the scanner's AsyncTask
 * work to count the scans it starts.
 */
package com.evdevio.mobilebadge.ble20;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.bluetooth.BluetoothGatt;
import android.bluetooth.BluetoothGattCharacteristic;
import android.bluetooth.le.ScanCallback;
import android.os.AsyncTask;
import android.provider.Settings;
import android.widget.Button;

import com.evdevio.mobilebadge.ble20.BluetoothLE.BleScanner;
import com.evdevio.mobilebadge.ble20.enums.ConnectionStatus;
import com.evdevio.mobilebadge.ble20.utils.PhoneData;

import io.reactivex.observers.TestObserver;

import java.util.ArrayList;
import java.util.List;
import java.util.UUID;
import java.util.concurrent.Executor;

import org.junit.Test;
import org.robolectric.util.ReflectionHelpers;
import org.robolectric.util.ReflectionHelpers.ClassParameter;

public class ConnectionTest extends AppTestBase {

    @Test
    public void connectGivesOneConnectionThatTheReaderAuthenticates() throws Exception {
        activity = startApp().get();
        Button connect = activity.findViewById(R.id.buttonConnect);

        // An advertisement updates the shown RSSI but gives no connection until Connect has been
        // pressed.
        advertise(-40);
        assertEquals("-40", shown(R.id.current_rssi_value_display));
        assertNull("no connection before Connect", pendingConnection());

        // Connect stays disabled from the click until the reader accepts the connection.
        click(connect);
        assertFalse(connect.isEnabled());
        advertise(-40);
        BluetoothGatt gatt = acceptConnection();
        assertEquals("1", shown(R.id.textCounter));
        assertTrue(connect.isEnabled());

        byte[] phoneId = authenticate();
        // The extended ID is the sixteen-digit Android ID in upper case, padded with zeros to
        // sixteen bytes; it is what the phone sends at the end of authentication.
        assertEquals(PhoneData.getExtendedAndroidIdAsHexString(), "0123456789ABCDEF0000000000000000");
        assertArrayEquals(PhoneData.getExtendedAndroidIdAsBytes(), phoneId);

        disconnect(gatt);
        advertise(-40);
        // One Connect press gives one connection: after the disconnect a new advertisement is
        // ignored and the counter stays at 1.
        assertNull("no second connection until Connect is pressed again", pendingConnection());
        assertEquals("1", shown(R.id.textCounter));
    }

    @Test
    public void onlyAReaderAboveTheThresholdIsConnected() {
        activity = startApp().get();
        click(activity.findViewById(R.id.cbConnectAuto));
        assertEquals(-60, app.currentThresholdRssiAt15cm.get());

        // With the threshold at -60, both -61 and -60 are refused and -59 connects, so the RSSI
        // must be strictly above the threshold.
        advertise(-61);
        assertNull(pendingConnection());
        advertise(-60);
        assertNull(pendingConnection());
        advertise(-59);
        assertNotNull(pendingConnection());
    }

    @Test
    public void connectAutomaticallyReconnectsAndShowsTheAverageDelay() throws Exception {
        activity = startApp().get();
        click(activity.findViewById(R.id.cbConnectAuto));

        // The delays are measured on the wall clock.
        connectOnce();
        // Each measured delay is at least its sleep, so the average of the two is at least (100 +
        // 300) / 2 = 200 ms; the upper bound leaves room for a slow run.
        Thread.sleep(100);
        connectOnce();
        Thread.sleep(300);
        connectOnce();

        assertEquals("3", shown(R.id.textCounter));
        long average = Long.parseLong(shown(R.id.textDelay));
        assertTrue("average of the two delays: " + average, average >= 200 && average < 5000);

        // Only a test sequence stops at ten connections.
        for (int i = 4; i <= 11; i++) {
            connectOnce();
        }
        assertEquals("11", shown(R.id.textCounter));
    }

    @Test
    public void testSequenceStopsByItselfAfterTenConnections() {
        activity = startApp().get();
        Button sequence = activity.findViewById(R.id.buttonTestSequence);
        assertEquals("Start test sequence", sequence.getText().toString());

        click(sequence);
        assertEquals("Stop test sequence", sequence.getText().toString());
        // Nine connections leave the sequence running; the tenth ends it, resets the button text
        // and blocks further connections.
        for (int i = 1; i < 10; i++) {
            connectOnce();
        }
        assertTrue(app.isTestRunning.get());
        connectOnce();

        assertEquals("10", shown(R.id.textCounter));
        assertEquals("Start test sequence", sequence.getText().toString());
        advertise(-40);
        assertNull(pendingConnection());
    }

    @Test
    public void gattServerRefusesAWrongAnswerAndOtherCharacteristics() throws Exception {
        startApp();
        TestObserver<ConnectionStatus> statuses = app.getConnectionStatus().test();
        shadowOf(gattServer()).notifyConnection(adapter.getRemoteDevice(READER_ADDRESS));

        // The reader's challenge here is sixteen zero bytes; the phone's answer to it is not
        // checked.
        writeToPhone(phoneCharacteristic(), new byte[16]);
        byte[] phoneRandom = writeToPhone(phoneCharacteristic(), new byte[]{0}).clone();
        // The answer encrypts zeros rather than the phone's random, so it does not match; the
        // phone keeps its random on the characteristic and reports AuthenticationFailed.
        byte[] wrongAnswer = encrypt(new byte[16]);
        assertArrayEquals(phoneRandom, writeToPhone(phoneCharacteristic(), wrongAnswer));
        statuses.assertValueAt(statuses.valueCount() - 1, ConnectionStatus.AuthenticationFailed);

        // A characteristic outside the phone's service is refused with ProcedureFailed; across the
        // whole exchange authentication started but never succeeded.
        BluetoothGattCharacteristic other = new BluetoothGattCharacteristic(UUID.randomUUID(),
                BluetoothGattCharacteristic.PROPERTY_WRITE, BluetoothGattCharacteristic.PERMISSION_WRITE);
        writeToPhone(other, new byte[16]);
        statuses.assertValueAt(statuses.valueCount() - 1, ConnectionStatus.ProcedureFailed);
        assertTrue(statuses.values().contains(ConnectionStatus.AuthenticationStarted));
        assertFalse(statuses.values().contains(ConnectionStatus.AuthenticationSucceeded));
    }

    @Test
    public void phoneIdFallsBackWithoutAnAndroidId() {
        // Without an Android ID, a rerun of onCreate falls back to the fixed eight bytes shown
        // here, padded with zeros like a real ID.
        Settings.Secure.putString(app.getContentResolver(), Settings.Secure.ANDROID_ID, null);
        app.onCreate();

        assertEquals("01020304050607080000000000000000", PhoneData.getExtendedAndroidIdAsHexString());
        assertArrayEquals(new byte[]{1, 2, 3, 4, 5, 6, 7, 8, 0, 0, 0, 0, 0, 0, 0, 0}, PhoneData.getExtendedAndroidIdAsBytes());
    }

    @Test
    public void theScanStartsOnceAndStartsAgainAfterItFailed() {
        // The scanner's worker runs its tasks only when the test says so.
        List<Runnable> queued = new ArrayList<>();
        // Queueing the tasks instead of running them lets both restart calls be made before either
        // task runs; only one scan callback may result.
        ReflectionHelpers.callStaticMethod(AsyncTask.class, "setDefaultExecutor",
                ClassParameter.from(Executor.class, (Executor) queued::add));
        BleScanner scanner = BleScanner.getInstance(app);
        scanner.restartScanForBleDevices();
        scanner.restartScanForBleDevices();
        queued.forEach(Runnable::run);
        assertEquals(1, shadowOf(adapter.getBluetoothLeScanner()).getScanCallbacks().size());

        // The phone's stack drops the scan and reports the failure.
        ScanCallback failed = shadowOf(adapter.getBluetoothLeScanner()).getScanCallbacks().iterator().next();
        // The scan is stopped on the shadow as well as failed, so the old callback is gone and the
        // restart must register exactly one new one: a failed scan does not block the next start.
        adapter.getBluetoothLeScanner().stopScan(failed);
        failed.onScanFailed(ScanCallback.SCAN_FAILED_INTERNAL_ERROR);
        idle();
        queued.clear();
        scanner.restartScanForBleDevices();
        queued.forEach(Runnable::run);
        assertEquals(1, shadowOf(adapter.getBluetoothLeScanner()).getScanCallbacks().size());
    }
}
