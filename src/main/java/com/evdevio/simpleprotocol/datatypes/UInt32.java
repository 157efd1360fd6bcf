package com.evdevio.simpleprotocol.datatypes;

import com.evdevio.utils.Constants;
import com.evdevio.utils.Converter;

/**
 * This is a 4 byte unsigned value. It can be created from either a hex ASCII string or bytes.
 *
 */
public class UInt32 extends FixedLengthDataType implements IMultipleBytesDataType {

	/**
	 * The number of bytes that are used to store this data type.
	 */
	public static final int NUMBER_OF_BYTES = 4;

	/**
	 * The number of ascii characters used to represent a 4 byte integral.
	 */
	public static final int NUMBER_OF_CHARACTERS_ASCII = NUMBER_OF_BYTES * Constants.NUMBER_OF_ASCII_CHARACTERS_PER_BYTE;

	/**
	 * Creates a new instance of the data type using an array of bytes larger than or equal to the length of the data type. If the byte array is larger, then additional bytes will be ignored.
	 *
	 * @param arrayToSet
	 */
	public UInt32(final byte[] arrayToSet) {
		// The array must hold at least four bytes, and only the first four are kept.
		super(arrayToSet);
	}
	/**
	 * Creates a new instance of the data type using an ASCII string.
	 *
	 * @param arrayToSet
	 *            to use as the data for the subclass.
	 */
	public UInt32(final String arrayToSet) {
		// The string must hold at least eight hex characters, and only the first eight are kept.
		super(arrayToSet);
	}

	/**
	 * Converts the ASCII string or byte array used to create the object to an integral value.
	 * 
	 * @return Integral value in an integer.
	 */
	public int getAsInt() {
		// A result of type int cannot hold values above 0x7FFFFFFF as positive numbers.
		return Converter.convertToInt(data);
	}

	@Override
	public int getNumberOfBytes() {
		// This is read by the super constructor, so it must stay constant.
		return NUMBER_OF_BYTES;
	}
}
