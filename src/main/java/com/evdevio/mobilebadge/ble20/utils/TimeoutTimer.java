package com.evdevio.mobilebadge.ble20.utils;

import java.util.Timer;
import java.util.TimerTask;

/**
 * A software timeout enables time delayed actions
 */
public class TimeoutTimer extends Timer {

    private TimeoutCallback timeoutCallback;
    private long timeout;
    private boolean running;

    /**
     * Ctor
     * @param callback The callback to be called at end of timeout
     * @param timeout The timeout in milliseconds
     */
    public TimeoutTimer(TimeoutCallback callback, long timeout)
    {
        running = false;
        this.timeoutCallback = callback;
        this.timeout = timeout;
    }

    /**
     * Returns true if object is currently running
     * @return the running flag
     */
    public boolean isRunning() {
        return running;
    }

    /**
     * Sets the running flag
     * @param isRunning new value of the running flag
     */
    public void setRunning(boolean isRunning) {
        running = isRunning;
    }

    /**
     * Cancels the timer if it is running
     */
    public void stop() {
        // Only timers returned by checkAndRestartIfRunning are marked running, so for any other
        // timer this does nothing.
        if (isRunning()) {
            this.cancel();
        }
    }

    /**
     * Cancels a running timer and returns a newly allocated timer object which is started immediately
     * @return a running timeout object tied to the same callback
     */
    public TimeoutTimer checkAndRestartIfRunning() {
        // Callers must replace their reference with the returned timer, because this object is not
        // scheduled by this call.
        if (isRunning()) {
            // A cancelled java.util.Timer cannot schedule again, which is why a new timer is
            // created.
            this.cancel();
        }

        TimeoutTimer timer = new TimeoutTimer(timeoutCallback, timeout);

        timer.schedule(new TimerTask() {
            @Override
            public void run() {
                // The callback runs on the timer's own background thread, not the caller's thread.
                timeoutCallback.call();
            }
        }, timeout);

        timer.setRunning(true);

        return timer;
    }

    /**
     * The callback called at end of running timeout
     */
    public interface TimeoutCallback {
        public void call();
    }
}
