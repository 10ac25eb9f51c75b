package com.netease.xyqcbg.launch;

import com.netease.xyqcbg.common.ExceptionLogger;

/**
 * Marks each time the home screen is launched in this process among the steps the exception log
 * keeps, numbered, so a report tells a fresh start from a relaunch.
 */
public class LaunchHelper {
    private static int launchCount;

    public static synchronized void onLaunch() {
        launchCount++;
        ExceptionLogger.log("home.launch#" + launchCount);
    }
}
