/*
 * Pairs the name of a class being patched with the name of the class that replaces its methods.
 */
package com.netease.xyqcbg.kylin;

public class PatchedClassInfo {

    public String targetClassName;
    public String patchClassName;

    public PatchedClassInfo(String targetClassName, String patchClassName) {
        this.targetClassName = targetClassName;
        this.patchClassName = patchClassName;
    }

    public PatchedClassInfo(Class<?> targetClass, Class<?> patchClass) {
        // Uses Class.getName, so nested classes appear in binary form such as Outer$Inner.
        this(targetClass.getName(), patchClass.getName());
    }
}
