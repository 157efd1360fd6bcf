package com.evdevio.simpleprotocol.exceptions;

/**
 * Checked exception carrying no message or cause of its own.
 */
public class ResponseNotReceivedException extends Exception
{
	/**
	 * 
	 * Collection of custom exceptions for all the response handling
	 * 
	 */

}
