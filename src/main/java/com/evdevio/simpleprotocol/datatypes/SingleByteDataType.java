package com.evdevio.simpleprotocol.datatypes;

import com.evdevio.utils.Constants;
import com.evdevio.utils.Converter;

/**
 * Base class for all single byte classes.
 *
 */
public abstract class SingleByteDataType implements ISingleByteDataType {

	/**
	 * The data stored in this field. In this case only 1 byte is stored.
	 */
	protected byte data;

	/**
	 * Creates a new instance of the data type using an array of bytes larger than or equal to the length of the data type. If the byte array is larger, then additional bytes will be ignored.
	 *
	 * @param arrayToSet
	 */
	public SingleByteDataType(final byte[] arrayToSet) {
		// A null array or an empty array fails inside setData.
		setData(arrayToSet);
	}

	/**
	 * Creates a new instance of the data type using one byte.
	 *
	 * @param byteToSet
	 */
	public SingleByteDataType(final byte byteToSet) {
		setData(byteToSet);
	}

	/**
	 * Creates a new instance of the data type using the first 2 characters of the given string.
	 *
	 * @param stringToSet
	 */
	public SingleByteDataType(final String stringToSet) {
		setData(stringToSet);
	}

	@Override
	public void setData(final String word) {
		// the word only needs to contain one byte, because this only uses one byte.
		if (word.length() < (ISingleByteDataType.NUMBER_OF_BYTES * Constants.NUMBER_OF_ASCII_CHARACTERS_PER_BYTE)) {
			throw new IllegalArgumentException("The string must contain at least " + (ISingleByteDataType.NUMBER_OF_BYTES * Constants.NUMBER_OF_ASCII_CHARACTERS_PER_BYTE) + " characters.");
		}
		// Only the first converted byte is kept, and any further characters are ignored.
		data = Converter.HexStringToByteArray(word)[0];
	}

	@Override
	public void setData(final byte[] arrayToSet) {
		if (arrayToSet == null) {
			throw new IllegalArgumentException("The byte[] cannot be null");
		}
		// An empty array throws ArrayIndexOutOfBoundsException here, because only null is checked.
		setData(arrayToSet[0]);
	}

	@Override
	public void setData(final byte byteToSet) {
		data = byteToSet;
	}

	@Override
	public String getAsString() {
		// The output is always two hex characters, for example 0x0A gives "0A".
		return Converter.ByteArrayToHexString(new byte[] { data });
	}

	/**
	 * Gives one byte that represents all the data in this data type.
	 *
	 * @return The byte in this object
	 */
	@Override
	public byte getAsByte() {
		return data;
	}

	/**
	 * Gives an array of the single byte that represents this data type object.
	 *
	 * @return the byte array that represents this data type.
	 */
	@Override
	public byte[] getAsByteArray() {
		return new byte[] { getAsByte() };
	}

	/**
	 * Gives the integer of the byte that represents all the data in this data type.
	 *
	 * @return byte value as an integer
	 */
	public int getAsInt() {
		// Read unsigned, so 0xFF comes back as 255.
		return data & 0xFF;
	}

	@Override
	public boolean equals(final Object obj) {
		if (obj instanceof SingleByteDataType) {
			// Any two single-byte types with the same byte are equal, for example a Byte and a
			// StatusByte.
			return (data == ((SingleByteDataType) obj).data);
		} else {
			return false;
		}
	}

	@Override
	public int hashCode() {
		return data;
	}

	@Override
	public int getNumberOfBytes() {
		return ISingleByteDataType.NUMBER_OF_BYTES;
	}
}
