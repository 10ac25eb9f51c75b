/*
 * Names the install type: 1 gives "install", 2 gives "upgrade", and any other value, including the
 * field's default 0, gives "-2".
 */
package com.netease.ccgroomsdk.config;

public class InstallState {

    private static int installType;

    public static int getInstallType() {
        return installType;
    }

    public static String getInstallTypeName() {
        int type = getInstallType();
        if (type == 1) {
            return "install";
        } else if (type == 2) {
            return "upgrade";
        } else {
            return "-2";
        }
    }
}
