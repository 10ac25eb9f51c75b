package com.netease.loginapi.util;

/**
 * Packs two API codes (the type code and the legacy code) into one int: the high 16 bits hold the
 * first, the low 16 bits the second.
 */
public class CodeMerge {

    public static int merge(int highCode, int lowCode) {
        return (highCode << 16) | (lowCode & 0xFFFF);
    }

    public static int getHighCode(int code) {
        return code >>> 16;
    }

    public static int getLowCode(int code) {
        return code & 0xFFFF;
    }
}
