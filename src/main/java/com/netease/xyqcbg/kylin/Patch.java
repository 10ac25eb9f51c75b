/*
 * Describes one patch jar: its location, the class inside it that lists the patched classes, its
 * md5, and whether it has been applied. It is a plain mutable holder with no checks.
 */
package com.netease.xyqcbg.kylin;

/**
 * <pre>
 *     desc   : 补丁类
 * </pre>
 */

public class Patch {

    /**
     * Starts false, and nothing in PatchHandle sets it.
     */
    private boolean isApply;

    private String path;

    private String fullClassName;

    private String md5;

    public void setApply(boolean apply) {
        isApply = apply;
    }

    public boolean isApply() {
        return isApply;
    }

    public void setPath(String path) {
        this.path = path;
    }

    /* 补丁的路径 */
    public String getPath() {
        return path;
    }

    /* 实现PatchesInfo接口的类的完整路径 */
    public void setFullClassName(String fullClassName) {
        this.fullClassName = fullClassName;
    }

    public String getFullClassName() {
        return fullClassName;
    }

    /* 补丁的md5 */
    public void setMd5(String md5) {
        this.md5 = md5;
    }

    public String getMd5() {
        return md5;
    }
}
