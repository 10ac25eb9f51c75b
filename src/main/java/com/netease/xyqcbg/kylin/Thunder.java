/*
 * Hook consulted by ThunderProxy: canDrop decides whether a method is replaced, and drop runs the
 * replacement.
 */
package com.netease.xyqcbg.kylin;

public interface Thunder {
    /**
     * classMethod is the key that ThunderProxy builds, in the form class:method:isVoid:index.
     */
    Object drop(Object thisObj, String classMethod, Object[] args);

    boolean canDrop(Object thisObj, String classMethod, Object[] args);
}
