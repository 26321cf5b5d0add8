/*
 * Reads little-endian primitives, zero-terminated strings and fixed-length byte blocks from a
 * stream. For example, bytes 01 00 00 00 read as int 1.
 */
package com.dh.app.core.socket;

import com.google.common.io.LittleEndianDataInputStream;

import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.List;

public class DataReader {

    private LittleEndianDataInputStream reader;

    public DataReader(InputStream in) {
        this.reader = new LittleEndianDataInputStream(in);
    }

    public int readUnsignedByte() throws IOException {
        return reader.readUnsignedByte();
    }

    public int readUnsignedShort() throws IOException {
        return reader.readUnsignedShort();
    }

    public int readInt() throws IOException {
        return reader.readInt();
    }

    public long readLong() throws IOException {
        return reader.readLong();
    }

    // reads a zero-terminated string
    public String readString() throws IOException {
        List<Byte> byteList = new ArrayList<>();
        byte b = reader.readByte();
        while (b != 0) {
            byteList.add(b);
            b = reader.readByte();
        }
        byte[] byteArray = new byte[byteList.size()];
        for (int i = 0; i < byteList.size(); i++) {
            byteArray[i] = byteList.get(i);
        }
        return new String(byteArray);
    }

    public byte[] readBytes(int len) throws IOException {
        // readFully blocks until len bytes arrive or throws EOFException; len 0 returns an empty
        // array.
        byte[] bytes = new byte[len];
        reader.readFully(bytes, 0, bytes.length);
        return bytes;
    }

    public void close() throws IOException {
        // Closes the underlying stream as well.
        reader.close();
    }
}
