/*
 * Reports whether a phone account exists and whether a password is set, as two independent flags
 * that both start false.
 */
package com.netease.urs.model;

import com.netease.urs.annotation.SDKExport;

import ne.FieldAlias;

@SDKExport
public class PhoneAccountCheckResult {
    private boolean exist;
    /**
     * Tagged with the alias "passSet", which differs from the "flagPass" alias on the password
     * flags of the login result classes.
     */
    @FieldAlias("passSet")
    private boolean hasPassword;

    public boolean hasPassword() {
        return hasPassword;
    }

    public boolean isExist() {
        return exist;
    }

    public void setExist(boolean exist) {
        this.exist = exist;
    }

    public void setHasPassword(boolean hasPassword) {
        this.hasPassword = hasPassword;
    }

    @Override
    public String toString() {
        return "PhoneAccountCheckResult{" +
                "exist=" + exist +
                ", hasPassword=" + hasPassword +
                '}';
    }
}
