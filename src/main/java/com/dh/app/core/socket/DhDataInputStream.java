package com.dh.app.core.socket;

import java.io.InputStream;

/**
 * The name the CMD* command family reads with: the same little-endian reads as DataReader.
 */
public class DhDataInputStream extends DataReader {

    public DhDataInputStream(InputStream in) {
        super(in);
    }
}
