/*
 * Expands bytes into bit sequences and combines two longs by their 32-bit halves.
 */
package com.dh.app.core.executor;

public class Bits {
    public static BitArray fromBytes(final byte[] bytes) {
        BitArray bitArray = new BitArray();
        for (int i = 0; i != bytes.length; i++) {
            // Bits are added least significant first as j runs from 1 to 128, so byte 5 yields
            // 1,0,1,0,0,0,0,0.
            for (int j = 1; j != 256; j <<= 1) {
                if ((bytes[i] & j) > 0) {
                    bitArray.addBit(true);
                } else {
                    bitArray.addBit(false);
                }
            }
        }
        return bitArray;
    }

    public static long pack(long i1, long i2) {
        // | 1111 1111 1111 1111 1111 1111 1111 1111 0000 0000 0000 0000 0000 0000 0000 0000 |
        long high = (i1 >> 32) << 32;
        long low = i2;
        return high | low;
    }

    /**
     * The low 32 bits of i1 fill the low half and the low 32 bits of i2 the high half.
     */
    public static long packSwapped(long i1, long i2) {
        long lo = i1 << 32;
        lo >>>= 32;
        return lo | (i2 << 32);
    }
}
