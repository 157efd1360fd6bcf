package com.evdevio.simpleprotocol.exceptions;

/**
 * Carries the text of the status byte's error so callers can report why the response failed.
 */
public class ResponseStatusErrorException extends Exception
{
	/**
	 * 
	 * Collection of custom exceptions for all the response handling
	 * 
	 */
	public ResponseStatusErrorException(String errorString){
		
		super(errorString);
	}
}
