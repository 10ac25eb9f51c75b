/*
 * Holds one computation puzzle: its sid, hash function name, time bounds, argument map and result,
 * plus the moment it was built, which is used to judge whether it has expired.
 */
package com.netease.urs.modules.calculationverification;

import com.netease.urs.annotation.SDKExport;

import java.util.Map;

@SDKExport
class Puzzle {
    String sid;
    String hashFunc;
    Long minTime;
    Long maxTime;
    Map<String, String> args;
    PuzzleResult result;

    /**
     * Taken once, when the object is constructed, so the age counts from creation and not from
     * when the fields were filled.
     */
    long createTime = System.currentTimeMillis();
    long expireAt = 10 * 60 * 1000; // 默认10分钟

    @Override public String toString() {
        return "Puzzle{" + "sid='" + sid + '\''
                + ", hashFunc='" + hashFunc + '\'' + ", minTime=" + minTime + ", maxTime=" + maxTime
                + ", args=" + args + ", result=" + result + ", createTime=" + createTime
                + ", expireAt=" + expireAt + '}';
    }

    /**
     * 判断这个puzzle时间是否有效
     */
    public boolean withinValidityPeriod() {
        // A puzzle counts as valid only while its age stays 10 seconds short of expireAt. With the
        // default 600000 ms, a puzzle aged 589000 ms passes and one aged 595000 ms fails.
        return System.currentTimeMillis() - createTime < (expireAt - 10 * 1000);
    }
}
