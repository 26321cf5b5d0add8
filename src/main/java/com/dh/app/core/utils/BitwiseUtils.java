/*
 * Converts bytes to a BitArray and splices 32-bit halves into a long.
 */
package com.dh.app.core.utils;

public class BitwiseUtils {
    public static BitArray BytesToBits(byte[] data) {
        BitArray bitData = new BitArray();
        for (int i = 0; i < data.length; i++) {
            // j takes the masks 1, 2, 4 … 128, so each byte yields eight bits, least significant
            // first; 0x05 gives 1,0,1,0,0,0,0,0.
            for (int j = 1; j < 256; j <<= 1) {
                if ((data[i] & j) > 0) {
                    bitData.add(true);
                } else {
                    bitData.add(false);
                }
            }
        }
        return bitData;
    }

    public static long EditHigh32(long origin, long value) {
        // Shifting left then unsigned right clears origin's high half; e.g. origin 0x100000005
        // with value 7 gives 0x700000005.
        return (origin << 32 >>> 32) | (value << 32);
    }

    public static long EditLow32(long origin, long value) {
        return (origin >> 32 << 32) | value;
    }
}
