package com.evdevio.simpleprotocol.responses;

import com.evdevio.simpleprotocol.datatypes.Bool;
import com.evdevio.simpleprotocol.datatypes.DataTypes;
import com.evdevio.simpleprotocol.datatypes.IBaseDataType;
import com.evdevio.simpleprotocol.exceptions.ResponseIncompleteException;
import com.evdevio.simpleprotocol.exceptions.ResponseStatusErrorException;
import com.evdevio.utils.Constants;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * This class represents a response with RESULT and DATA attributes. The Data attribute is encoded only if the RESULT is TRUE.
 * 
 */
public class ResponseWithResult extends ResponseWithData
{
  public static final int RESPONSE_RESULT_INDEX_BYTE_MODE = 1;
  
  public static final int RESPONSE_RESULT_INDEX_ASCII_MODE = Constants.NUMBER_OF_ASCII_CHARACTERS_PER_BYTE * RESPONSE_RESULT_INDEX_BYTE_MODE;
  
  /**
   * The RESULT field is a single Bool.
   */
  public static final List<DataTypes> resultFormat = Collections.singletonList(DataTypes.Bool);
  
  /**
   * The parsed RESULT field of the current response.
   */
  protected Bool result;
  
  /**
   * This constructor instantiates the protocol response object.
   * 
   * @param status
   * @param data
   */
  public ResponseWithResult(ResponseStatus status, List<IBaseDataType> data)
  {
    // Data is given only with a TRUE result, so the result follows from it.
    super(status, data);
    this.result = new Bool(data.isEmpty() ? Bool.BYTE_FALSE : Bool.BYTE_TRUE);
  }
  
  public ResponseWithResult(List<DataTypes> dataFormat, String initialData)
  {
    super(dataFormat, initialData);
  }
  
  public ResponseWithResult(List<DataTypes> dataFormat, byte[] initialData){
	  
	  super(dataFormat, initialData);
  }
  
  public Bool getResult() throws ResponseStatusErrorException, ResponseIncompleteException{
  	
  	if(this.isStatusOK()) return this.result;
  	else throw new ResponseStatusErrorException(this.status.getStatus().getError().toString());
  }
  
  @Override
  public boolean isResultOK() throws ResponseStatusErrorException, ResponseIncompleteException{
  	
  	if(this.isStatusOK()) return this.result.getValue();
  	else throw new ResponseStatusErrorException(this.status.getStatus().getError().toString());
  }
  
  /**
   * This method overrides {@link ResponseWithData#parseData(List, String)}.
   * In this case the RESULT field is extracted, then, if it is TRUE, the Data field is extracted as well.
   * @param dataFormat the Format of the Data field.
   * @param rawData the Data field of the response.
   */
  @Override
  protected List<IBaseDataType> parseData(List<DataTypes> dataFormat, String rawData){
  	  	
  	List<IBaseDataType> retVal = new ArrayList<>();
  	
  	//parse the result
    this.result = (Bool) super.parseData(resultFormat, rawData).get(0);
  	
  	/*
     * If result is true in the response, then process the rest of the message. Else just
     * return
     */
    if (this.result.getValue())
    {
    	// Skips one byte, two hex characters, on the assumption that the Bool takes exactly one
    	// byte.
    	retVal =  super.parseData(dataFormat, rawData.substring(Constants.NUMBER_OF_ASCII_CHARACTERS_PER_BYTE));
    }
  	
  	return retVal;
  }
}
