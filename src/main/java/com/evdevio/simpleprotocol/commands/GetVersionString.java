/*
 * Requests the device's version text and keeps it once the reply arrives. The request carries a
 * single Byte limit, which is MAX_LENGTH unless the caller supplies one. BaseCommand parses the
 * reply as a ResponseWithData holding one ASCIIstring and passes it to setDataFields only when the
 * result is OK. getVersion checks the status first and then reads that stored value.
 */
package com.evdevio.simpleprotocol.commands;

import com.evdevio.simpleprotocol.datatypes.ASCIIstring;
import com.evdevio.simpleprotocol.datatypes.Byte;
import com.evdevio.simpleprotocol.datatypes.DataTypes;
import com.evdevio.simpleprotocol.datatypes.IBaseDataType;
import com.evdevio.simpleprotocol.exceptions.ResponseIncompleteException;
import com.evdevio.simpleprotocol.exceptions.ResponseStatusErrorException;
import com.evdevio.simpleprotocol.requests.RequestCode;
import com.evdevio.simpleprotocol.requests.RequestWithParams;
import com.evdevio.simpleprotocol.responses.Responses;

import java.util.Collections;
import java.util.List;

public class GetVersionString extends BaseCommand {

	public static final String REQUEST_CODE_AS_STRING = "0004";

	public static final RequestCode REQUEST_CODE = new RequestCode(new byte[]{0x00,0x04});

	public static final Responses RESPONSE_TYPE = Responses.ResponseWithData;
	/**
	 * This list is shared by all instances. Its single entry must stay in step with the cast at
	 * index 0 in setDataFields, or parsing and casting disagree.
	 */
	public static final List<DataTypes> dataFormat = Collections.singletonList(DataTypes.ASCIIstring);

    /**
     * Built from its text form rather than a byte literal, unlike the Byte constants in the other
     * commands.
     */
    private static final Byte MAX_LENGTH = new Byte("FF");

    private ASCIIstring version;

	/**
	 * Gets version.
	 *
	 * @return the version string. Can throw ResponseIncompleteException
	 * @throws ResponseIncompleteException the response incomplete exception
	 * @throws ResponseStatusErrorException  the response status not ok exception
	 */
	public String getVersion() throws ResponseIncompleteException, ResponseStatusErrorException {
		// The status is checked first, so a failed reply raises the status error text instead of
		// reading a version that setDataFields never filled.
		if (!this.response.isStatusOK()) {
			throw new ResponseStatusErrorException(this.response.getStatus().getStatus().getError().toString());
		}
		return version.getAsString();
	}

    public GetVersionString() {
		super(new RequestWithParams(REQUEST_CODE, Collections.singletonList(MAX_LENGTH)));
    }

	public GetVersionString(Byte maxLength) {
		super(new RequestWithParams(REQUEST_CODE, Collections.singletonList(maxLength)));
    }

	@Override
	protected Responses getResponseType() {
		return RESPONSE_TYPE;
	}

	@Override
	protected List<DataTypes> getDataFormat() {
		return dataFormat;
	}

	@Override
	protected void setDataFields(List<IBaseDataType> data) {
		version = (ASCIIstring) data.get(0);
	}
}
