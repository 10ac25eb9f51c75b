/*
 * Returns the MD5 digest of a string as 32 lowercase hex characters, or null after passing any
 * failure, with the device id, to SdkErrorTraceLogger under code -29.
 */
package com.netease.loginapi.util;

import java.security.MessageDigest;

public class MD5Util {

    private static final String TAG = "MD5Util";

    /********************************************************************
     * 功  能: 将对应的字符串转成MD5字符串
     ********************************************************************/
    public static String convertToMd5(String deviceId, String source) {
        try {
            // Uses the platform default charset.
            byte[] MD5s = source.getBytes();
            MessageDigest MD5Digest = MessageDigest.getInstance("MD5");
            MD5s = MD5Digest.digest(MD5s);

            StringBuffer buf = new StringBuffer();
            int i;
            // Each signed byte is mapped to 0..255 and padded to two digits: -1 becomes ff and 10
            // becomes 0a.
            for (int offset = 0; offset < MD5s.length; offset++) {
                i = MD5s[offset];
                if (i < 0)
                    i += 256;
                if (i < 16)
                    buf.append("0");
                buf.append(Integer.toHexString(i));
            }
            return buf.toString();//32位十六进制
        } catch (Exception e) {
            SdkErrorTraceLogger.log(deviceId, SdkErrorTraceLogger.getStackTrace(e), -29,Trace.simpleStackTrace(e));
            return null;
        }
    }

}
