package com.evdevio.simpleprotocol.requests;

/**
 * A request can be sent either as a hex string or as raw bytes; both encode the same content.
 */
public interface IBaseRequest 
{	
	/**
	 * @return The request string
	 */
	public String getAsString();
	
	/**
	 * 
	 * @return The request bytes
	 */
	public byte[] getAsByteArray();
	
	public RequestCode getRequestCode();
}
