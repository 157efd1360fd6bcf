/*
 * Names the response kinds from which BaseResponse.createNew picks a class.
 */
package com.evdevio.simpleprotocol.responses;

public enum Responses{
	
	ResponseWithStatusOnly,
	
	ResponseWithData,
	
	ResponseWithResult;
}
