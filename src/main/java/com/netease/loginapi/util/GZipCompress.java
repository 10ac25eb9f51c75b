package com.netease.loginapi.util;

import com.netease.urs.android.http.Compress;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.util.zip.GZIPOutputStream;

/**
 * Gzip request bodies (Content-Encoding: gzip).
 */
public class GZipCompress implements Compress {

    @Override
    public String name() {
        return "gzip";
    }

    @Override
    public byte[] compress(byte[] data) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        GZIPOutputStream gzip = new GZIPOutputStream(out);
        gzip.write(data);
        gzip.close();
        return out.toByteArray();
    }
}
