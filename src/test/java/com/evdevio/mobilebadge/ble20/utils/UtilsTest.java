/*
 * Plain unit tests, run without Android, for the RSSI averaging window, the average of the
 * intervals between connection timestamps, and the AES helpers of Crypt.
 */
package com.evdevio.mobilebadge.ble20.utils;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;

import java.math.BigInteger;

import javax.crypto.spec.SecretKeySpec;

import org.junit.Test;

public class UtilsTest {

    @Test
    public void valueFlattenerGivesTheMeanOfTheLastTenValues() {
        ValueFlattener flattener = new ValueFlattener();
        flattener.addData(-70);
        assertEquals(-70, flattener.getMean());
        for (int i = 0; i < 10; i++) {
            flattener.addData(-50);
        }
        assertEquals(-50, flattener.getMean());
        // Ten -50s fill the window, so adding -70 drops one -50: (9 × -50 + -70) / 10 = -52.
        flattener.addData(-70);
        assertEquals(-52, flattener.getMean());
    }

    @Test
    public void connectionAnalyserAveragesTheIntervalsBetweenConnections() {
        ConnectionAnalyser analyser = new ConnectionAnalyser();
        analyser.addTimeStamp(1000L);
        assertEquals(0L, (long) analyser.getAverage());
        analyser.addTimeStamp(1500L);
        // Intervals of 500 and 2000 ms average 1250; a single timestamp or a cleared analyser
        // averages 0.
        analyser.addTimeStamp(3500L);
        assertEquals(1250L, (long) analyser.getAverage());
        analyser.clear();
        assertEquals(0L, (long) analyser.getAverage());
    }

    @Test
    public void cryptIsAes128() throws Exception {
        // FIPS-197, appendix C.1
        SecretKeySpec key = new SecretKeySpec(Crypt.getAsByteArray("009e604a6e419cd6a010ed980eea3d8a"), "AES");
        byte[] plain = Crypt.getAsByteArray("00112233445566778899AABBCCDDEEFF");
        byte[] cipher = Crypt.encryptData(plain, key);
        // %032x over a positive BigInteger keeps leading zeros, and decrypting must give back the
        // plaintext.
        assertEquals("69c4e0d86a7b0430d8cdb78070b4c55a", String.format("%032x", new BigInteger(1, cipher)));
        assertArrayEquals(plain, Crypt.decryptData(cipher, key));
    }
}
