package com.evdevio.simpleprotocol.datatypes;

/**
 * The common view of every field, as hex text, as raw bytes and as a byte count.
 */
public interface IBaseDataType {

	/**
	 * Get the field information as an ASCII encoded string.
	 * 
	 * @return the field as ASCII string.
	 */
	public String getAsString();

	/**
	 * Gives the number of bytes that this data type stores.
	 * 
	 * @return the number of bytes that this data type holds.
	 */
	public int getNumberOfBytes();

	/**
	 * @return the byte array that represents this data type.
	 */
	public byte[] getAsByteArray();

}
