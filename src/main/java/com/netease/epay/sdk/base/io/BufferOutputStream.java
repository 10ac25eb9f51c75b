package com.netease.epay.sdk.base.io;

import java.io.ByteArrayOutputStream;

/** A byte stream whose buffer is read in place (the first size() bytes), without a copy. */
public class BufferOutputStream extends ByteArrayOutputStream {
    public BufferOutputStream() {
        super(32 * 1024);
    }

    public byte[] getBuffer() {
        return buf;
    }
}
