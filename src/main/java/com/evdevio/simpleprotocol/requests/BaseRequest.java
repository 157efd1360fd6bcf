package com.evdevio.simpleprotocol.requests;

/**
 * Holds the request code shared by every request; subclasses decide how parameters are appended.
 */
public abstract class BaseRequest implements IBaseRequest
{
	// The request code - exactly 2 bytes
	RequestCode requestCode;
	
	/**
	 * 
	 * @param requestCode The request code
	 */
	public BaseRequest(RequestCode requestCode){
		
		this.requestCode = requestCode;
	}
	
	/**
	 * @return the requestCode
	 */
	public RequestCode getRequestCode() {
		return requestCode;
	}
}
