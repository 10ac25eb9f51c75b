/*
 * File copying, quiet closing and MD5 hex helpers used by the download worker and by the manager's
 * cache naming.
 */
package com.netease.cbg.download;

import java.io.Closeable;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.security.DigestInputStream;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

public class FileUtils {
    /**
     * Replaces the target: it is deleted first, its parent is created if needed, then bytes are
     * copied in 8 KB reads. Returns true only when the target exists with the source's length; a
     * parent still missing after mkdirs, or any exception, gives false.
     */
    public static boolean copyFile(File from, File to) {
        if (to.exists()) {
            to.delete();
        }
        File parent = to.getParentFile();
        if (parent != null && !parent.exists()) {
            parent.mkdirs();
            if (!parent.exists()) {
                return false;
            }
        }
        InputStream is = null;
        OutputStream os = null;
        try {
            is = new FileInputStream(from);
            os = new FileOutputStream(to);
            byte[] buffer = new byte[8192];
            int len;
            while ((len = is.read(buffer)) > 0) {
                os.write(buffer, 0, len);
            }
            return to.exists() && from.length() == to.length();
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            closeQuietly(is);
            closeQuietly(os);
        }
        return false;
    }

    /**
     * Accepts null; an exception from close is only logged, so a call in a finally block does not
     * replace the outcome of the try.
     */
    public static void closeQuietly(Closeable c) {
        if (c != null) {
            try {
                c.close();
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Two lowercase hex digits per byte, high nibble first. The masks handle negative bytes, so -1
     * (0xFF) becomes ff and 10 becomes 0a.
     */
    public static String toHex(byte[] bytes) {
        StringBuilder sb = new StringBuilder(bytes.length * 2);
        for (int i = 0; i < bytes.length; i++) {
            sb.append(Character.forDigit((bytes[i] & 0xF0) >> 4, 16));
            sb.append(Character.forDigit((bytes[i] & 0x0F), 16));
        }
        return sb.toString();
    }

    public static String md5(String input) throws NoSuchAlgorithmException {
        // Uses the platform default charset, so the digest of non-ASCII text depends on it.
        byte[] bytes = input.getBytes();
        return md5(bytes);
    }

    public static String md5(byte[] bytes) throws NoSuchAlgorithmException {
        MessageDigest digest = MessageDigest.getInstance("MD5");
        byte[] md5sum = digest.digest(bytes);
        return toHex(md5sum);
    }

    /**
     * Throws if the file cannot be opened; later read errors give null instead.
     */
    public static String md5(File file) throws FileNotFoundException {
        return md5(new FileInputStream(file));
    }

    /**
     * Reads the stream to its end in 256 KB steps while DigestInputStream feeds the digest, and
     * closes the stream on every exit. Returns null if MD5 is unavailable or reading fails.
     */
    public static String md5(final InputStream inputStream) {
        DigestInputStream digestStream = null;
        try {
            MessageDigest messageDigest = MessageDigest.getInstance("MD5");
            digestStream = new DigestInputStream(inputStream, messageDigest);
            byte[] buf = new byte[256 * 1024];
            while (digestStream.read(buf) > 0) {
                // reading feeds the digest
            }
            return toHex(digestStream.getMessageDigest().digest());
        } catch (NoSuchAlgorithmException e) {
            e.printStackTrace();
        } catch (IOException e) {
            e.printStackTrace();
        } finally {
            closeQuietly(digestStream);
            closeQuietly(inputStream);
        }
        return null;
    }
}
