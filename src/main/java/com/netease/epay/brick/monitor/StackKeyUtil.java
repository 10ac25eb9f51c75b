package com.netease.epay.brick.monitor;

/**
 * Turns one stack frame line ("pkg.Class.method(File.java:42)") into the key a block sample is
 * grouped by: the class and method without the source position, so one method gives one key.
 */
public class StackKeyUtil {

    public static String toKey(String frame) {
        if (frame == null) {
            return null;
        }
        int paren = frame.indexOf('(');
        return paren > 0 ? frame.substring(0, paren) : frame;
    }
}
