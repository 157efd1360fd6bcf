/*
 * Shows connection status changes in the background scan notification. One instance is kept per
 * process. Its constructor subscribes an observer to AppController's connection status subject,
 * and onStatusChanged maps each status to notification text. disableDisplay disposes the
 * subscription and enableDisplay subscribes again; getInstance calls enableDisplay whenever it
 * returns the existing instance. This lets ScanManager turn the display off when background
 * scanning stops and on again when it restarts.
 */
package com.evdevio.mobilebadge.ble20.BluetoothLE;

import android.content.Context;
import android.util.Log;

import com.evdevio.mobilebadge.ble20.AppController;
import com.evdevio.mobilebadge.ble20.enums.ConnectionStatus;
import com.evdevio.mobilebadge.ble20.utils.BackgroundNotifications;

import io.reactivex.Observer;
import io.reactivex.disposables.Disposable;
import io.reactivex.subjects.BehaviorSubject;

public class StatusDisplayManagerBackground extends StatusDisplayManager {
    private static final String TAG = StatusDisplayManagerBackground.class.getName();
    private static StatusDisplayManagerBackground instance;

    protected static StatusDisplayManager getInstance(Context context) {
        if(instance!= null) {
            instance.enableDisplay(context);
            return instance;
        } else {
            // Kept for the process, so it holds the application rather than an activity.
            instance = new StatusDisplayManagerBackground(context.getApplicationContext());
            return instance;
        }
    }

    /**
     * Set by onSubscribe on each subscription, so it refers to the latest one. enableDisplay
     * checks it to avoid subscribing twice.
     */
    private Disposable disposable;

    /**
     * This single observer instance is reused for every subscription.
     */
    Observer<? super ConnectionStatus> observer = new Observer<ConnectionStatus>() {
        @Override
        public void onSubscribe(Disposable d) {
            disposable = d;
        }

        @Override
        public void onNext(ConnectionStatus connectionStatus) {
            onStatusChanged(connectionStatus);
        }

        @Override
        public void onError(Throwable e) {

        }

        @Override
        public void onComplete() {
            disposable.dispose();
        }
    };

    private StatusDisplayManagerBackground(Context context) {
        super(context);
        // A BehaviorSubject replays its latest value to a new subscriber, so if a status was
        // already published, the notification shows it right away.
        BehaviorSubject<ConnectionStatus> behaviorSubject = ((AppController)context.getApplicationContext()).getConnectionStatus();
        behaviorSubject.subscribe(observer);
    }

    @Override
    public void onStatusChanged(ConnectionStatus connectionStatus) {
        // Only the statuses with a case below change the notification. The GattServer cases only
        // log, and any other status, such as ScanStarted or ScanStopped, is ignored.
        switch (connectionStatus) {
            case ScannerFault:
                showStatus("Scan failed");
                break;
            // BleScanner publishes this status before it compares the RSSI. When the threshold is
            // exceeded, BleConnectionRequested follows at once and replaces this text with the
            // connecting message. The threshold shown is the value that onScanResult copied into
            // rssiThreshold just before.
            case DeviceDiscoveredByScanning:
                showStatus("Reader found, threshold value " + BleScanner.getInstance(mContext).rssiThreshold + " not reached");
                Log.d(TAG, "background onStatusChanged : " + "Reader found, threshold value " + BleScanner.getInstance(mContext).rssiThreshold + " not reached");
                break;
            case BleConnectionRequested:
                showStatus("Connecting. Please wait...");
                Log.d(TAG, "background onStatusChanged : " + "Connecting. Please wait...");
                break;
            case AuthenticationStarted:
                showStatus("Authentication in progress. Please wait...");
                Log.d(TAG, "background onStatusChanged : " + "Authentication in progress. Please wait...");
                break;
            case AuthenticationSucceeded:
                showStatus("Authentication successful");
                Log.d(TAG, "background onStatusChanged : " + "AuthenticationSucceeded");
                break;
            case AuthenticationFailed:
                Log.d(TAG, "onStatusChanged: " + "AuthenticationFailed");
                showStatus("Authentication failed");
                break;
            case GattServerDisconnected:
                Log.d(TAG, "reactToConnectionStatus: " + "GattServerDisconnected");
                break;
            case GattServerConnected:
                Log.d(TAG, "reactToConnectionStatus: " + "GattServerConnected");
                break;
            default:
                break;
        }
    }

    private void showStatus(String text) {
        BackgroundNotifications.displayNotificationBackgroundScanStatus(mContext, text);
    }



    //<editor-fold desc="public and private methods">
    @Override
    public void disableDisplay(Context context) {
        // After disposal, this manager receives no more status changes until enableDisplay.
        if (disposable != null) {
            disposable.dispose();
        }
    }

    @Override
    public void enableDisplay(Context context) {
        // Subscribes again after disableDisplay, so the one manager shows each background scan.
        if (disposable == null || disposable.isDisposed()) {
            ((AppController)context.getApplicationContext()).getConnectionStatus().subscribe(observer);
        }
    }

    //</editor-fold>
}
