// Stand-in for the bugrpt crash-report SDK's settings (com.netease.nis.bugrpt.core), which no public
// registry serves.
package com.netease.nis.bugrpt.core;

public class CrashConfig {

    private static final CrashConfig INSTANCE = new CrashConfig();

    /** How long the SDK waits after start before it sends reports, in milliseconds. */
    public long delayTime;

    public static CrashConfig getInstance() {
        return INSTANCE;
    }
}
