/*
 * Checks by example how the protocol's data types parse hex text and byte arrays: variable-length
 * types read a length prefix before their data, fixed-width types take only their own bytes from
 * longer input, and values outside a type's range raise IllegalArgumentException.
 */
package com.evdevio.simpleprotocol.datatypes;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertThrows;
import static org.junit.Assert.assertTrue;

import org.junit.Test;

public class DataTypesTest {

    @Test
    public void lengthPrefixesCountTheDataBytesUnsignedAndLeastSignificantFirst() {
        // The first byte 03 is the length, so three data bytes follow and the trailing DD is not
        // part of the value.
        ByteArrayVar three = new ByteArrayVar("03AABBCCDD");
        assertEquals(3, three.getNumberOfBytes());
        assertEquals("AABBCC", three.getAsString());

        byte[] longest = new byte[256];
        // 0xFF is -1 as a signed Java byte; getting 255 shows the prefix is read unsigned.
        longest[0] = (byte) 0xFF;
        assertEquals(255, new ASCIIstring(longest).getNumberOfBytes());

        // With two length bytes, 03 00 reads as 0x0003, so the low byte comes first.
        three.setData("0300AABBCC", 2);
        assertEquals("AABBCC", three.getAsString());
        assertThrows(IllegalArgumentException.class, () -> three.setData("00", VariableLengthDataType.MAX_NUM_BYTES_LENGTH_BYTES + 1));
    }

    @Test
    public void boolAndStatusByteRejectValuesOutsideTheirRange() {
        assertTrue(new Bool("01").getValue());
        assertFalse(new Bool(new byte[]{0}).getValue());
        assertThrows(IllegalArgumentException.class, () -> new Bool("02"));

        assertEquals(StatusByte.Status.ParserError, new StatusByte("05").getError());
        assertEquals(StatusByte.Status.MissingParameter, new StatusByte((byte) 2).getError());
        assertThrows(IllegalArgumentException.class, () -> new StatusByte("06"));
        assertThrows(IllegalArgumentException.class, () -> new StatusByte(new byte[]{0x06}));
        assertThrows(IllegalArgumentException.class, () -> new StatusByte("0000"));
        assertThrows(IllegalArgumentException.class, () -> new StatusByte("80"));
        assertThrows(IllegalArgumentException.class, () -> new StatusByte(new byte[]{(byte) 0x80}));
    }

    @Test
    public void fieldsReadFromLongerTextKeepTheirWidthAndBytesReadUnsigned() {
        // Only the first two bytes form the value, and the extra 7F is left out.
        assertEquals("3412", new UInt16("34127F").getAsString());
        assertEquals(200, new Byte("C8").getAsInt());
    }
}
