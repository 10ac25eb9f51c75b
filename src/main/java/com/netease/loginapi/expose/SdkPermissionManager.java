package com.netease.loginapi.expose;

import java.util.HashSet;
import java.util.Set;

/**
 * Which system permissions the app lets the SDK use. Until the app names some, every permission
 * is allowed; after that only the named ones are.
 */
public class SdkPermissionManager {

    private static final Set<String> sAllowed = new HashSet<>();
    private static boolean sLimited;

    public static synchronized void allow(String... permissions) {
        sLimited = true;
        for (String p : permissions) {
            sAllowed.add(p);
        }
    }

    public static synchronized boolean hasPermission(String... permissions) {
        if (!sLimited) {
            return true;
        }
        for (String p : permissions) {
            if (!sAllowed.contains(p)) {
                return false;
            }
        }
        return true;
    }
}
