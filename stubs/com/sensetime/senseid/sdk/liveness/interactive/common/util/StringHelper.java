// Stands in for the SenseTime liveness SDK's StringHelper (vendor SDK, not served): hex text of a digest.
package com.sensetime.senseid.sdk.liveness.interactive.common.util;

public final class StringHelper {
    private StringHelper() {
    }

    /** Lower-case hex, two characters a byte. */
    public static String byte2HexFormatted(byte[] bytes) {
        StringBuilder sb = new StringBuilder(bytes.length * 2);
        for (byte b : bytes) {
            sb.append(String.format("%02x", b & 0xff));
        }
        return sb.toString();
    }
}
