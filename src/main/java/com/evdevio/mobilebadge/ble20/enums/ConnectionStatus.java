package com.evdevio.mobilebadge.ble20.enums;

/**
 * The steps of a connection, as published through AppController.getConnectionStatus().
 */
public enum ConnectionStatus {
    BleDisconnected,
    BleConnectionRequested,
    BleConnectionSuccessful,
    DeviceDiscoveredByScanning,
    GattServerConnected,
    GattServerDisconnected,
    AuthenticationStarted,
    AuthenticationSucceeded,
    AuthenticationFailed,
    ProcedureFailed,
    ScanStarted,
    ScanStopped,
    ScannerFault
}
