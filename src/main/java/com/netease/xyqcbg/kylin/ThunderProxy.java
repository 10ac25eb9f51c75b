/*
 * Bridges hooked methods to a Thunder. Each call builds a lookup key from the calling method's
 * class and name plus the flag and index passed in. It then asks the hook whether to replace that
 * method (canDrop) or runs the replacement (drop, dropVoid). canDrop turns any Throwable from the
 * hook into false, while drop and dropVoid let exceptions from the hook reach the caller. A null
 * hook or an empty key means no replacement, and drop then returns null.
 */
package com.netease.xyqcbg.kylin;

import android.text.TextUtils;

import com.netease.cbgbase.common.LogHelper;

public class ThunderProxy {

    public static boolean canDrop(Object[] paramArrayOfObject, Object thisObj, Thunder thunder, boolean isVoid, int index) {
        boolean canDrop =false;
        if (thunder != null) {
            String classMethod = getClassMethod(isVoid, index);
            // An empty key means the stack could not be read, so the hook is not consulted.
            if (!TextUtils.isEmpty(classMethod)) {
                try {
                    canDrop = thunder.canDrop(thisObj, classMethod, paramArrayOfObject);
                } catch (Throwable t) {
                }
            }
        }
        return canDrop;
    }

    public static Object drop(Object[] paramArrayOfObject, Object thisObj, Thunder thunder, boolean isVoid, int index) {
        Object object = null;
        if (thunder != null) {
            String classMethod = getClassMethod(isVoid, index);
            if (!TextUtils.isEmpty(classMethod)) {
                object = thunder.drop(thisObj, classMethod, paramArrayOfObject);
            }
        }
        return object;
    }

    /**
     * Like drop but discards the result, for methods with no return value.
     */
    public static void dropVoid(Object[] paramArrayOfObject, Object thisObj, Thunder thunder, boolean isVoid, int index) {
        if (thunder != null) {
            String classMethod = getClassMethod(isVoid, index);
            if (!TextUtils.isEmpty(classMethod)) {
                thunder.drop(thisObj, classMethod, paramArrayOfObject);
            }
        }
    }


    private static String getClassMethod(boolean isVoid, int index) {
        String classMethod = "";
        try {
            // Frame 0 is this method and frame 1 is canDrop, drop or dropVoid, so frame 2 is the
            // hooked method. These helpers must be called directly from that method, or the key
            // names the wrong one.
            StackTraceElement stacks = new Throwable().getStackTrace()[2];
            String methodName = stacks.getMethodName();
            // Example: onCreate in RecommendRefuseActivity with isVoid false and index 981 gives
            // com.netease.xyqcbg.activities.RecommendRefuseActivity:onCreate:false:981.
            classMethod = stacks.getClassName() + ":" + methodName + ":" + isVoid + ":" + index;
            // Each key is logged on every lookup, so one hooked call logs its key twice when
            // canDrop is followed by a drop.
            LogHelper.log("classMethod = " + classMethod);
        } catch (Throwable e) {
        }
        return classMethod;
    }
}
