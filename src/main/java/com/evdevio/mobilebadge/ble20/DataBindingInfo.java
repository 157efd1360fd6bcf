/*
 * Empty class with no members, holding no state or behaviour.
 */
package com.evdevio.mobilebadge.ble20;

public class DataBindingInfo {}
