// Stand-in for NetEase's bsdiff patch library (com.netease.cloudmusic.utils.BsdiffPatcher, a native
// bspatch that no registry serves): applies a BSDIFF40 patch (bzip2 blocks, as bsdiff 4 writes it)
// to an old file and writes the new file; the epay H5C offline packages are updated this way.
package com.netease.cloudmusic.utils;

import android.content.Context;

import org.apache.commons.compress.compressors.bzip2.BZip2CompressorInputStream;

import java.io.ByteArrayInputStream;
import java.io.DataInputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.nio.file.Files;

public class BsdiffPatcher {
    private static final int HEADER_SIZE = 32;

    public BsdiffPatcher(Context context) {
    }

    /** Writes old + patch to newPath; returns the new file, or null when the patch is not a BSDIFF40 patch. */
    public File applyPatch(String oldPath, String patchPath, String newPath) throws IOException {
        byte[] old = Files.readAllBytes(new File(oldPath).toPath());
        byte[] patch = Files.readAllBytes(new File(patchPath).toPath());
        if (patch.length < HEADER_SIZE || !"BSDIFF40".equals(new String(patch, 0, 8, "US-ASCII"))) {
            return null;
        }
        long ctrlLen = offtin(patch, 8);
        long diffLen = offtin(patch, 16);
        long newSize = offtin(patch, 24);
        if (ctrlLen < 0 || diffLen < 0 || newSize < 0 || HEADER_SIZE + ctrlLen + diffLen > patch.length) {
            return null;
        }
        InputStream ctrl = block(patch, HEADER_SIZE, ctrlLen);
        InputStream diff = block(patch, HEADER_SIZE + ctrlLen, diffLen);
        InputStream extra = block(patch, HEADER_SIZE + ctrlLen + diffLen, patch.length - HEADER_SIZE - ctrlLen - diffLen);
        byte[] out = new byte[(int) newSize];
        int newPos = 0;
        int oldPos = 0;
        byte[] num = new byte[8];
        while (newPos < newSize) {
            long[] c = new long[3];
            for (int i = 0; i < 3; i++) {
                readFully(ctrl, num, 8);
                c[i] = offtin(num, 0);
            }
            if (c[0] < 0 || newPos + c[0] > newSize) {
                return null;
            }
            readFully(diff, out, newPos, (int) c[0]);
            for (int i = 0; i < c[0]; i++) {
                if (oldPos + i >= 0 && oldPos + i < old.length) {
                    out[newPos + i] += old[oldPos + i];
                }
            }
            newPos += (int) c[0];
            oldPos += (int) c[0];
            if (c[1] < 0 || newPos + c[1] > newSize) {
                return null;
            }
            readFully(extra, out, newPos, (int) c[1]);
            newPos += (int) c[1];
            oldPos += (int) c[2];
        }
        File target = new File(newPath);
        try (FileOutputStream fos = new FileOutputStream(target)) {
            fos.write(out);
        }
        return target;
    }

    private static InputStream block(byte[] patch, long offset, long length) throws IOException {
        return new BZip2CompressorInputStream(new ByteArrayInputStream(patch, (int) offset, (int) length));
    }

    private static void readFully(InputStream in, byte[] buf, int len) throws IOException {
        readFully(in, buf, 0, len);
    }

    private static void readFully(InputStream in, byte[] buf, int off, int len) throws IOException {
        new DataInputStream(in).readFully(buf, off, len);
    }

    /** bsdiff's signed 64-bit little-endian number (sign in the top bit, not two's complement). */
    private static long offtin(byte[] b, int off) {
        long y = b[off + 7] & 0x7F;
        for (int i = 6; i >= 0; i--) {
            y = (y << 8) | (b[off + i] & 0xFF);
        }
        return (b[off + 7] & 0x80) != 0 ? -y : y;
    }
}
