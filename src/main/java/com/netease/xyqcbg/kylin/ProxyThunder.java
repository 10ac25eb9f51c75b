/*
 * Wraps another Thunder so a failing hook does not crash its caller. Any Exception thrown by the
 * wrapped drop or canDrop is printed, uploaded through CrashHandler, and replaced by null or
 * false.
 */
package com.netease.xyqcbg.kylin;

import com.netease.nis.bugrpt.CrashHandler;

public class ProxyThunder implements Thunder {
    /**
     * A null target fails inside each try, so every call is reported and returns null or false.
     */
    private Thunder target;

    public ProxyThunder(Thunder target) {
        this.target = target;
    }

    @Override
    public Object drop(Object obj, String str, Object[] args) {
        Object object = null;
        try {
            object = target.drop(obj, str, args);
        } catch (Exception e) {
            e.printStackTrace();
            CrashHandler.uploadCatchedException(e);
        }
        return object;
    }

    @Override
    public boolean canDrop(Object obj, String str, Object[] args) {
        boolean b = false;
        try {
            b = target.canDrop(obj, str, args);
        } catch (Exception e) {
            e.printStackTrace();
            CrashHandler.uploadCatchedException(e);
        }
        return b;
    }
}
