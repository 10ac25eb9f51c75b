package com.netease.cc.common.log;

public class LogUtils2 {
    /** The android.util.Log priority as a word: 2 VERBOSE .. 7 ASSERT; others as the number. */
    public static String getLevelName(int level) {
        for (Log.LEVEL l : Log.LEVEL.values()) {
            if (l.level == level) {
                return l.name();
            }
        }
        return String.valueOf(level);
    }
}
