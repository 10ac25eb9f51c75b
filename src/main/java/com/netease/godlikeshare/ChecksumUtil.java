/*
 * Builds and compares the byte checksum attached to intents exchanged with GL. computeChecksum
 * joins the content string, SDK version, package name and a fixed suffix, and hashes part of the
 * result with MD5 through md5Hex and toHex. It returns the hex text as bytes, and isSameBytes then
 * compares a received checksum with a recomputed one.
 */
package com.netease.godlikeshare;

import java.security.MessageDigest;

/**
 * 校验工具
 */
public class ChecksumUtil {

    public static byte[] computeChecksum(String data, int sdkVersion, String appPackage) {

        try {
            StringBuffer sb = new StringBuffer();

            if (data != null) {
                sb.append(data);
            }
            sb.append(sdkVersion).append(appPackage).append("nEsKaBpQd");

            String checksum = md5Hex(sb.toString().substring(1, 9).getBytes());

            final byte checksumData[] = checksum.getBytes();

            return checksumData;
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }

    }

    /**
     * 计算MD5
     */
    public static String md5Hex(byte[] data) {

        try {
            MessageDigest hash = MessageDigest.getInstance("MD5");
            hash.update(data);
            return toHex(hash.digest());
        } catch (Exception e) {
            e.printStackTrace();
        }

        return "";
    }

    public static String toHex(byte[] bytes) {

        try {
            StringBuilder hexString = new StringBuilder("");

            if (bytes == null || bytes.length <= 0) {
                return null;
            }

            for (int i = 0; i < bytes.length; i++) {

                // Masking with 0xFF turns negative bytes into 0 to 255, and a leading zero pads
                // single digits, so a 16-byte MD5 digest always yields 32 lowercase hex
                // characters.
                String hex = Integer.toHexString(0xFF & bytes[i]);

                if (hex.length() < 2) {
                    hexString.append(0);
                }

                hexString.append(hex);

            }

            return hexString.toString();

        } catch (Exception e) {
            e.printStackTrace();
        }

        return "";

    }

    /**
     * 比较字节数组是否相等
     */
    public static boolean isSameBytes(byte[] src, byte[] dst) {

        if (src == null || dst == null) {
            return false;
        }

        try {

            // Empty arrays count as unequal, even to each other.
            if (src.length == 0 || dst.length == 0) {
                return false;
            }

            int len = src.length;

            if (len != dst.length) {
                return false;
            }

            for (int i = 0; i < len; ++i) {

                if (src[i] != dst[i]) {
                    return false;
                }

            }

        } catch (Exception e) {
            e.printStackTrace();
            return false;
        }

        return true;
    }

}
