package com.dh.app.core.socket;

import java.io.IOException;
import java.io.OutputStream;

/**
 * The name the CMD* command family writes with: the same little-endian writes as DataWriter.
 */
public class DhDataOutputStream extends DataWriter {

    public DhDataOutputStream(OutputStream out) {
        super(out);
    }

    public void write(byte[] bytes, int offset, int length) throws IOException {
        writeBytes(bytes, offset, length);
    }
}
