/*
 * Converts bytes to uppercase hex, two chars per byte with the high nibble first; for example,
 * byte -1 masks to 255 and gives "FF".
 */
package com.netease.epay.brick.shareid;

class HexUtil {
    private static final char[] HEX_DIGITS = "0123456789ABCDEF".toCharArray();

    static String toHex(byte[] bytes) {
        char[] chars = new char[bytes.length * 2];
        for (int i = 0; i < bytes.length; i++) {
            int b = bytes[i] & 255;
            chars[i * 2] = HEX_DIGITS[b >>> 4];
            chars[i * 2 + 1] = HEX_DIGITS[b & 15];
        }
        return new String(chars);
    }
}
