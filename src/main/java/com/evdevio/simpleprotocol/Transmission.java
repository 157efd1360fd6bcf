package com.evdevio.simpleprotocol;

import com.evdevio.simpleprotocol.datatypes.DataTypes;

/**
 * The type Transmission defines how data is transmitted.
 * It holds the mode and CRC
 */
public class Transmission {
    public enum  Mode {
        ASCII,
        Binary
    }

    public enum CRC {
        On,
        Off,
    }

    public static final String TRANSMISSION_END_MARKER_ASCII_MODE = "\r";
    public static final int NUMBER_OF_BYTES_TRANSMISSION_LENGTH_BYTE_MODE = 2;
    public static final DataTypes TRANSMISSION_LENGTH_DATA_TYPE = DataTypes.UInt16;

    private static final Mode DEFAULT_MODE = Mode.ASCII;
    private static final CRC DEFAULT_CRC = CRC.Off;

    private Mode mode;
    private CRC crc;


    /**
     * Instantiates a new Transmission with the given mode and CRC
     *
     * @param mode the mode ASCII/Binary
     * @param crc  the CRC On/Off
     */
    public Transmission(Mode mode, CRC crc) {
        this.mode = mode;
        this.crc = crc;
    }

    /**
     * Instantiates a new Transmission with the given CRC and the default mode ASCII
     *
     * @param crc the CRC On/Off
     */
    public Transmission(CRC crc) {
        this.crc = crc;
        this.mode = DEFAULT_MODE;
    }

    /**
     * Instantiates a new Transmission with the given mode and the default CRC Off
     *
     * @param mode the mode ASCII/Binary
     */
    public Transmission(Mode mode) {
        this.mode = mode;
        this.crc = DEFAULT_CRC;
    }

    /**
     * Instantiates a new Default Transmission with mode ASCII and CRC Off
     */
    public Transmission() {
        this.mode = DEFAULT_MODE;
        this.crc = DEFAULT_CRC;
    }

    /**
     *
     * @return the Mode mode
     */
    public Mode getMode() {
        return mode;
    }

    /**
     *
     * @return the CRC state
     */
    public CRC getCrc() {
        return crc;
    }
}
