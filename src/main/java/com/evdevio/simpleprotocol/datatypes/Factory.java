package com.evdevio.simpleprotocol.datatypes;

import java.util.UnknownFormatConversionException;

/**
 * This factory will be used to create all types of possible fields.
 *
 */
public class Factory {
	/**
	 * Creates a field of the given type from the given hex string.
	 * 
	 * @param type the data type constant to identify the type of field
	 * @param initialData the string used to identify this object
	 * @return the field created
	 */
	public static IBaseDataType createNew(final DataTypes type, final String initialData) {
		IBaseDataType returnValue;
		// Every constant needs its own case, and a constant added to DataTypes without a case here
		// reaches the default branch and throws.
		switch (type) {
		case Byte:
			returnValue = new Byte(initialData);
			break;
		case Bool:
			returnValue = new Bool(initialData);
			break;
		case UInt16:
			returnValue = new UInt16(initialData);
			break;
		case UInt32:
			returnValue = new UInt32(initialData);
			break;
		case ASCIIstring:
			returnValue = new ASCIIstring(initialData);
			break;
		case ByteArrayVar:
			returnValue = new ByteArrayVar(initialData);
			break;
		default:
			// This exception comes from java.util, so callers have to catch it separately from
			// IllegalArgumentException.
			throw new UnknownFormatConversionException("Unknown data type");
		}
		return returnValue;
	}
}
