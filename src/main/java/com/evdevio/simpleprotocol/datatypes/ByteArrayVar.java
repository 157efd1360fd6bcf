package com.evdevio.simpleprotocol.datatypes;

/**
 * This class holds a series of bytes that can have variable length.
 * 
 */
public class ByteArrayVar extends VariableLengthDataType {

	/**
	 * The number of bytes needed to hold the number of bytes in the sequence.
	 */
	public static final int NUM_BYTES_LENGTH_BYTES = 1;

	/**
	 * Creates a new ByteArrayVar with the given hex characters. The first NUM_BYTES_LENGTH_BYTES bytes should contain the number of bytes of data in the array. If the given string contains more bytes than the number of data bytes, these characters will be ignored.
	 * - The first 2 digits (1st byte) represent the number of data bytes. - The next 2 digits represent the 1st data byte. - The next 2 digits represent the 2nd data byte. - Etc.
	 * Here are some simple examples:
	 * - An empty string is 00. This could be 00xx, too, but the extra bytes would be ignored.
	 * - A string with one byte is 01XX. This could be 01XXxx, too, but the extra bytes would be ignored.
	 * 
	 * @param stringToSet a hex string that is greater than or equal to the byte length of this field
	 */
	public ByteArrayVar(final String stringToSet) {
		// With a one-byte prefix, "03AABBCC" gives three data bytes, and any text after them is
		// dropped.
		super(stringToSet, NUM_BYTES_LENGTH_BYTES);
	}

	/**
	 * Creates a ByteArrayVar from the given byte array. The first byte holds the number of data bytes that follow.
	 * 
	 * @param arrayToSet a byte array that is greater than or equal to the byte length of this field
	 */
	public ByteArrayVar(final byte[] arrayToSet) {
		// The first byte is the count, so {02, 10, 20, 30} keeps {10, 20} only.
		super(arrayToSet, NUM_BYTES_LENGTH_BYTES);
	}
}
