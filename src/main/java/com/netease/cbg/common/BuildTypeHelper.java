/*
 * Answers which build environment the app runs in. The test, dev and preview checks return false
 * outright, and the other checks are derived from those. With no thunder override, isProdBuild and
 * isOnlineBuild return true while isBetaBuild and isNonProdBuild return false. Any method with a
 * thunder check returns ThunderUtil.drop's result instead when thunder is set and canDrop accepts
 * the call.
 */
package com.netease.cbg.common;

import com.netease.cbg.kylin.ThunderUtil;
import com.netease.cbg.kylin.model.Thunder;

public class BuildTypeHelper {

    public static Thunder thunder;

    public static boolean isProdBuild() {
        if (thunder != null && ThunderUtil.canDrop(new Object[0], null, null, thunder, true, 2399)) {
            return (boolean) ThunderUtil.drop(new Object[0], null, null, thunder, true, 2399);
        }
        // Beta is checked through isBetaBuild, so a thunder answer there can change this result
        // too.
        return !isDevBuild() && !isPreviewBuild() && !isBetaBuild();
    }

    // 测试环境
    public static boolean isTestBuild() {
        return false;
    }

    // 开发环境
    public static boolean isDevBuild() {
        return false;
    }

    // 集成预发环境
    public static boolean isPreviewBuild() {
        return false;
    }

    // beta环境
    public static boolean isBetaBuild() {
        if (thunder != null && ThunderUtil.canDrop(new Object[0], null, null, thunder, true, 2400)) {
            return (boolean) ThunderUtil.drop(new Object[0], null, null, thunder, true, 2400);
        }
        // Compares two fixed literals, so this is false.
        return "beta".equals("release");
    }

    // 线上正式环境
    public static boolean isOnlineBuild() {
        if (thunder != null && ThunderUtil.canDrop(new Object[0], null, null, thunder, true, 2401)) {
            return (boolean) ThunderUtil.drop(new Object[0], null, null, thunder, true, 2401);
        }
        return !isDevBuild() && !isPreviewBuild();
    }

    // 非线上环境
    public static boolean isNonProdBuild() {
        if (thunder != null && ThunderUtil.canDrop(new Object[0], null, null, thunder, true, 2402)) {
            return (boolean) ThunderUtil.drop(new Object[0], null, null, thunder, true, 2402);
        }
        return isDevBuild() || isPreviewBuild() || isTestBuild();
    }
}
