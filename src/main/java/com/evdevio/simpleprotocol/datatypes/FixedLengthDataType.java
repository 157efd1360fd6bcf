package com.evdevio.simpleprotocol.datatypes;

import com.evdevio.utils.Constants;
import com.evdevio.utils.Converter;

import java.util.Arrays;

/**
 * Base class for everything with a fixed length.
 *
 */
public abstract class FixedLengthDataType implements IFixedLengthDataType {

	protected byte[] data;

	/**
	 * Creates a new instance of the data type using an array of bytes larger than or equal to the length of the data type. If the byte array is larger, then additional bytes will be ignored.
	 *
	 * @param arrayToSet
	 */
	public FixedLengthDataType(final byte[] arrayToSet) {
		// getNumberOfBytes is called from the constructor, so subclasses must return a constant
		// there and must not read instance fields.
		if (arrayToSet.length < getNumberOfBytes()) {
			throw new IllegalArgumentException("There must be at least " + getNumberOfBytes() + " bytes");
		}
		// The input is trimmed to exactly the field width, so the stored array never holds the
		// extra bytes.
		setData(Arrays.copyOf(arrayToSet, getNumberOfBytes()));
	}

	/**
	 * Creates a new instance of the data type using an ASCII string.
	 *
	 * @param arrayToSet
	 *            to use as the data for the subclass.
	 */
	public FixedLengthDataType(final String arrayToSet) {
		// As with bytes, the input is trimmed to exactly the field width before it is stored.
		if (arrayToSet.length() < (getNumberOfBytes() * Constants.NUMBER_OF_ASCII_CHARACTERS_PER_BYTE)) {
			throw new IllegalArgumentException("There must be at least " + (getNumberOfBytes() * Constants.NUMBER_OF_ASCII_CHARACTERS_PER_BYTE) + " ASCII characters");
		}
		setData(arrayToSet.substring(0, getNumberOfBytes() * Constants.NUMBER_OF_ASCII_CHARACTERS_PER_BYTE));
	}

	@Override
	public void setData(final String word) {
		// The whole string is converted, so "12345678" given to a UInt16 stores four bytes, not
		// two.
		data = Converter.HexStringToByteArray(word);
	}

	@Override
	public void setData(final byte[] dataBytes) {
		// The array is stored as given, so later changes by the caller show through this object.
		data = dataBytes;
	}

	@Override
	public String getAsString() {
		return Converter.ByteArrayToHexString(data);
	}

	/**
	 * Gives the data array. Note that this array is not copied, so changing it may change the object.
	 *
	 * @return The data array in this object
	 */
	@Override
	public byte[] getAsByteArray() {
		return data;
	}

	/*
	 * (non-Javadoc) A Java-valid equals method which returns true if every byte in the data array is the same.
	 *
	 * @see java.lang.Object#equals(java.lang.Object)
	 */
	@Override
	public boolean equals(final Object obj) {
		if (obj instanceof FixedLengthDataType) {
			// Only the bytes are compared, so a UInt16 and a UInt32 holding equal arrays count as
			// equal.
			return Arrays.equals(data, ((FixedLengthDataType) obj).data);
		} else {
			return false;
		}
	}

	@Override
	public int hashCode() {
		return Arrays.hashCode(data);
	}
}
