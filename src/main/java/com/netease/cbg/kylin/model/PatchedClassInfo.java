/*
 * Pairs the name of a patched class with the name of its patch class. The Class constructor stores
 * getName of each and requires a Thunder type.
 */
package com.netease.cbg.kylin.model;

public class PatchedClassInfo {
    public String targetClassName;
    public String patchClassName;

    public PatchedClassInfo(Class<?> targetClazz, Class<? extends Thunder> clazz) {
        this(targetClazz.getName(), clazz.getName());
    }

    public PatchedClassInfo(String targetClassName, String patchClassName) {
        this.targetClassName = targetClassName;
        this.patchClassName = patchClassName;
    }
}
