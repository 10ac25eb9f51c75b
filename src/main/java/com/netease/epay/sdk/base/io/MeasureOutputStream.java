package com.netease.epay.sdk.base.io;

import java.io.OutputStream;

/** Counts what is written without keeping it (to measure an encoding's size). */
public class MeasureOutputStream extends OutputStream {
    private int size;

    @Override
    public void write(int b) {
        size++;
    }

    @Override
    public void write(byte[] b, int off, int len) {
        size += len;
    }

    public int size() {
        return size;
    }

    public void reset() {
        size = 0;
    }
}
