package com.evdevio.simpleprotocol.datatypes;

/**
 * The IVariableLengthDataType is the interface for the classes storing variable number of bytes. It gives required behavior to communicate with each byte stored by this extending class.
 * 
 * @see IMultipleBytesDataType
 * 
 *
 */
public interface IVariableLengthDataType extends IMultipleBytesDataType {

	/**
	 * Sets the data from the given hex string. The first numberOfBytesLengthBytes bytes hold the number of data bytes that follow.
	 * 
	 * @param stringToSet
	 *            the ASCII string containing the data to set this field with.
	 * @param numberOfBytesLengthBytes
	 *            The number of bytes that represent the number of bytes in this data type.
	 */
	public void setData(String stringToSet, int numberOfBytesLengthBytes);

	/**
	 * Sets the data from the given byte array. The first numberOfBytesLengthBytes bytes hold the number of data bytes that follow.
	 * 
	 * @param arrayToSet
	 *            the byte array to set the data with
	 * @param numberOfBytesLengthBytes
	 *            The number of bytes that represent the number of bytes in this data type.
	 */
	public void setData(byte[] arrayToSet, int numberOfBytesLengthBytes);

}
