// Stand-in for the bugrpt crash-report SDK's text helpers (com.netease.nis.bugrpt.core), which no
// public registry serves.
package com.netease.nis.bugrpt.core;

public class StringUtils {

    public static boolean isEmpty(String s) {
        return s == null || s.length() == 0;
    }

    /** The text cut to at most maxLength characters; null stays null. */
    public static String truncate(String s, int maxLength) {
        if (s == null || s.length() <= maxLength) {
            return s;
        }
        return s.substring(0, maxLength);
    }
}
