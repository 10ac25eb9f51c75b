/*
 * Mutable record for one patch: file path, entrance class name, md5 text and an applied flag.
 * There is no validation; strings start as null and the flag starts as false.
 */
package com.netease.cbg.kylin.model;

public class Patch {

    private boolean isApply;
    private String path;
    private String patchEntranceClassName;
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

    public String getPath() {
        return path;
    }

    public void setPatchEntranceClassName(String patchEntranceClassName) {
        this.patchEntranceClassName = patchEntranceClassName;
    }

    public String getPatchEntranceClassName() {
        return patchEntranceClassName;
    }

    public void setMd5(String md5) {
        this.md5 = md5;
    }

    public String getMd5() {
        return md5;
    }
}
