/*
 * Holds a request code of exactly NUM_BYTES bytes, given as raw bytes or as hex text that is
 * length-checked and then converted to bytes; both setters throw IllegalArgumentException on a
 * wrong length, and getAsString turns the stored bytes back into hex text.
 */
package com.evdevio.simpleprotocol.requests;

import com.evdevio.utils.Constants;
import com.evdevio.utils.Converter;

public class RequestCode 
{	
	public static final int NUM_BYTES = 2;
	
	private byte[] code;
	
	public RequestCode(byte[] code)
	{
		setCode(code);
	}
	
	public RequestCode(String code)
	{
		setCode(code);
	}
	
	/**
	 * @return the command
	 */
	public byte[] getAsByteArray() {
		return code;
	}
	
	public String getAsString() {
		return Converter.ByteArrayToHexString(this.code);
	}
		
	/**
	 * @param command the command to set
	 */
	public void setCode(byte[] command) {
		
		if(command.length != NUM_BYTES)
		{
			throw new IllegalArgumentException("The command must be exactly "+NUM_BYTES+" bytes");	
		}
		
		// Keeps the caller's array itself, so later changes to that array change this code.
		this.code = command;
	}
	
	public void setCode(String command)
	{		
		if(command.length() != (NUM_BYTES * Constants.NUMBER_OF_ASCII_CHARACTERS_PER_BYTE))
		{
			throw new IllegalArgumentException("The command must be exactly "+(NUM_BYTES * Constants.NUMBER_OF_ASCII_CHARACTERS_PER_BYTE)+" ASCII characters");	
		}
		
		this.code = Converter.HexStringToByteArray(command);
	}
}
