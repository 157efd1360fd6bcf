package com.evdevio.simpleprotocol.exceptions;

/**
 * Thrown when status, result or data is read before the carriage-return end marker has arrived.
 */
public class ResponseIncompleteException extends Exception
{
	/**
	 * 
	 * Collection of custom exceptions for all the response handling
	 * 
	 */

}
