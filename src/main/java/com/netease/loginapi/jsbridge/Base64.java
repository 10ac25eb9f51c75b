/*
 * Standard Base64 using the + and / alphabet with = padding. encode turns each 3 input bytes into
 * 4 characters and inserts a space after every 60 output characters. decode reverses this: it
 * skips whitespace and control characters between 4-character groups and stops at the first
 * padding character. encodeFile reads a whole file into memory and encodes it, returning an empty
 * string on a read error.
 */
package com.netease.loginapi.jsbridge;

import com.netease.loginapi.NELog;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

@SuppressWarnings("restriction")
public class Base64 {

    private static final String TAG = "Base64";

    /**
     * Index i holds the character for the 6-bit value i; the private decode(char) is its inverse.
     */
    private static final char[] legalChars =
            "ABCDEFGHIJKLMNOPQRSTUVWXYZabcdefghijklmnopqrstuvwxyz0123456789+/"
                    .toCharArray();

    public Base64() {
    }

    /**
     * Translates the specified byte array into a BASE64 string.
     * A space is inserted after every 60 output characters.
     *
     * @param buf
     *            the byte array (not null)
     * @return the translated BASE64 string (not null)
     */
    public static String encode(byte[] buf) {
        int size = buf.length;
        StringBuilder ar = new StringBuilder(buf.length * 3 / 2);
        // This is the last index at which a full 3-byte group still fits. For an empty array it is
        // -3, so the loop is skipped, neither tail branch matches, and the result is an empty
        // string.
        int end = size - 3;
        int i = 0;
        int groups = 0;
        int mask = 0x3F;
        while (i <= end) {
            // Packs three bytes into 24 bits. Masking with 0xFF stops negative bytes from
            // sign-extending into the upper bits.
            int d = ((buf[i] & 0xFF) << 16) | ((buf[i + 1] & 0xFF) << 8) | (buf[i + 2] & 0xFF);
            ar.append(legalChars[(d >> 18) & mask]);
            ar.append(legalChars[(d >> 12) & mask]);
            ar.append(legalChars[(d >> 6) & mask]);
            ar.append(legalChars[d & mask]);
            i += 3;
            // groups is tested before it is incremented, so the space follows the 15th group,
            // which is every 60 characters. A 45-byte input therefore ends with a trailing space.
            if (groups++ >= 14) {
                groups = 0;
                ar.append(" ");
            }
        }

        // Two leftover bytes give 16 bits, which fill three characters plus one '='. For example,
        // the bytes of "Ma" encode as "TWE=".
        if (i == size - 2) {
            int d = ((buf[i] & 0xFF) << 16) | ((buf[i + 1] & 0xFF) << 8);
            ar.append(legalChars[(d >> 18) & mask]);
            ar.append(legalChars[(d >> 12) & mask]);
            ar.append(legalChars[(d >> 6) & mask]);
            ar.append("=");
        } else if (i == size - 1) {
            int d = (buf[i] & 0xFF) << 16;
            ar.append(legalChars[(d >> 18) & mask]);
            ar.append(legalChars[(d >> 12) & mask]);
            ar.append("==");
        }
        return ar.toString();
    }

    /**
     * Maps a Base64 character to its 6-bit value. '=' counts as 0 so padded groups still assemble;
     * any other character outside the alphabet throws.
     */
    private static int decode(char c) {
        if (c >= 'A' && c <= 'Z')
            return ((int) c) - 65;
        else if (c >= 'a' && c <= 'z')
            return ((int) c) - 97 + 26;
        else if (c >= '0' && c <= '9')
            return ((int) c) - 48 + 26 + 26;
        else
            switch (c) {
                case '+':
                    return 62;
                case '/':
                    return 63;
                case '=':
                    return 0;
                default:
                    throw new RuntimeException("unexpected code: " + c);
            }
    }

    /**
     * Decodes the given Base-64 encoded String into a newly-allocated byte[].
     */
    public static byte[] decode(String stringToDecode) {
        ByteArrayOutputStream decodedOutputStream = new ByteArrayOutputStream();
        try {
            decode(stringToDecode, decodedOutputStream);
        } catch (IOException e) {
            // Turns the checked IOException into an unchecked one, so callers need no throws
            // clause.
            throw new RuntimeException("decode exception", e);
        }
        byte[] decodedBytes = decodedOutputStream.toByteArray();
        try {
            decodedOutputStream.close();
        } catch (IOException e) {
            NELog.e(TAG, "Error while decoding BASE64: " + NELog.stackWriter(e));
        }
        return decodedBytes;
    }

    /**
     * Decodes the given Base-64 encoded String into a sink, skipping
     * whitespace between groups.
     */
    private static void decode(String stringToDecode, OutputStream sink)
            throws IOException {
        // Stop decoding when we hit the string length
        // or a padding character
        int length = stringToDecode.length();
        int i = 0;
        while (true) {
            // Characters at or below space, including tabs and newlines, are skipped only where a
            // group would start. Whitespace inside a group reaches decode(char) and throws.
            if (i < length && stringToDecode.charAt(i) <= ' ') {
                i += 1;
                continue;
            }
            if (i == length)
                break;
            // Each group needs four more characters; a truncated final group makes charAt throw
            // StringIndexOutOfBoundsException. Example: "TWE=" gives 19, 22, 4 and 0, which pack
            // to 0x4D6100. So 0x4D and 0x61 are written, and the '=' in the fourth place ends
            // decoding.
            int decodedInt = 0;
            decodedInt |= decode(stringToDecode.charAt(i)) << 18;
            decodedInt |= decode(stringToDecode.charAt(i + 1)) << 12;
            decodedInt |= decode(stringToDecode.charAt(i + 2)) << 6;
            decodedInt |= decode(stringToDecode.charAt(i + 3));
            sink.write((decodedInt >> 16) & 0xff);
            // Padding in the third position means the group carried one byte; padding in the
            // fourth means two. Anything after a padded group is ignored.
            if (stringToDecode.charAt(i + 2) == '=') break;
            sink.write((decodedInt >> 8) & 0xff);
            if (stringToDecode.charAt(i + 3) == '=') break;
            sink.write(decodedInt & 0xff);
            i += 4;
        }
    }

    public static String encodeFile(String filePath) {
        InputStream mInputStream = null;
        ByteArrayOutputStream bout = null;
        try {
            mInputStream = new FileInputStream(new File(filePath));
            bout = new ByteArrayOutputStream();
            // Reads in 4096-byte chunks until end of file, holding the whole file in memory before
            // encoding.
            byte[] cache = new byte[4096];
            int nRead = 0;
            while ((nRead = mInputStream.read(cache)) != -1) {
                bout.write(cache, 0, nRead);
            }
            byte[] data = bout.toByteArray();
            // Encode byte data to a Base64 String
            return encode(data);
        } catch (FileNotFoundException ex) {
            NELog.e(TAG, NELog.stackWriter(ex));
        } catch (IOException ex) {
            NELog.e(TAG, NELog.stackWriter(ex));
        } finally {
            if (mInputStream != null) {
                try {
                    mInputStream.close();
                } catch (IOException ex) {
                    NELog.e(TAG, NELog.stackWriter(ex));
                }
            }
            if (bout != null) {
                try {
                    bout.close();
                } catch (IOException ex) {
                    NELog.e(TAG, NELog.stackWriter(ex));
                }
            }
        }
        // Reached only after an exception, so this empty string cannot be told apart from the
        // result for an empty file.
        return "";
    }

}
