package com.evdevio.simpleprotocol.requests;

/**
 * Request made of the two-byte code alone.
 */
public class RequestWithoutParams extends BaseRequest
{
	/**
	 * 
	 * @param requestCode The request code (2 bytes)
	 */
	public RequestWithoutParams(RequestCode requestCode)
	{
		super(requestCode);
	}
	
	/**
	 * Get the <code>Request</code> (command) as string
	 */
	@Override
	public String getAsString()
	{
		return requestCode.getAsString();
	}
	
	/**
	 * Get the <code>Request</code> (command) as byte[]
	 */
	@Override
	public byte[] getAsByteArray()
	{
		return requestCode.getAsByteArray();
	}

}
