package com.evdevio.simpleprotocol.responses;

import com.evdevio.simpleprotocol.datatypes.IBaseDataType;
import com.evdevio.simpleprotocol.exceptions.ResponseIncompleteException;
import com.evdevio.simpleprotocol.exceptions.ResponseStatusErrorException;

import java.util.List;

public interface IBaseResponse 
{
	/**
	 * The status byte is the first byte of every response.
	 */
	public static final int RESPONSE_STATUS_INDEX  = 0;
	
	/**
	 * This method returns the response data parsed into a list of {@link IBaseDataType}
	 * @return A list of {@link IBaseDataType}
	 * @throws ResponseStatusErrorException Thrown when the status field of the response is not OK, signifying an error in the response
	 * @throws ResponseIncompleteException Thrown when the response is not yet complete
	 */
	public List<IBaseDataType> getData() throws ResponseStatusErrorException, ResponseIncompleteException;
	
	/**
	 * 
	 * @return a {@link ResponseStatus} object containing the status of the response
	 */
	public ResponseStatus getStatus();
	
	/**
	 * This method takes the next page of response data from a parameter and concatenates to the already received response data.
	 * Each implementation of the {@link IBaseResponse} interface has to implement this in a unique way according to the type of 
	 * the response.
	 * @param nextPageData Arbitrary data which the response will use as a further page
	 */
	public void concatenateNextPage(String nextPageData);
	
	/**
	 * Bytes are appended as hex text; a page ending with the CR byte marks the response complete.
	 */
	public void concatenateNextPage(byte[] nextPageData);
	
	/**
	 * This method returns true, when the end marker of the response string has been received (The CR character). 
	 * <strong>This method does not check whether the response string is well formed.</strong>  
	 * @return false when the end marker of the response string has not been received yet.
	 */
	public boolean isResponseComplete();

	/**
	 * This method returns true, when the status field of the response is extracted and the status is ok.
	 * @return False when the status is not OK.
	 * @throws ResponseIncompleteException Thrown when the response is not yet complete
	 */
	public boolean isStatusOK() throws ResponseIncompleteException;
	
	/**
	 * This method returns true, when the result field of the response is extracted and the result is true. If there is only a status field in the response, it always returns true. 
	 * @return False when the result is not True.
	 * @throws ResponseIncompleteException Thrown when the response is not yet complete
	 * @throws ResponseStatusErrorException Thrown when the status field of the response is not OK
	 */
	public boolean isResultOK() throws ResponseStatusErrorException, ResponseIncompleteException;
}
