/*
 * Issues a tag search and exposes the tag it finds. The request holds a single Byte parameter,
 * which defaults to DEFAULT_MAX_ID_BYTES. The reply is a ResponseWithResult whose data, per
 * dataFormat, is a tag type Byte, an ID bit count Byte and a variable-length byte array.
 * BaseCommand calls setDataFields with these only when the result is OK, and each getter repeats
 * that check so it does not return a field that was never set.
 */
package com.evdevio.simpleprotocol.commands;

import com.evdevio.simpleprotocol.datatypes.Byte;
import com.evdevio.simpleprotocol.datatypes.ByteArrayVar;
import com.evdevio.simpleprotocol.datatypes.DataTypes;
import com.evdevio.simpleprotocol.datatypes.IBaseDataType;
import com.evdevio.simpleprotocol.exceptions.ResponseIncompleteException;
import com.evdevio.simpleprotocol.exceptions.ResponseResultNotOkException;
import com.evdevio.simpleprotocol.exceptions.ResponseStatusErrorException;
import com.evdevio.simpleprotocol.requests.RequestCode;
import com.evdevio.simpleprotocol.requests.RequestWithParams;
import com.evdevio.simpleprotocol.responses.Responses;

import java.util.Arrays;
import java.util.Collections;
import java.util.List;

public class SearchTag extends BaseCommand {

	public static final String REQUEST_CODE_AS_STRING = "0500";

	public static final RequestCode REQUEST_CODE = new RequestCode(new byte[]{0x05,0x00});
	public static final Byte DEFAULT_MAX_ID_BYTES = new Byte((byte) 32);
	public static final Responses RESPONSE_TYPE = Responses.ResponseWithResult;

	private static final String TAG = SearchTag.class.getSimpleName();

	/**
	 * The order here must match the positional casts in setDataFields. Reordering one without the
	 * other causes a ClassCastException, or silently swaps the two Byte fields.
	 */
	public static final List<DataTypes> dataFormat = Arrays.asList(DataTypes.Byte, DataTypes.Byte, DataTypes.ByteArrayVar);


	private Byte tagType;
	private Byte idBitCount;
	private ByteArrayVar id;

	public Byte getTagType() throws ResponseResultNotOkException, ResponseStatusErrorException, ResponseIncompleteException {
		// A failed search raises ResponseResultNotOkException instead of returning the null that
		// tagType still holds.
		if (!this.response.isResultOK()) {
			throw new ResponseResultNotOkException();
		}
		return tagType;
	}

	public Byte getIdBitCount() throws ResponseResultNotOkException,
			ResponseStatusErrorException, ResponseIncompleteException {
		if (!this.response.isResultOK()) {
			throw new ResponseResultNotOkException();
		}
		return idBitCount;
	}

	/**
	 * Gets id.
	 *
	 * @return the id. Can throw "ResponseResultNotOkException" if the result is not ok, "ResponseStatusErrorException" and "ResponseIncompleteException" if the response is incomplete.
	 * @throws ResponseResultNotOkException the response not ok exception
	 * @throws ResponseStatusErrorException  the response status not ok exception
	 * @throws ResponseIncompleteException the response incomplete exception
	 */
	public ByteArrayVar getId() throws ResponseResultNotOkException, ResponseStatusErrorException, ResponseIncompleteException {
		if (!this.response.isResultOK()) {
			throw new ResponseResultNotOkException();
		}
		return id;
	}

	public SearchTag() {
		super(new RequestWithParams(REQUEST_CODE, Collections.singletonList(DEFAULT_MAX_ID_BYTES)));
	}

	/**
	 * The caller's Byte replaces the default of 32 as the only request parameter.
	 */
	public SearchTag(Byte maxIdBytes) {
		super(new RequestWithParams(REQUEST_CODE, Collections.singletonList(maxIdBytes)));
	}


	@Override
	protected void setDataFields(List<IBaseDataType> data) {
		// Indices 0, 1 and 2 follow dataFormat, so the two Bytes come before the ByteArrayVar.
		tagType = (Byte)data.get(0);
		idBitCount = (Byte) data.get(1);
		id = (ByteArrayVar) data.get(2);
	}

	@Override
	protected Responses getResponseType() {
		return RESPONSE_TYPE;
	}

	@Override
	protected List<DataTypes> getDataFormat() {
		return dataFormat;
	}
}
