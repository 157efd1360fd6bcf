/*
 * Checks the simple protocol's commands in both forms a reader may answer in: hex text ended by a
 * carriage return, and raw bytes. Each test covers the request a command builds, how it parses a
 * response, and which exception each failure raises. Status errors are thrown as soon as a
 * response is set. Result errors and missing data are thrown only when a value is read.
 */
package com.evdevio.simpleprotocol;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertThrows;
import static org.junit.Assert.assertTrue;

import com.evdevio.simpleprotocol.commands.Beep;
import com.evdevio.simpleprotocol.commands.GetVersionString;
import com.evdevio.simpleprotocol.commands.IBaseCommand;
import com.evdevio.simpleprotocol.commands.SearchTag;
import com.evdevio.simpleprotocol.datatypes.Byte;
import com.evdevio.simpleprotocol.datatypes.DataTypes;
import com.evdevio.simpleprotocol.datatypes.StatusByte;
import com.evdevio.simpleprotocol.exceptions.ResponseNotReceivedException;
import com.evdevio.simpleprotocol.exceptions.ResponseResultNotOkException;
import com.evdevio.simpleprotocol.exceptions.ResponseStatusErrorException;
import com.evdevio.simpleprotocol.responses.BaseResponse;
import com.evdevio.simpleprotocol.responses.IBaseResponse;
import com.evdevio.simpleprotocol.responses.ResponseStatus;
import com.evdevio.simpleprotocol.responses.ResponseWithResult;
import com.evdevio.simpleprotocol.responses.Responses;

import java.util.Arrays;
import java.util.Collections;

import org.junit.Test;

public class ProtocolTest {

    @Test
    public void getVersionStringReadsPagedTextAndBytesAlike() throws Exception {
        GetVersionString fromText = new GetVersionString();
        assertEquals("0004FF", fromText.getRequest().getAsString());
        assertArrayEquals(new byte[]{0x00, 0x04, (byte) 0xFF}, fromText.getRequest().getAsByteArray());

        // The byte after the status announces five data bytes but only one has come, so the
        // response is incomplete and reading its status throws; the second page, ended by the
        // carriage return, completes it.
        fromText.setResponse("000548");
        assertFalse(fromText.isResponseCompletelyReceived());
        assertThrows(ResponseNotReceivedException.class, fromText::getResponseStatus);
        fromText.setResponse("656C6C6F\r");
        // The version is returned as the hex of its bytes, and the byte form, which has no
        // carriage return, gives the same.
        assertEquals("48656C6C6F", fromText.getVersion());

        GetVersionString fromBytes = new GetVersionString();
        fromBytes.setResponse(new byte[]{0x00, 0x05, 'H', 'e', 'l', 'l', 'o'});
        assertEquals("48656C6C6F", fromBytes.getVersion());
    }

    @Test
    public void beepBuildsItsParametersAndReadsItsStatus() throws Exception {
        Beep beep = new Beep();
        assertEquals("0407" + "64" + "D007" + "F401" + "F401", beep.getRequest().getAsString());

        // Status 00 means OK, whether it arrives as text with a carriage return or as a single
        // byte.
        beep.setResponse("00\r");
        assertTrue(beep.getResponseStatus().getStatus().isOK());
        Beep fromBytes = new Beep();
        fromBytes.setResponse(new byte[]{0x00});
        assertTrue(fromBytes.getResponseStatus().getStatus().isOK());
    }

    @Test
    public void searchTagReadsItsResultFromTextAndBytes() throws Exception {
        SearchTag fromText = new SearchTag();
        assertEquals("050020", fromText.getRequest().getAsString());
        // After status and result come the tag type, the bit count and a length-prefixed ID; 0x20
        // bits matches the four ID bytes.
        fromText.setResponse("0001" + "05" + "20" + "04AABBCCDD" + "\r");
        SearchTag fromBytes = new SearchTag();
        fromBytes.setResponse(new byte[]{0x00, 0x01, 0x05, 0x20, 0x04, (byte) 0xAA, (byte) 0xBB, (byte) 0xCC, (byte) 0xDD});

        for (SearchTag found : new SearchTag[]{fromText, fromBytes}) {
            assertEquals("05", found.getTagType().getAsString());
            assertEquals(0x20, found.getIdBitCount().getAsInt());
            assertEquals("AABBCCDD", found.getId().getAsString());
        }
    }

    @Test
    public void noTagFoundIsAResultError() throws Exception {
        SearchTag fromText = new SearchTag();
        // Status OK with result 00 is accepted by setResponse; only reading a tag field raises the
        // result error.
        fromText.setResponse("0000\r");
        SearchTag fromBytes = new SearchTag();
        fromBytes.setResponse(new byte[]{0x00, 0x00});

        assertThrows(ResponseResultNotOkException.class, fromText::getTagType);
        assertThrows(ResponseResultNotOkException.class, fromBytes::getId);
    }

    @Test
    public void statusErrorsRaiseTheirExceptionFromTextAndBytes() {
        // Each status byte maps to the error name carried in the exception's message.
        assertStatusError("UnknownFunction", new Beep(), "01\r", new byte[]{0x01});
        assertStatusError("ParserError", new GetVersionString(), "05\r", new byte[]{0x05});
        assertStatusError("InvalidFunction", new SearchTag(), "04\r", new byte[]{0x04});
    }

    @Test
    public void responsesEndAtACarriageReturnByteOrAreBuiltFromTheirStatus() throws Exception {
        IBaseResponse paged = BaseResponse.createNew(Responses.ResponseWithData, Arrays.asList(DataTypes.Byte, DataTypes.Byte), "");
        // A page without a carriage return byte leaves the response open; the next page appends to
        // it, and the carriage return closes it with status 00 and data 2A and 0B.
        paged.concatenateNextPage(new byte[]{0x00, 0x2A});
        assertFalse(paged.isResponseComplete());
        paged.concatenateNextPage(new byte[]{0x0B, '\r'});
        assertTrue(paged.isStatusOK());
        assertEquals("0B", paged.getData().get(1).getAsString());

        // A result response can also be built directly from an OK status and its data, without
        // parsing.
        ResponseStatus ok = new ResponseStatus(new StatusByte(StatusByte.Status.OK));
        assertTrue(new ResponseWithResult(ok, Collections.singletonList(new Byte("2A"))).isResultOK());
    }

    private static void assertStatusError(String error, IBaseCommand fromText, String text, byte[] bytes) {
        assertEquals(error, assertThrows(ResponseStatusErrorException.class, () -> fromText.setResponse(text)).getMessage());
        // A command that has thrown on the text response is not reused; a new instance of the same
        // class takes the byte response.
        IBaseCommand fromBytes = newCommandLike(fromText);
        assertEquals(error, assertThrows(ResponseStatusErrorException.class, () -> fromBytes.setResponse(bytes)).getMessage());
    }

    /**
     * Relies on each command class having a public no-argument constructor; a reflective failure
     * fails the test.
     */
    private static IBaseCommand newCommandLike(IBaseCommand command) {
        try {
            return command.getClass().getConstructor().newInstance();
        } catch (ReflectiveOperationException e) {
            throw new AssertionError(e);
        }
    }
}
