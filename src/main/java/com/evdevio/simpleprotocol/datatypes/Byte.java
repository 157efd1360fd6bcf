package com.evdevio.simpleprotocol.datatypes;

/**
 * This is a simple Byte class.
 *
 */
public class Byte extends SingleByteDataType {

	/**
	 * Create a Byte with the given byte array.
	 * @param byteToSet the byte to set the Byte with.
	 */
	public Byte(final byte[] byteToSet) {
		// Only the first element is used, and later bytes in the array are ignored.
		super(byteToSet);
	}
	/**
	 * Create a Byte with the given byte.
	 * @param byteToSet the byte to set the Byte with.
	 */
	public Byte(final byte byteToSet) {
		super(byteToSet);
	}
	/**
	 * Create a Byte with the 2 characters in the given string.
	 * @param stringToSet the byte to set the Byte with.
	 */
	public Byte(final String stringToSet) {
		// Only the first two hex characters become the byte, for example "7F00" gives 0x7F.
		super(stringToSet);
	}
}
