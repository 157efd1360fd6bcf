package com.evdevio.utils;

/**
 * Conversions between hex text, byte arrays and integers.
 */
public class Converter {

    /**
     * @param hexString hex digits, two per byte, without a prefix such as 0x
     * @return the bytes the digits stand for
     */
    public static byte[] HexStringToByteArray(String hexString) {
        byte[] bytes = new byte[hexString.length() / Constants.NUMBER_OF_ASCII_CHARACTERS_PER_BYTE];
        for (int i = 0; i < bytes.length; i++) {
            int start = i * Constants.NUMBER_OF_ASCII_CHARACTERS_PER_BYTE;
            bytes[i] = (byte) Integer.parseInt(hexString.substring(start, start + Constants.NUMBER_OF_ASCII_CHARACTERS_PER_BYTE), 16);
        }
        return bytes;
    }

    /**
     * @param bytes the bytes to show
     * @return two upper-case hex digits a byte
     */
    public static String ByteArrayToHexString(byte[] bytes) {
        StringBuilder builder = new StringBuilder();
        for (byte b : bytes) {
            builder.append(String.format("%02X", b & 0xFF));
        }
        return builder.toString();
    }

    /**
     * @param arrays the arrays to join, in order
     * @return one array holding all their bytes
     */
    public static byte[] ConcatArrays(byte[]... arrays) {
        int length = 0;
        for (byte[] array : arrays) {
            length += array.length;
        }
        byte[] result = new byte[length];
        int position = 0;
        for (byte[] array : arrays) {
            System.arraycopy(array, 0, result, position, array.length);
            position += array.length;
        }
        return result;
    }

    /**
     * @param bytes the bytes to reverse; they are left as they are
     * @return a reversed copy
     */
    public static byte[] reverse(byte[] bytes) {
        byte[] reversed = new byte[bytes.length];
        for (int i = 0; i < bytes.length; i++) {
            reversed[i] = bytes[bytes.length - 1 - i];
        }
        return reversed;
    }

    /**
     * @param bytes an unsigned number, first byte most significant
     * @return its value
     */
    public static int convertToInt(byte[] bytes) {
        int value = 0;
        for (byte b : bytes) {
            value = (value << 8) | (b & 0xFF);
        }
        return value;
    }
}
