package com.evdevio.utils;

/**
 * Constants shared by the protocol library and the app.
 */
public class Constants {
    /**
     * In the protocol's ASCII mode every byte travels as two hex characters.
     */
    public static final int NUMBER_OF_ASCII_CHARACTERS_PER_BYTE = 2;
}
