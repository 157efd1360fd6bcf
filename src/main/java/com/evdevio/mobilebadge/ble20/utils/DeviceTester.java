package com.evdevio.mobilebadge.ble20.utils;

import com.evdevio.mobilebadge.ble20.AppController;
import com.evdevio.mobilebadge.ble20.enums.ConnectMethod;
import com.evdevio.mobilebadge.ble20.enums.ConnectTrigger;

public class DeviceTester {

    private static final int NUM_TEST_CONNECTIONS = 10;

    AppController app;

    private long lastTestConnectionDelayAverage;

    public DeviceTester(AppController app) {
        this.app = app;
    }

    /**
     * Do all the necessary initializations and start the test sequence
     */
    public void startTestSequence() {
        // sendTestResults reports 0 until stopTestSequence runs again. postValue delivers the new
        // modes to observers later, on the main thread.
        this.lastTestConnectionDelayAverage = 0;

        // initialize flag variable
        app.isTestRunning.set(true);
        // delete previously stored results
        app.connectionCounter.set(0);
        // set the triggered mode of the switch (button)
        app.getConnectTrigger().postValue(ConnectTrigger.TRIGGERED);
        // set the repeating mode of the switch (button)
        app.getConnectMethod().postValue(ConnectMethod.REPEATING);
    }

    public void stopTestSequence() {
        // save latest average value
        this.lastTestConnectionDelayAverage = app.connectionDelayAverage.get();

        // set the triggered mode of the switch (button)
        app.isTestRunning.set(true);  // this line has to be repeated here with true. Do not change!
        app.getConnectTrigger().postValue(ConnectTrigger.NOT_TRIGGERED);
        app.getConnectMethod().postValue(ConnectMethod.ONE_TIME);

        // switch off test flag
        app.isTestRunning.set(false);
    }

    /**
     * This sends the average saved by the last stopTestSequence, not a live value. The RSSI is
     * read at send time.
     */
    public void sendTestResults() {
        // Send e-mail with RSSI value and delay in csv string format
        EmailSender.sendEmail(app.getBaseContext(),
                Integer.toString(app.currentRssi.get()),
                Long.toString(this.lastTestConnectionDelayAverage));
    }

    // Methods used by callbacks
    public void notifyConnectionCounterChanged(int connectionCount) {
        // The sequence stops only when the count equals NUM_TEST_CONNECTIONS exactly.
        if(connectionCount == NUM_TEST_CONNECTIONS) {
            // stop the sequence
            stopTestSequence();
        }
    }
}
