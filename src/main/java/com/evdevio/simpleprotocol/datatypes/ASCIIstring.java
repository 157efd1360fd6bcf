package com.evdevio.simpleprotocol.datatypes;

/**
 * This class holds a string that can have variable length.
 *
 */
public class ASCIIstring extends VariableLengthDataType {

	/**
	 * Stores the number of bytes in the string in the first byte
	 */
	public static final int NUM_BYTES_INDEX_IN_BYTE_ARRAY = 0;
	
	/**
	 * One byte stores the number of bytes of storage in each string.
	 */
	public static final int NUM_BYTES_LENGTH_BYTES = 1;

	/**
	 * The first byte of the sequence holds the number of bytes.
	 */
	public static final int NUM_BYTES_INDEX_IN_STRING = NUM_BYTES_INDEX_IN_BYTE_ARRAY;

	/**
	 * Creates a new ASCII string from the given hex characters:
	 * - The first byte represents the length of the data part (number of bytes).
	 * - The third and fourth digit will represent the first byte.
	 * - The fifth and sixth will represent the second byte.
	 * - ...
	 * - If there are more char pairs than the number of data bytes, they will be ignored.
	 * Here are some examples:
	 * - An empty string is 00
	 * - A string with just one character is 01XX.
	 * - 3-byte long string is 03YYYYYY
	 * 
	 * @param stringToSet a hex string that is greater than or equal to the byte length of this field
	 */
	public ASCIIstring(final String stringToSet) {
		// NUM_BYTES_LENGTH_BYTES is set to 1 here because the length byte sequence in the ASCIIstring
		// is only 1 byte long.
		super(stringToSet, NUM_BYTES_LENGTH_BYTES);
	}

	/**
	 * Creates an ASCIIstring from the contents of the given byte array. The first byte should contain the number of bytes of data in the array. The
	 * rest of the bytes will contain the ASCII representation of the string.
	 * If the string is longer than the number of data bytes, the rest of the array will be ignored.
	 * 
	 * @param arrayToSet the byte array to set the ASCIIstring with.
	 */
	public ASCIIstring(final byte[] arrayToSet) {
		// NUM_BYTES_LENGTH_BYTES is set to 1 here because the length byte sequence in the ASCIIstring
		// is only 1 byte long.
		super(arrayToSet, NUM_BYTES_LENGTH_BYTES);
	}
}
