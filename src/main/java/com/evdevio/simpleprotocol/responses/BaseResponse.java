package com.evdevio.simpleprotocol.responses;

import com.evdevio.simpleprotocol.datatypes.DataTypes;
import com.evdevio.simpleprotocol.exceptions.ResponseIncompleteException;
import com.evdevio.utils.Constants;
import com.evdevio.utils.Converter;

import java.nio.charset.StandardCharsets;
import java.util.List;
import java.util.UnknownFormatConversionException;

/**
 * Accumulates raw response text page by page; status is set only once the end marker has been
 * seen.
 */
public abstract class BaseResponse implements IBaseResponse
{	
	/**
	 * the Status field of the response
	 */
	protected ResponseStatus status;
	
	protected String rawData;
	
	protected boolean responseComplete = false;
	
	public BaseResponse(String initialData)
	{
		super();
		
		setInitialData(initialData);
	}
	
	/**
	 * A byte response arrives whole: it is kept as hex text and is complete.
	 */
	public BaseResponse(byte[] initialData){
		
		super();
		this.rawData = Converter.ByteArrayToHexString(initialData);
		this.responseComplete = true;
	}
	
	/**
	 * A response built from its status is whole, so it is complete.
	 */
	public BaseResponse(ResponseStatus status)
	{
		super();

		this.status = status;
		this.responseComplete = true;
	}
	
	/**
	 * The data format list is ignored for status-only responses.
	 */
	public static IBaseResponse createNew(Responses typeOfResponse, List<DataTypes> dataTypes, String initialData)
	{
		IBaseResponse response = null;
		
		switch(typeOfResponse)
		{
			case ResponseWithStatusOnly:
			{
				response = new ResponseWithStatusOnly(initialData);
				break;
			}
			case ResponseWithData:
			{
				response = new ResponseWithData(dataTypes, initialData);
				break;
			}
			case ResponseWithResult:
			{
				response = new ResponseWithResult(dataTypes, initialData);
				break;
			}
			default:
			{
				// Only reached if a constant is added to Responses without a matching case here.
				throw new UnknownFormatConversionException("Unknown response type");
			}
		}
		
		return response;
	}
	
	public static IBaseResponse createNew(Responses typeOfResponse, List<DataTypes> dataTypes, byte[] initialData)
	{
		IBaseResponse response = null;
		
		switch(typeOfResponse)
		{
			case ResponseWithStatusOnly:
			{
				response = new ResponseWithStatusOnly(initialData);
				break;
			}
			case ResponseWithData:
			{
				response = new ResponseWithData(dataTypes, initialData);
				break;
			}
			case ResponseWithResult:
			{
				response = new ResponseWithResult(dataTypes, initialData);
				break;
			}
			default:
			{
				throw new UnknownFormatConversionException("Unknown response type");
			}
		}
		
		return response;
	}
	
	@Override
	public ResponseStatus getStatus(){
		
		return status;
	}
	
	/**
	 * This method takes the initial response data from a parameter and initializes the internal fields of the response with this initial data.
	 * Each implementation of the {@link IBaseResponse} interface has to implement this in a unique way according to the type of the response.
	 * @param initialData Arbitrary data which the response will use to initialize its internal fields
	 */
	protected void setInitialData(String initialData)
	{
		if (initialData == null)
    	{
      throw new IllegalArgumentException("Response cannot be empty");
    	}
    	
		this.rawData = initialData;
		
		// A response that arrives in one piece is complete as soon as it is set.
		if(isEndMarkerReceived(initialData)) {
			this.responseComplete = true;
		}
	}
	
	/**
	 * This method takes the currently processed response data and a next page of response data from a parameter and concatenates 
	 * the next page of response data to the currently processed response data. The response is marked complete when the 
	 * next page ends with the end marker.
	 * @param nextPageData Arbitrary data which the response will use as a further page
	 */
	@Override
	public void concatenateNextPage(String nextPageData)
	{
		if (nextPageData == null)
    	{
      throw new IllegalArgumentException("Response cannot be empty");
    	}
		
		this.rawData = this.rawData.concat(nextPageData);
		
		// Only the newest page is checked, so a marker arriving in an earlier page does not count.
		if(isEndMarkerReceived(nextPageData)) {
			this.responseComplete = true;
		}
	}
	
	@Override
	public void concatenateNextPage(byte[] nextPageData){
		
		if (nextPageData == null)
    	{
      throw new IllegalArgumentException("Response cannot be empty");
    	}
		
		// The byte path converts to hex and appends.
		if(this.rawData == null){
			this.rawData = Converter.ByteArrayToHexString(nextPageData);
		}
		else{
			this.rawData = this.rawData.concat(Converter.ByteArrayToHexString(nextPageData));
		}
		
		// A page ending with the CR byte completes the response; its hex form gives way to the CR.
		if(isEndMarkerReceived(new String(nextPageData, StandardCharsets.US_ASCII))) {
			this.rawData = this.rawData.substring(0, this.rawData.length() - Constants.NUMBER_OF_ASCII_CHARACTERS_PER_BYTE).concat("\r");
			this.responseComplete = true;
		}
	}
	
	protected boolean isEndMarkerReceived(String data){
		
		// A carriage return marks the end of a response.
		return data.endsWith("\r");
	}
	
	@Override
	public boolean isResponseComplete(){
		
		return this.responseComplete;
	}
	
	@Override
	public boolean isStatusOK() throws ResponseIncompleteException{
		
		// Throws if status was never set, for example when the object was built from a null
		// status.
		if(this.responseComplete) return this.status.getStatus().isOK();
		else throw new ResponseIncompleteException();
	}
}
