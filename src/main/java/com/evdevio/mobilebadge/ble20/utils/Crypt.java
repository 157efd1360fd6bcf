package com.evdevio.mobilebadge.ble20.utils;

import java.security.GeneralSecurityException;
import java.security.InvalidKeyException;
import java.security.NoSuchAlgorithmException;
import java.security.SecureRandom;

import javax.crypto.BadPaddingException;
import javax.crypto.Cipher;
import javax.crypto.IllegalBlockSizeException;
import javax.crypto.NoSuchPaddingException;
import javax.crypto.spec.SecretKeySpec;

/**
 * Class for handling the encryption and decryption
 */
public class Crypt {
    private static final String TAG = Crypt.class.getSimpleName();

    /**
     * This is the AES block size in bytes, so the random value is exactly one block.
     */
    private static final int DATA_SIZE = 16;

    /**
     * @return 16 random bytes
     */
    public static byte[] generateRandom()
    {
        SecureRandom random = new SecureRandom();
        byte[] arrRandom = new byte[DATA_SIZE];
        random.nextBytes(arrRandom);
        return arrRandom;
    }

    /**
     * @param arrInData data to be decrypted (AES/ECB, no padding)
     * @param secretKey key to be used
     * @return decrypted data
     */
    public static byte[] decryptData(byte[] arrInData, SecretKeySpec secretKey)
            throws GeneralSecurityException
    {
        try {
            // Without padding, the input length must be a multiple of 16 bytes, or doFinal throws
            // IllegalBlockSizeException. ECB encrypts each block on its own, so equal input blocks
            // give equal output blocks.
            Cipher cipher = Cipher.getInstance("AES/ECB/NoPadding");
            cipher.init(Cipher.DECRYPT_MODE,  secretKey);
            return cipher.doFinal(arrInData);
        } catch (NoSuchAlgorithmException | BadPaddingException | IllegalBlockSizeException
                | InvalidKeyException | NoSuchPaddingException exception) {
            // The trace is printed and the same exception is rethrown, so callers still see the
            // failure.
            exception.printStackTrace();
            throw exception;
        }
    }

    /**
     * @param arrInData data to be encrypted (AES/ECB, no padding)
     * @param secretKey key to be used
     * @return encrypted data
     */
    public static byte[] encryptData(byte[] arrInData, SecretKeySpec secretKey)
            throws GeneralSecurityException
    {
        try {
            // The same length rule as in decryptData applies: a multiple of 16 bytes.
            Cipher cipher = Cipher.getInstance("AES/ECB/NoPadding");
            cipher.init(Cipher.ENCRYPT_MODE,  secretKey);
            return cipher.doFinal(arrInData);
        } catch (NoSuchAlgorithmException | BadPaddingException | IllegalBlockSizeException
                | InvalidKeyException | NoSuchPaddingException exception) {
            exception.printStackTrace();
            throw exception;
        }
    }

    /**
     * Create a byte-array out of a hex number, given as string without additional signs (e.g. 0x)
     *
     * @param hexString hex digits, two per byte
     * @return the parsed bytes
     */
    public static byte[] getAsByteArray(String hexString)
    {
        // Each pair of characters becomes one byte, e.g. "1F" gives (1 << 4) | 15 = 0x1F. An odd
        // trailing character is ignored, and a non-hex character throws NumberFormatException.
        byte[] byteArray = new byte[hexString.length() / 2];
        for (int i = 0; i < hexString.length() / 2; i ++) {
            // Parsing one digit at a time keeps each value in 0..15. Parsing a pair such as "FF"
            // at once would exceed the byte range of Byte.parseByte.
            byte highByte = Byte.parseByte(hexString.substring(2*i, 2*i+1), 16);
            byte lowByte = Byte.parseByte(hexString.substring(2*i+1, 2*i+2), 16);
            byteArray[i] = (byte) ((highByte << 4) | lowByte);
        }
        return byteArray;
    }

}
