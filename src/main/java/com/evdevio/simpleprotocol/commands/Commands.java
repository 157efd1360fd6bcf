/*
 * Names two command kinds as plain constants, separate from the command classes.
 */
package com.evdevio.simpleprotocol.commands;

public enum Commands {
    Beep,
    SearchTag,
}
