/*
 * Integer IDs for each bindable property name that layouts refer to; the binder mapper holds the
 * same number-to-name pairs in reverse, so a change here must be made there too.
 */
package com.evdevio.mobilebadge.ble20;

/**
 * Generated class from databinding library module.
 */
public class BR {
  /**
   * Zero is the ID used to signal that every bound property changed at once.
   */
  public static final int _all = 0;

  public static final int deviceThresholdRssiAt15cm = 1;

  public static final int backgroundModeOn = 2;

  public static final int rssiTresholdValueSource = 3;

  public static final int currentRssi = 4;

  public static final int deviceTester = 5;

  public static final int currentThresholdRssiAt15cmConverted = 6;

  public static final int connectionDelayAverage = 7;

  public static final int connectionCounter = 8;

  public static final int isTestRunning = 9;

  public static final int currentThresholdRssiAt15cm = 10;

  public static final int clickAction = 11;
}
