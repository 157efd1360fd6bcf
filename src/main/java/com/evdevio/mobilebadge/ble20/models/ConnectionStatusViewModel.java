package com.evdevio.mobilebadge.ble20.models;

import android.arch.lifecycle.ViewModel;

import com.evdevio.mobilebadge.ble20.AppController;
import com.evdevio.mobilebadge.ble20.enums.ConnectionStatus;

import io.reactivex.disposables.Disposable;

/**
 * While a test sequence runs, hands each new connection's count to the DeviceTester, which ends it.
 */
public class ConnectionStatusViewModel extends ViewModel {

    private Disposable subscription;

    public void observeConnectionStatus(AppController app) {
        subscription = app.getConnectionStatus().subscribe(status -> {
            if (status == ConnectionStatus.BleConnectionSuccessful && app.isTestRunning.get()) {
                app.deviceTester.notifyConnectionCounterChanged(app.connectionCounter.get());
            }
        });
    }

    @Override
    protected void onCleared() {
        if (subscription != null) {
            subscription.dispose();
        }
    }
}
