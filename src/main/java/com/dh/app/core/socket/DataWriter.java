/*
 * Writes little-endian primitives and zero-terminated strings in the format DataReader reads.
 */
package com.dh.app.core.socket;

import com.google.common.io.LittleEndianDataOutputStream;

import java.io.IOException;
import java.io.OutputStream;

public class DataWriter {

    private LittleEndianDataOutputStream writer;

    public DataWriter(OutputStream out) {
        this.writer = new LittleEndianDataOutputStream(out);
    }

    public void writeBytes(byte[] bytes, int offset, int length) throws IOException {
        writer.write(bytes, offset, length);
    }

    public void writeByte(int value) throws IOException {
        // Only the low eight bits of value are written.
        writer.writeByte(value);
    }

    public void writeInt(int value) throws IOException {
        writer.writeInt(value);
    }

    public void writeLong(long value) throws IOException {
        writer.writeLong(value);
    }

    public void writeShort(int value) throws IOException {
        // Only the low 16 bits are written: for example, 0x12345 becomes the bytes 45 23.
        writer.writeShort(value);
    }

    // writes the string followed by a zero terminator
    public void writeString(String s) throws IOException {
        // Encoded with the platform default charset; a string holding a zero char would end early
        // when DataReader reads it back.
        byte[] bytes = s.getBytes();
        writer.write(bytes);
        writer.writeByte(0);
    }
}
