package com.evdevio.simpleprotocol.responses;

import com.evdevio.simpleprotocol.datatypes.DataTypes;
import com.evdevio.simpleprotocol.datatypes.Factory;
import com.evdevio.simpleprotocol.datatypes.IBaseDataType;
import com.evdevio.simpleprotocol.exceptions.ResponseIncompleteException;
import com.evdevio.simpleprotocol.exceptions.ResponseStatusErrorException;
import com.evdevio.utils.Constants;
import com.evdevio.utils.Converter;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * This class represents a response with DATA attribute. The Result attribute is not encoded in
 * such type of response, thus it is the same as the simple Status attribute.
 * 
 */
public class ResponseWithData extends ResponseWithStatusOnly
{

  public static final int RESPONSE_DATA_INDEX_BYTE_MODE = 1;
  
  /**
   * With two characters per byte, the data starts at character 2 in hex text.
   */
  public static final int RESPONSE_DATA_INDEX_ASCII_MODE = Constants.NUMBER_OF_ASCII_CHARACTERS_PER_BYTE * RESPONSE_DATA_INDEX_BYTE_MODE;
  
  /**
   * The structure of the Data part of the current response.
   */
  protected List<DataTypes> dataFormat;
  
  /**
   * Defines a list of objects. This list contains all the parsed DATA attributes.
   */
  protected List<IBaseDataType> data = new ArrayList<IBaseDataType>();
  
  /**
   * This constructor instantiates the protocol response object.
   * 
   * @param status
   * @param data
   */
  public ResponseWithData(ResponseStatus status, List<IBaseDataType> data)
  {
    super(status);
    this.data = data;
  }
  
  /**
   * This constructor instantiates the response object. Its most important feature is to parse the
   * received message and to retrieve the status and the data of the response.
   * 
   * @param dataFormat
   *          The structure of the DATA
   * @param initialData
   *          The initial data with which the response starts
   */
  public ResponseWithData(List<DataTypes> dataFormat, String initialData)
  {
    super(initialData);
    
    this.dataFormat = dataFormat;
    // Data is parsed only once the response is complete and the status is OK; otherwise the list
    // stays empty.
    setDataInternal();
  }
  
  public ResponseWithData(List<DataTypes> dataFormat, byte[] initialData){
  	  	
  	super(initialData);
  	
  	try{
  		// The data follows the status byte.
  		if(this.isStatusOK()) this.data = parseData(dataFormat, Arrays.copyOfRange(initialData, RESPONSE_DATA_INDEX_BYTE_MODE, initialData.length));
  	}
  	catch(ResponseIncompleteException e){
  		
  	}
  }
  
  @Override
  public void concatenateNextPage(String nextPageData)
  {
    super.concatenateNextPage(nextPageData);
    // Re-parses the whole accumulated text after each page, replacing any earlier result.
    setDataInternal();
  }
  
  @Override
  public void concatenateNextPage(byte[] nextPageData){
  	  	
  	super.concatenateNextPage(nextPageData);
  	setDataInternal();
  }
 
  private void setDataInternal(){
	  
		try{
	    	if(this.isStatusOK()){
				
	    		// Drops the status characters at the front and the trailing CR. For example "00" +
	    		// "01" + "\r" leaves "01".
	    		this.data = parseData(this.dataFormat, this.rawData.substring(RESPONSE_DATA_INDEX_ASCII_MODE, this.rawData.length() - 1));  
	    	}
		}
		catch(ResponseIncompleteException e){
			
		}
  }
  
  /**
   * This method returns the the data parsed into a list of {@link IBaseDataType}
   * 
   * @return a list of objects:
   * @throws ResponseIncompleteException 
   * @throws ResponseStatusErrorException 
   */
  @Override
  public List<IBaseDataType> getData() throws ResponseStatusErrorException, ResponseIncompleteException
  {
  	if(this.isStatusOK()) return this.data;
  	else throw new ResponseStatusErrorException(this.status.getStatus().getError().toString());
  }
  
  protected List<IBaseDataType> parseData(List<DataTypes> dataFormat, String rawData){
	  
		List<IBaseDataType> retVal = new ArrayList<>();
		int positionCounter = 0;

	  // Each field is read from the current offset; the offset then moves forward by the field's
	  // byte size times two hex characters.
	  for (DataTypes currentDataType : dataFormat)
	  {
      IBaseDataType parsedData = Factory.createNew(currentDataType,
      		rawData.substring(positionCounter));
      
      retVal.add(parsedData);
      positionCounter += parsedData.getNumberOfBytes() * Constants.NUMBER_OF_ASCII_CHARACTERS_PER_BYTE;
	  }
	  
	  return retVal;
  }
  
  protected List<IBaseDataType> parseData(List<DataTypes> dataFormat, byte[] rawData){
	  
	  // Bytes are converted to hex so there is only one parsing path.
	  return parseData(dataFormat, Converter.ByteArrayToHexString(rawData));
  }

  @Override
  public boolean isResultOK() throws ResponseStatusErrorException, ResponseIncompleteException
  {
  	if(this.isStatusOK()) return true;
  	else throw new ResponseStatusErrorException(this.status.getStatus().getError().toString());
  }
}
