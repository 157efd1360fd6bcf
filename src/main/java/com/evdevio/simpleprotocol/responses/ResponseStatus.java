/*
 * Wraps the StatusByte of a response; BaseResponse.isStatusOK reads it through getStatus.
 */
package com.evdevio.simpleprotocol.responses;

import com.evdevio.simpleprotocol.datatypes.StatusByte;

public class ResponseStatus
{
	private StatusByte status;

	public ResponseStatus(StatusByte status){
		
		this.status = status;
	}
	
	public StatusByte getStatus() {
		return status;
	}
}
