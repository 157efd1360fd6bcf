package com.evdevio.simpleprotocol.datatypes;

/**
 * The ISingleByteDataType is the interface for the classes storing a single byte. It gives required behavior to communicate with the single byte stored by this extending class.
 * The IBaseDataType is the parent interface for the classes storing at least one byte.
 * 
 */
public interface ISingleByteDataType extends IFixedLengthDataType {

	/**
	 * Gives the index of the byte in the array. This is always 0 because single byte data types are stored at the 0 byte index. It is a position 0 in the byte array.
	 */
	public static final int INDEX_IN_BYTE_ARRAY = 0;

	/**
	 * Gives the number of bytes that this subclass stores. The number is always 1 because this subclass only stores 1 byte.
	 */
	public static final int NUMBER_OF_BYTES = 1;

	/**
	 * @return the byte that represents this data type.
	 */
	public byte getAsByte();

	/**
	 * Sets the data to be the given byte.
	 *
	 * @param byteToSet the byte to set the data with.
	 */
	public void setData(byte byteToSet);
}
