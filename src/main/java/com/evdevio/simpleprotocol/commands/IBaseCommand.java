/*
 * Contract between a command and the code that sends it. The sender reads the request, feeds reply
 * text or bytes into setResponse, and polls isResponseCompletelyReceived before reading the status
 * or response. In the shown BaseCommand, text may arrive over several calls as pages, while a byte
 * array completes the reply in a single call.
 */
package com.evdevio.simpleprotocol.commands;

import com.evdevio.simpleprotocol.exceptions.ResponseIncompleteException;
import com.evdevio.simpleprotocol.exceptions.ResponseNotReceivedException;
import com.evdevio.simpleprotocol.exceptions.ResponseStatusErrorException;
import com.evdevio.simpleprotocol.requests.IBaseRequest;
import com.evdevio.simpleprotocol.requests.RequestCode;
import com.evdevio.simpleprotocol.responses.IBaseResponse;
import com.evdevio.simpleprotocol.responses.ResponseStatus;

public interface IBaseCommand {


    IBaseRequest getRequest();

    RequestCode getRequestCode();

    boolean isResponseCompletelyReceived();

    void setResponse(String response) throws ResponseStatusErrorException, ResponseIncompleteException;

    void setResponse(byte[] response) throws ResponseStatusErrorException, ResponseIncompleteException;

    ResponseStatus getResponseStatus() throws ResponseNotReceivedException;

    IBaseResponse getResponse() throws ResponseNotReceivedException;
}
