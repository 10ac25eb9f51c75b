/*
 * Converts between bytes and standard padded Base64 text, with no line breaks on output.
 * encodeBytes packs each three input bytes into a 24-bit value and emits four alphabet characters,
 * padding the last partial group. decode hands the text to decodeTo, which reads four-character
 * groups, maps each character through decodeSextet and writes up to three bytes per group into an
 * in-memory stream. A character outside the alphabet raises a RuntimeException instead of giving
 * partial output.
 */
package com.netease.epay.brick.shareid.crypto;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.OutputStream;

public class Base64Util {

    private static final char ALPHABET[] = "ABCDEFGHIJKLMNOPQRSTUVWXYZabcdefghijklmnopqrstuvwxyz0123456789+/".toCharArray();


    /**
     * Inverts ALPHABET by character range: 'A'-'Z' give 0-25, 'a'-'z' give 26-51, '0'-'9' give
     * 52-61, '+' gives 62 and '/' gives 63; for example 'c' yields 2 + 26 = 28. Padding '=' yields
     * 0 so a padded group still sums cleanly, and any other character throws.
     */
    private static int decodeSextet(char ch) {
        if (ch >= 'A' && ch <= 'Z') {
            return ch - 'A';
        } else if (ch >= 'a' && ch <= 'z') {
            return ch - 'a' + ('z' - 'a' + 1);
        } else if (ch >= '0' && ch <= '9') {
            return ch - '0' + ('z' - 'a' + 1) * 2;
        } else if (ch == '+') {
            return '+' - '+' + ('9' - '0' + 1) + ('z' - 'a' + 1) * 2;
        } else if (ch == '/') {
            return '/' - '/' + ('9' - '0' + 1) + ('z' - 'a' + 1) * 2 + 1;
        } else if (ch == '=') {
            return 0;
        } else {
            throw new RuntimeException("unexpected code: " + ch);
        }
    }

    public static String encode(byte[] data) {
        return encodeBytes(data, data.length);
    }

    /**
     * Only the first dataLen bytes are encoded; with dataLen 0 the loop and both tail branches are
     * skipped, giving an empty string.
     */
    public static String encodeBytes(byte[] data, int dataLen) {
        StringBuffer sb = new StringBuffer((dataLen * 3) / 2);
        int end = dataLen - 3;
        int i = 0;
        while (i <= end) {
            // Masking with 0x0ff stops sign extension, so a byte of -1 contributes 255 instead of
            // setting the high bits.
            int d = ((((int) data[i]) & 0x0ff) << 16) |
                    ((((int) data[i + 1]) & 0x0ff) << 8) |
                    (((int) data[i + 2]) & 0x0ff);
            sb.append(ALPHABET[(d >> 18) & 0x3f]).
                    append(ALPHABET[(d >> 12) & 0x3f]).
                    append(ALPHABET[(d >> 6) & 0x3f]).
                    append(ALPHABET[d & 0x3f]);
            i += 3;
        }
        // With dataLen 5, the loop ends at i = 3 = 5 - 2, so two bytes become three characters
        // plus '='; one leftover byte becomes two characters plus '=='.
        if (i == dataLen - 2) {
            int d = ((((int) data[i]) & 0x0ff) << 16) |
                    ((((int) data[i + 1]) & 0x0ff) << 8);
            sb.append(ALPHABET[(d >> 18) & 0x3f]).
                    append(ALPHABET[(d >> 12) & 0x3f]).
                    append(ALPHABET[(d >> 6) & 0x3f]).
                    append("=");
        } else if (i == dataLen - 1) {
            int d = ((((int) data[i]) & 0x0ff) << 16);
            sb.append(ALPHABET[(d >> 18) & 0x3f]).
                    append(ALPHABET[(d >> 12) & 0x3f]).
                    append("==");
        }
        return sb.toString();
    }

    private static void decodeTo(String s, OutputStream out) throws IOException {
        int i = 0;
        int len = s.length();
        while (true) {
            // Characters at or below space, such as newlines, are skipped only between groups;
            // inside a group the four characters are read in a row.
            while (i < len && s.charAt(i) <= ' ') {
                i++;
            }
            if (i == len) {
                break;
            }
            // For example "TWFu" sums to 0x4D616E, which is written out as the bytes 0x4D, 0x61
            // and 0x6E.
            int tri = (decodeSextet(s.charAt(i)) << 18)
                    + (decodeSextet(s.charAt(i + 1)) << 12)
                    + (decodeSextet(s.charAt(i + 2)) << 6)
                    + (decodeSextet(s.charAt(i + 3)));

            out.write((tri >> 16) & 255);
            // '=' in the third place means one byte, in the fourth place two; either one ends
            // decoding, so any text after padding is ignored.
            if (s.charAt(i + 2) == '=') {
                break;
            }
            out.write((tri >> 8) & 255);
            if (s.charAt(i + 3) == '=') {
                break;
            }
            out.write(tri & 255);

            i += 4;
        }
    }

    /**
     * An IOException from decodeTo is rethrown unchecked; a failure on close goes to
     * CryptoHelper.reportError and does not change the returned bytes.
     */
    public static byte[] decode(String s) {
        ByteArrayOutputStream bos = new ByteArrayOutputStream();
        try {
            decodeTo(s, bos);
        } catch (IOException e) {
            throw new RuntimeException();
        }
        byte[] decodedBytes = bos.toByteArray();
        try {
            bos.close();
        } catch (IOException ex) {
            CryptoHelper.reportError(ex);
        }
        return decodedBytes;
    }

}
