package com.evdevio.simpleprotocol.datatypes;

import com.evdevio.utils.Constants;
import com.evdevio.utils.Converter;

import java.util.Collections;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

/**
 * This class is used to hold a status byte. It is still considered a single byte data type.
 * 
 *
 */
public class StatusByte extends SingleByteDataType {
	/**
	 * Status enum to track the validity of the status byte.
	 */
	public static enum Status {
		/**
		 * Everything went as expected. It does not do anything.
		 */
		OK(StatusByte.OK_STRING),

		/**
		 * The source did not recognize the function in its protocol database.
		 */
		UnknownFunction(StatusByte.ERR_UNKNOWN_FUNCTION_STRING),

		/**
		 * The source was unable to find all applicable parameter(s) in the protocol package.
		 */
		MissingParameter(StatusByte.ERR_MISSING_PARAMETER_STRING),

		/**
		 * The source received too many applicable parameters in the protocol package.
		 */
		UnusedParameters(StatusByte.ERR_UNUSED_PARAMETERS_STRING),

		/**
		 * A function or parameter was received that is not compatible with the state or configuration.
		 */
		InvalidFunction(StatusByte.ERR_INVALID_FUNCTION_STRING),
		/**
		 * The protocol stack was not able to parse the message (e.g. line errors).
		 */
		ParserError(StatusByte.ERR_PARSER_STRING);

		// string conversions
		private static final Map<String, Status> ENUM_MAP;
		private String statusString;
		private byte statusByte;

		// Build an immutable map of String name to enum pairs.
		// Any Map impl can be used.
		static {
			// Each entry is keyed by its two-character hex code, for example "03" maps to
			// UnusedParameters.
			final Map<String, Status> map = new ConcurrentHashMap<String, Status>();
			for (final Status instance : Status.values()) {
				// getAsString works here because the enum constructors have already run before
				// this static block.
				map.put(instance.getAsString(), instance);
			}
			ENUM_MAP = Collections.unmodifiableMap(map);
		}

		private Status(final String stringToSet) {
			statusString = stringToSet;
			// The byte is decoded once at construction, so "05" is stored as 0x05.
			statusByte = Converter.HexStringToByteArray(stringToSet)[0];
		}

		/**
		 * Gives the Status corresponding to the given String.
		 * 
		 * @param name
		 *            The string representing the Status to give.
		 * @return the Status corresponding to the given String.
		 */
		public static Status get(final String name) {
			// An unknown or lowercase key returns null, and no exception is thrown.
			return ENUM_MAP.get(name);
		}

		/**
		 * Gives the Status as an ASCII String.
		 * 
		 * @return the Status as an ASCII String.
		 */
		public String getAsString() {
			return statusString;
		}

		/**
		 * Gives the Status as a byte.
		 * 
		 * @return the Status as a byte.
		 */
		byte getAsByte() {
			return statusByte;
		}
	};

	/**
	 * String rep for the STATUS_BYTE_OK.
	 */
	public static final String OK_STRING = "00";
	/**
	 * String rep for Code 1. The source did not recognize the function in its protocol database.
	 */
	public static final String ERR_UNKNOWN_FUNCTION_STRING = "01";

	/**
	 * String rep for Code 2. The source was unable to find all applicable parameter(s) in the protocol package.
	 */
	public static final String ERR_MISSING_PARAMETER_STRING = "02";

	/**
	 * String rep for Code 3. The source received too many applicable parameters in the protocol package.
	 */
	public static final String ERR_UNUSED_PARAMETERS_STRING = "03";

	/**
	 * String rep for Code 4. A function or parameter was received that is not compatible with the state or configuration.
	 */
	public static final String ERR_INVALID_FUNCTION_STRING = "04";

	/**
	 * String rep for Code 5. The protocol stack was not able to parse the message (e.g. line errors).
	 */
	public static final String ERR_PARSER_STRING = "05";

	/**
	 * Max value that this status can be and still be valid.
	 */
	public static final int MAX_VALUE = 5;

	/**
	 * Use to hold the status as an enum.
	 */
	private Status status;

	/**
	 * Creates a new instance of the data type using an array of bytes larger than or equal to the length of the data type. If the byte array is larger, then additional bytes will be ignored.
	 *
	 * @param arrayToSet
	 */
	public StatusByte(final byte[] arrayToSet) {
		super(arrayToSet);
	}

	/**
	 * Creates a new instance of the data type using one byte.
	 *
	 * @param byteToSet
	 */
	public StatusByte(final byte byteToSet) {
		super(byteToSet);
	}

	/**
	 * Creates a new instance of the data type using the first 2 characters of the given string.
	 *
	 * @param stringToSet
	 */
	public StatusByte(final String stringToSet) {
		super(stringToSet);
	}

	/**
	 * Creates a new instance of the data type using a status enum.
	 *
	 * @param statusToSet
	 */
	public StatusByte(final Status statusToSet) {
		// This goes through the string setData, which checks the code and sets status.
		super(statusToSet.getAsString());
	}

	@Override
	public void setData(final byte[] arrayToSet) {
		// Stored through the base class's byte overload: its array overload would call
		// setData(byte) here, which calls this method again.
		super.setData(arrayToSet[0]);
		// Read unsigned, so a byte such as 0x80 is out of range too.
		if (getAsInt() > StatusByte.MAX_VALUE) {
			throw new IllegalArgumentException("The first byte can only contain values from 00 to 05");
		}
		// The byte is turned back into hex text so the enum map, which is keyed by strings, can be
		// used.
		status = Status.get(Converter.ByteArrayToHexString(new byte[] { data }));
	}

	@Override
	public void setData(final String stringToSet) {
		super.setData(stringToSet);
		// Unlike the base class, the string must be exactly two characters, so "0000" is rejected.
		if (stringToSet.length() != Constants.NUMBER_OF_ASCII_CHARACTERS_PER_BYTE || getAsInt() > StatusByte.MAX_VALUE) {
			throw new IllegalArgumentException("The first byte can only contain values from 00 to 05");
		}
		// The key is the raw input, so "0a" is looked up exactly as written.
		status = Status.get(stringToSet);
	}

	@Override
	public void setData(final byte byteToSet) {
		// This sends single bytes through the array overload so they get the same range check.
		this.setData(new byte[] { byteToSet });
	}

	@Override
	public boolean equals(final Object obj) {
		if (obj instanceof StatusByte) {
			// Equality compares the enum only, so two instances with the same status are equal.
			return (status == ((StatusByte) obj).status);
		} else {
			// As a single-byte type, so a StatusByte and a Byte holding 0x00 are equal either way round.
			return super.equals(obj);
		}
	}

	/**
	 * Gives the status value for this byte as a Status enum.
	 * 
	 * @return the status value for this byte as a Status enum.
	 */
	public Status getError() {
		return status;
	}

	/**
	 * @return true if the status is Status.OK.
	 */
	public boolean isOK() {
		// This throws NullPointerException when status is null.
		return status.equals(Status.OK);
	}
}
