package com.evdevio.simpleprotocol.datatypes;

/**
 * This enum holds constants for all the possible data types.
 *
 */
public enum DataTypes {
	/**
	 * A unsigned byte.
	 */
	Byte,

	/**
	 * 1-byte decision where 00 = False and 01 = True.
	 */
	Bool,

	/**
	 * String with a one byte length prefix.
	 */
	ASCIIstring,

	/**
	 * Variable length field for arbitrary length sequences.
	 */
	ByteArrayVar,

	/**
	 * Stores an unsigned 16-bit value.
	 */
	UInt16,

	/**
	 * Stores an unsigned 32-bit value.
	 */
	UInt32
}
