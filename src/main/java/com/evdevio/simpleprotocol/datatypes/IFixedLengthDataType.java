package com.evdevio.simpleprotocol.datatypes;

/**
 * A field whose width is set by its type, so no length prefix is read from the input.
 */
public interface IFixedLengthDataType extends IBaseDataType {

	/**
	 * Sets the data of the field from the given hex ASCII string.
	 * 
	 * @param word
	 *            the hex ASCII string to set the content of the field with
	 */
	public void setData(String word);

	/**
	 * Sets the data of the field to the given bytes.
	 * 
	 * @param dataBytes
	 *            the bytes to set the content of the field with
	 */
	public void setData(byte[] dataBytes);

}
