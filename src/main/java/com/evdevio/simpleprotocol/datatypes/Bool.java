package com.evdevio.simpleprotocol.datatypes;

/**
 * This is used to keep a boolean variable.
 *
 */
public class Bool extends SingleByteDataType {

	/**
	 * String representation of the TRUE value.
	 */
	public static final String STRING_TRUE = "01";
	/**
	 * Byte representation of the TRUE value.
	 */
	public static final byte BYTE_TRUE = 1;
	/**
	 * String representation of the FALSE value.
	 */
	public static final String STRING_FALSE = "00";
	/**
	 * Byte representation of the FALSE value.
	 */
	public static final byte BYTE_FALSE = 0;
	
	/**
	 * The value that is being held.
	 */
	private boolean value;

	/**
	 * Creates a Bool using the first byte of the given array.
	 * @param arrayToSet Array to set the Bool with.
	 */
	public Bool(final byte[] arrayToSet) {
		// The array is read through setData, which takes only the first byte and then requires it
		// to be 0 or 1.
		super(arrayToSet);
	}
	
	/**
	 * Creates a Bool using the given byte.
	 * @param byteToSet byte to set the Bool with.
	 */
	public Bool(final byte byteToSet) {
		super(byteToSet);
	}
	
	/**
	 * Creates a Bool using the 2 first characters.
	 * @param stringToSet String to set the Bool with.
	 */
	public Bool(final String stringToSet) {
		super(stringToSet);
	}

	/**
	 * Gives the interpreted value of the byte.
	 * @return The value that this Bool has.
	 */
	public boolean getValue() {
		return value;
	}

	/**
	 * Sets the value of the Bool to the given value.
	 * @param valueToSet value to set the Bool with.
	 */
	public void setValue(final byte valueToSet) {
		// Only 0x00 and 0x01 are accepted, so a byte such as 0x02 throws instead of being read as
		// true.
		if (valueToSet == 0b0) {
			value = false;
		} else if (valueToSet == 0b1) {
			value = true;
		} else {
			// The raw byte goes back to the value kept, so a rejected byte leaves no trace.
			data = value ? BYTE_TRUE : BYTE_FALSE;
			throw new IllegalArgumentException("The byte must be 1 or 0 for a Bool");
		}
	}

	@Override
	public void setData(final String stringToSet) {
		super.setData(stringToSet);
		// The raw byte is stored first and then checked; a bad value is undone before it throws.
		setValue(data);
	}

	@Override
	public void setData(final byte[] arrayToSet) {
		super.setData(arrayToSet);
		setValue(data);
	}

	@Override
	public void setData(final byte byteToSet) {
		super.setData(byteToSet);
		setValue(data);
	}

	@Override
	public boolean equals(final Object other) {
		if (other instanceof Bool) {
			// Only the decoded value is compared.
			return (value == ((Bool) other).value);
		} else {
			// As a single-byte type, so a Bool and a Byte holding 0x01 are equal either way round.
			return super.equals(other);
		}
	}
}
