package com.evdevio.simpleprotocol.datatypes;

import com.evdevio.utils.Converter;

import java.util.Arrays;

/**
 * This class holds a series of bytes that can have variable length. It should be derived by any class that is supposed to hold/represent a variable length array.
 * 
 */
public abstract class VariableLengthDataType implements IVariableLengthDataType {

	/**
	 * The number of bytes that hold the number of bytes in the sequence must be less than or equal to this number.
	 */
	public static final int MAX_NUM_BYTES_LENGTH_BYTES = 4;

	/**
	 * The first byte of the sequence holds the number of bytes.
	 */
	public static final int NUM_BYTES_INDEX = 0;

	/**
	 * The array that stores the data used for this data type.
	 */
	protected byte[] data;

	/**
	 * Stores the number of bytes held in data.
	 */
	protected int numberOfBytes;

	/**
	 * Creates a new instance of the data type using an array of bytes larger than or equal to the length of the data type. If the byte array is larger, then additional bytes will be ignored.
	 *
	 * @param arrayToSet a byte array that is greater than or equal to the byte length of this field
	 */
	public VariableLengthDataType(final byte[] arrayToSet, final int maxNumberLengthBytesToSet) {
		setData(arrayToSet, maxNumberLengthBytesToSet);
	}

	/**
	 * Creates a new instance of the data type using a hex string. If the string is longer than needed, then additional bytes will be ignored.
	 *
	 * @param arrayToSet an ASCII string that is greater than or equal to the byte length of this field
	 */
	public VariableLengthDataType(final String arrayToSet, final int maxNumberLengthBytesToSet) {
		setData(arrayToSet, maxNumberLengthBytesToSet);
	}

	@Override
	public void setData(final String word, final int maxNumberLengthBytes) {
		// The whole string is converted, and only then is the count prefix read, so trailing text
		// is still parsed.
		setData(Converter.HexStringToByteArray(word), maxNumberLengthBytes);
	}

	@Override
	public void setData(final byte[] arrayToSet, final int maxNumberLengthBytes) {
		if (arrayToSet == null) {
			throw new IllegalArgumentException("The byte[] cannot be null");
		}
		// The count must be read before slicing, because it sets the end index of the copy.
		numberOfBytes = extractNumberOfBytes(arrayToSet, maxNumberLengthBytes);
		// A count that runs past the input is rejected, as Arrays.copyOfRange would pad with zeros.
		if (arrayToSet.length < maxNumberLengthBytes + numberOfBytes) {
			throw new IllegalArgumentException("There must be at least " + (maxNumberLengthBytes + numberOfBytes) + " bytes");
		}
		data = Arrays.copyOfRange(arrayToSet, maxNumberLengthBytes, (maxNumberLengthBytes + numberOfBytes));
	}

	@Override
	public String getAsString() {
		return Converter.ByteArrayToHexString(data);
	}

	/**
	 * Gives the length of the data part of this data type.
	 *
	 * @return the length of the data part of this data type.
	 */
	@Override
	public int getNumberOfBytes() {
		return numberOfBytes;
	}

	/**
	 * Gives the data array.
	 */
	@Override
	public byte[] getAsByteArray() {
		// Only the payload is returned, without the length prefix.
		return data;
	}

	/**
	 * Extracts the value for the numberOfBytes field from the given byte array.
	 * 
	 * @param arrayToSet the array to extract the number of bytes value from where this value is stored in the first numberOfBytes bytes of the array.
	 * @param maxNumberLengthBytes The number of bytes that are being used to hold the number of bytes used in this data type.
	 * @return the number of bytes used in this data type.
	 */
	protected int extractNumberOfBytes(final byte[] arrayToSet, final int maxNumberLengthBytes) {
		// get the number of data bytes from the given byte array
		if (maxNumberLengthBytes > MAX_NUM_BYTES_LENGTH_BYTES) {
			// Only the upper limit is checked here, and zero or negative widths are not rejected.
			throw new IllegalArgumentException("The number of bytes that hold the number of bytes in the sequence cannot be more than " + MAX_NUM_BYTES_LENGTH_BYTES);
		}

		// The prefix bytes are reversed before conversion, so a multi-byte count is read least
		// significant byte first.
		final byte[] lengthByArrayReversed = Converter.reverse(Arrays.copyOfRange(arrayToSet, NUM_BYTES_INDEX, maxNumberLengthBytes));
		return Converter.convertToInt(lengthByArrayReversed);
	}
	
	/**
	 * A Java-valid equals method which returns true if every byte in the data array is the same and the same array length.
	 */
	@Override
	public boolean equals(final Object obj) {
		if (obj instanceof VariableLengthDataType) {
			// Only the payload bytes are compared, so an ASCIIstring and a ByteArrayVar with the
			// same payload count as equal.
			return Arrays.equals(data, ((VariableLengthDataType) obj).data);
		} else {
			return false;
		}
	}

	@Override
	public int hashCode() {
		return Arrays.hashCode(data);
	}
}
