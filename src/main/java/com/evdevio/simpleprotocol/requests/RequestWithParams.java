package com.evdevio.simpleprotocol.requests;

import com.evdevio.simpleprotocol.datatypes.IBaseDataType;
import com.evdevio.utils.Converter;

import java.util.List;

/**
 * Request whose wire form is the code followed by each parameter in list order.
 */
public class RequestWithParams extends BaseRequest
{
	List<IBaseDataType> parameters;
	
	/**
	 * 
	 * @param requestCode the request code
	 * @param parameters List of the request parameters 
	 */
	public RequestWithParams(RequestCode requestCode, List<IBaseDataType> parameters)
	{
		super(requestCode);

		this.parameters = parameters;
	}
	
	/**
	 * Get the full <code>RequestWithParams</code> (command+parameters) as String
	 */
	@Override
	public String getAsString()
	{
		// Parameters are appended in list order with no separators, so their order must match what
		// the command expects.
		return requestCode.getAsString().concat(getParametersAsString(this.parameters));
	}
	
	/**
	 * Get the full <code>RequestWithParams</code> (command+parameters) as byte[]
	 */
	@Override
	public byte[] getAsByteArray()
	{		
		// Builds the hex string first and then converts it, so the byte form always matches the
		// string form.
		return Converter.HexStringToByteArray(getAsString());
	}
	
	/**
	 * 
	 * @param parameters 
	 * @return a <code>String</code> representing the parameters
	 */
	public String getParametersAsString(List<IBaseDataType> parameters)
	{
		String parametersAsString = new String();
		
		for(IBaseDataType param: parameters)
		{
			parametersAsString = parametersAsString.concat(param.getAsString());
		}
		
		return parametersAsString;
	}

	/**
	 * 
	 * @param parameters
	 * @return a <code>byte[]</code> representing the parameters
	 */
	public byte[] getParametersAsByteArray(List<IBaseDataType> parameters)
	{
		return Converter.HexStringToByteArray(getParametersAsString(parameters));
	}
}
