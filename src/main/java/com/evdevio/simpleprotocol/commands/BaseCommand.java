package com.evdevio.simpleprotocol.commands;

import com.evdevio.simpleprotocol.datatypes.DataTypes;
import com.evdevio.simpleprotocol.datatypes.IBaseDataType;
import com.evdevio.simpleprotocol.exceptions.ResponseIncompleteException;
import com.evdevio.simpleprotocol.exceptions.ResponseNotReceivedException;
import com.evdevio.simpleprotocol.exceptions.ResponseStatusErrorException;
import com.evdevio.simpleprotocol.requests.IBaseRequest;
import com.evdevio.simpleprotocol.requests.RequestCode;
import com.evdevio.simpleprotocol.responses.BaseResponse;
import com.evdevio.simpleprotocol.responses.IBaseResponse;
import com.evdevio.simpleprotocol.responses.ResponseStatus;
import com.evdevio.simpleprotocol.responses.Responses;

import java.util.List;

public abstract class BaseCommand implements IBaseCommand{
    protected IBaseResponse response;
    protected boolean responseCompletelyReceived = false;
    protected IBaseRequest request;


    protected BaseCommand(IBaseRequest request) {
        this.request = request;
    }

    @Override
    public IBaseRequest getRequest() {
        return request;
    }

    @Override
    public RequestCode getRequestCode() {
        return request.getRequestCode();
    }


    /**
     * Checks if the response is completely received.
     *
     * @return true, if it is so; otherwise false
     */
    @Override
    public boolean isResponseCompletelyReceived() {
        return responseCompletelyReceived;
    }



    @Override
    public void setResponse(String response) throws ResponseStatusErrorException, ResponseIncompleteException {
        if (this.response == null) {
            this.response = BaseResponse.createNew(getResponseType(), getDataFormat(), response);
        } else {
            this.response.concatenateNextPage(response);
        }
        if(this.response.isResponseComplete()) {
            responseCompletelyReceived = true;
            if(this.response.isResultOK()) {
                setDataFields(this.response.getData());
            }
        }
    }

    @Override
    public void setResponse(byte[] response) throws ResponseStatusErrorException, ResponseIncompleteException {
        responseCompletelyReceived = true;
        this.response = BaseResponse.createNew(getResponseType(), getDataFormat(), response);
        if(this.response.isResultOK()) {
            setDataFields(this.response.getData());
        }
    }


    /**
     * Gets the response status of the command. <br/>
     * Can throw:
     * - "ResponseNotReceivedException" if the response is not completely received yet.
     *
     * @return the response status of the command.
     * @throws ResponseNotReceivedException the response not received	(if called prior to "isResponseCompletelyReceived" having been true)
     */
    @Override
    public ResponseStatus getResponseStatus() throws ResponseNotReceivedException {

        if(!this.isResponseCompletelyReceived()) {
            throw new ResponseNotReceivedException();
        }
        return this.response.getStatus();
    }

    /**
     * Gets the response of the command.
     *
     * @return the response
     * @throws ResponseNotReceivedException the response not received	(if called prior to "isResponseCompletelyReceived" having been true)
     */
    @Override
    public IBaseResponse getResponse() throws ResponseNotReceivedException {

        if(!this.isResponseCompletelyReceived()) {
            throw new ResponseNotReceivedException();
        }
        return this.response;
    }


    protected abstract List<DataTypes> getDataFormat();

    protected abstract Responses getResponseType();

    protected abstract void setDataFields(List<IBaseDataType> data);
}
