package com.netease.cbg.common;

/** The build the app runs as. */
public class AppEnv {

    /** A release (online) build: no debug output for testers. */
    public static boolean isRelease() {
        return BuildTypeHelper.isOnlineBuild();
    }
}
