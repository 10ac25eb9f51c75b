/*
 * Computes MD5 digests of strings, byte arrays, files and streams and returns them as lowercase
 * hex text of 32 characters, two for each of the 16 digest bytes.
 */
package com.netease.cbgbase.util;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.InputStream;
import java.security.DigestInputStream;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

public class Md5Util {
    public static String md5(String string) throws NoSuchAlgorithmException {
        // getBytes() uses the platform default charset, so non-ASCII text is hashed in that
        // encoding.
        return md5(string.getBytes());
    }

    public static String md5(byte[] bytes) throws NoSuchAlgorithmException {
        byte[] hash = MessageDigest.getInstance("MD5").digest(bytes);
        return toHex(hash);
    }

    @SuppressWarnings("unused")
    public static String md5(File file) throws FileNotFoundException {
        // The opened stream is closed by md5(InputStream); a missing file throws here before any
        // hashing starts.
        return md5(new FileInputStream(file));
    }

    /**
     * DigestInputStream feeds every byte read into the digest, so the loop only drains the stream
     * until read returns -1. Both streams are closed in finally, and any failure gives null.
     */
    public static String md5(InputStream fis) {
        DigestInputStream dis = null;
        try {
            MessageDigest md = MessageDigest.getInstance("MD5");
            dis = new DigestInputStream(fis, md);
            byte[] buffer = new byte[256 * 1024];
            int read = 1;

            while (read > 0) {
                read = dis.read(buffer);
            }

            md = dis.getMessageDigest();
            byte[] hash = md.digest();
            String value = toHex(hash);
            return value;
        } catch (NoSuchAlgorithmException e) {
            e.printStackTrace();
        } catch (IOException e) {
            e.printStackTrace();
        } finally {
            StreamUtil.closeQuietly(dis);
            StreamUtil.closeQuietly(fis);
        }
        return null;
    }

    public static String toHex(byte[] bytes) {
        // Each byte becomes two hex digits, high nibble first; masking drops the sign extension,
        // so byte -1 (0xff) gives "ff" and 0x0a gives "0a".
        StringBuilder hex = new StringBuilder(bytes.length * 2);
        for (int i = 0; i < bytes.length; i++) {
            hex.append(Character.forDigit((bytes[i] & 0xf0) >> 4, 16));
            hex.append(Character.forDigit(bytes[i] & 0xf, 16));
        }
        return hex.toString();
    }
}
