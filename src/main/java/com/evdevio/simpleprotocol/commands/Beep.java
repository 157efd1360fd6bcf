/*
 * Builds the beep request and handles its reply. Each constructor wraps the request code and four
 * parameters in a RequestWithParams, always in the order volume, frequency, on time, off time.
 * With no arguments, the DEFAULT_ constants are used. The reply type carries only a status and the
 * expected data format is empty, so BaseCommand parses nothing beyond the status and setDataFields
 * has nothing to store.
 */
package com.evdevio.simpleprotocol.commands;

import com.evdevio.simpleprotocol.datatypes.Byte;
import com.evdevio.simpleprotocol.datatypes.DataTypes;
import com.evdevio.simpleprotocol.datatypes.IBaseDataType;
import com.evdevio.simpleprotocol.datatypes.UInt16;
import com.evdevio.simpleprotocol.requests.RequestCode;
import com.evdevio.simpleprotocol.requests.RequestWithParams;
import com.evdevio.simpleprotocol.responses.Responses;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class Beep extends BaseCommand {
    public static final String REQUEST_CODE_AS_STRING = "0407";

    /**
     * The two-byte code placed in the request to identify this command; REQUEST_CODE_AS_STRING
     * holds the same digits as text.
     */
    public static final RequestCode REQUEST_CODE = new RequestCode(new byte[]{0x04,0x07});
    public static final Byte DEFAULT_VOLUME = new Byte((byte)100);
    public static final UInt16 DEFAULT_FREQUENCY = new UInt16(new byte[]{(byte)0xd0, 0x07});
    public static final UInt16 DEFAULT_ON_TIME = new UInt16(new byte[]{(byte)0xf4, 0x01});
    public static final UInt16 DEFAULT_OFF_TIME = new UInt16(new byte[]{(byte)0xf4, 0x01});
    public static final Responses RESPONSE_TYPE = Responses.ResponseWithStatusOnly;
    
    private Byte volume = DEFAULT_VOLUME;
    private UInt16 frequency = DEFAULT_FREQUENCY;
	private UInt16 onTime = DEFAULT_ON_TIME;
	private UInt16 offTime = DEFAULT_OFF_TIME;

    public Beep(Byte volume, UInt16 frequency, UInt16 onTime, UInt16 offTime) {
        // The argument order fixes each parameter's slot in the request. Swapping two of the
        // UInt16 arguments still compiles, but their values are sent in each other's slots.
        super(new RequestWithParams(REQUEST_CODE, Arrays.asList(volume, frequency, onTime, offTime)));
    }

    public Beep() {
		super(new RequestWithParams(REQUEST_CODE, Arrays.asList(DEFAULT_VOLUME, DEFAULT_FREQUENCY, DEFAULT_ON_TIME, DEFAULT_OFF_TIME)));
    }

	@Override
	protected Responses getResponseType() {
		return RESPONSE_TYPE;
	}

	@Override
	protected List<DataTypes> getDataFormat() {
		// An empty list tells the response parser to expect no data fields after the status.
		return new ArrayList<>();
	}

	@Override
	protected void setDataFields(List<IBaseDataType> data) {
		// not responding any interesting data
	}
}
