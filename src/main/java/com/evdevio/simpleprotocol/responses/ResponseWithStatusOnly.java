/*
 * Models a response that carries only a status, taken from the first
 * NUMBER_OF_ASCII_CHARACTERS_PER_BYTE characters of the raw hex text once the end marker has
 * arrived. The byte and text constructors and both page-append methods lead to
 * setStatusIfResponseComplete, so the status exists as soon as the response is complete. getData
 * then yields an empty list when that status is OK.
 */
package com.evdevio.simpleprotocol.responses;

import com.evdevio.simpleprotocol.datatypes.IBaseDataType;
import com.evdevio.simpleprotocol.datatypes.StatusByte;
import com.evdevio.simpleprotocol.exceptions.ResponseIncompleteException;
import com.evdevio.simpleprotocol.exceptions.ResponseStatusErrorException;
import com.evdevio.utils.Constants;

import java.util.ArrayList;
import java.util.List;

public class ResponseWithStatusOnly extends BaseResponse
{
	public ResponseWithStatusOnly(ResponseStatus status){
		
		super(status);
	}
	
	public ResponseWithStatusOnly(String initialData){
		
		// BaseResponse's constructor calls setInitialData, which dispatches to the override below,
		// so the status is set without an explicit call here.
		super(initialData);
	}
	
	public ResponseWithStatusOnly(byte[] initialData){
		
		super(initialData);
		setStatusIfResponseComplete();
	}

	@Override
	public List<IBaseDataType> getData() throws ResponseStatusErrorException, ResponseIncompleteException {
		
  	if(!this.responseComplete) throw new ResponseIncompleteException();
  	else if(!this.isStatusOK()) throw new ResponseStatusErrorException(this.status.getStatus().getError().toString());
  	else{
  		
  		// An OK status-only response has no data fields, so a new empty list is returned.
  		return new ArrayList<IBaseDataType>(); 
  	}
  }
	
	@Override
	protected void setInitialData(String initialData){
		
		super.setInitialData(initialData);
		
		setStatusIfResponseComplete();
	}
	
	@Override
	public void concatenateNextPage(String nextPageData){
		
		super.concatenateNextPage(nextPageData);
		
		setStatusIfResponseComplete();
	}
	
	private void setStatusIfResponseComplete(){
		
		if(responseComplete){
			
			status = new ResponseStatus(new StatusByte(this.rawData.substring(0, Constants.NUMBER_OF_ASCII_CHARACTERS_PER_BYTE)));
		}
	}
	
	@Override
	public void concatenateNextPage(byte[] nextPageData){
		
		super.concatenateNextPage(nextPageData);
		
		setStatusIfResponseComplete();
	}

	@Override
	public boolean isResultOK() throws ResponseStatusErrorException, ResponseIncompleteException {
		
  	if(this.isStatusOK()) return true;
  	else throw new ResponseStatusErrorException(this.status.getStatus().getError().toString());
	}
}
