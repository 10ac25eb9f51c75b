package com.netease.android.extension.servicekeeper.id;

/**
 * Where a service id expects its service to live: in this master's own controller (LOCAL), in the
 * parent master's (PARENT) or in the root's (ROOT).
 */
public enum ServiceUniqueIdScope {
    LOCAL,
    PARENT,
    ROOT;

    /** A missing scope counts as LOCAL, the default of every id. */
    public static boolean isLocal(ServiceUniqueIdScope scope) {
        return scope == null || scope == LOCAL;
    }
}
