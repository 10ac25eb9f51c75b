package com.netease.epay.sdk.base.util;

import com.netease.epay.brick.guard.EpayLog;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.OutputStream;

public class SdkBase64 {
    /**
     * Map encoding values to legal Base64 characters.
     */
    private static final char[] legalChars = "ABCDEFGHIJKLMNOPQRSTUVWXYZabcdefghijklmnopqrstuvwxyz0123456789+/"
            .toCharArray();

    /**
     * Maps a Base64 character to its 6-bit value, e.g. 'a' gives 26 and '/' gives 63; '=' gives 0
     * so padding adds no bits.
     */
    private static int decode(char c) {
        if (c >= 'A' && c <= 'Z')
            return (c - 'A');
        if (c >= 'a' && c <= 'z')
            return (c - 'a' + 26);
        if (c >= '0' && c <= '9')
            return (c - '0' + 26 + 26);

        switch (c) {
            case '+':
                return (26 + 26 + 10);
            case '/':
                return (26 + 26 + 10 + 1);
            case '=':
                return (0);
            default:
                throw new RuntimeException("unexpected code: " + c);
        }
    }

    /**
     * Decodes the Base64 codes in s and writes it to the given outputstream
     * until the end marker is reached. Whitespace and line delimiters before
     * each group of four characters are skipped; any other character outside
     * the base64 alphabet throws.
     */
    private static void decode(String s, OutputStream oos) throws IOException {
        int i = 0;
        int len = s.length();

        while (true) {
            // Any character up to and including space counts as whitespace, including line breaks.
            while (i < len && s.charAt(i) <= ' ')
                i++;

            if (i == len)
                break;

            // Needs four characters after skipped whitespace; a trailing partial group throws
            // StringIndexOutOfBoundsException.
            int tri = (decode(s.charAt(i)) << 18)
                    + (decode(s.charAt(i + 1)) << 12)
                    + (decode(s.charAt(i + 2)) << 6)
                    + (decode(s.charAt(i + 3)) << 0);

            // Padding decodes as zero, so "=" in the third place yields one byte and in the fourth
            // place two.
            oos.write((tri >> 16) & 255);
            if (s.charAt(i + 2) == '=')
                break;
            oos.write((tri >> 8) & 255);
            if (s.charAt(i + 3) == '=')
                break;
            oos.write((tri >> 0) & 255);

            i += 4;
        }
    }

    /**
     * Return the byte[] from the base64 string
     *
     * @param base64 - The string to decode
     * @return The byte array decoded
     */
    public static byte[] decode(String base64) {
        byte[] byteRes;
        ByteArrayOutputStream baos = new ByteArrayOutputStream();
        try {
            decode(base64, baos);
        } catch (IOException ioe) {
            // Writing to a ByteArrayOutputStream does not throw IOException, so this is not
            // expected to run.
            throw new RuntimeException();
        }

        byteRes = baos.toByteArray();
        try {
            baos.close();
        } catch (IOException e) {
            EpayLog.logError("Error while decoding BASE64: " + e.toString());
        }
        return byteRes;
    }

    /**
     * Custom Base64 Encoding
     */
    public static String encode(byte[] u) {
        return encode(u, u.length);
    }

    /**
     * Encode a byte array, supply the length.
     */
    public static String encode(byte[] u, int len) {
        // Output is about 4/3 of len; len * 3 / 2 reserves a little more.
        StringBuffer buffer = new StringBuffer(len * 3 / 2);

        int i;
        // Each full 3-byte group becomes four characters, e.g. bytes 0x4D 0x61 0x6E give "TWFu".
        for (i = 0; i <= len - 3; i += 3) {
            int w = ((u[i] & 255) << 16) | ((u[i + 1] & 255) << 8)
                    | (u[i + 2] & 255);
            buffer.append(legalChars[(w >> 18) & 63]);
            buffer.append(legalChars[(w >> 12) & 63]);
            buffer.append(legalChars[(w >> 6) & 63]);
            buffer.append(legalChars[(w) & 63]);
        }

        // Two bytes remain: 16 bits fill three characters, with one "=".
        if (i == len - 2) {
            int bit = (u[i] & 255) << 16;
            i++;
            int w = ((u[i] & 255) << 8 | bit);
            buffer.append(legalChars[(w >> 18) & 63]);
            buffer.append(legalChars[(w >> 12) & 63]);
            buffer.append(legalChars[(w >> 6) & 63]);
            buffer.append("=");
        } else if (i == len - 1) {
            int w = ((u[i] & 255) << 16);
            buffer.append(legalChars[(w >> 18) & 63]);
            buffer.append(legalChars[(w >> 12) & 63]);
            buffer.append("==");
        }

        return buffer.toString();
    }
}
