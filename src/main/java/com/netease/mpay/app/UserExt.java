/*
 * User plus a displayName, passed to the same constructor in the same argument order.
 */
package com.netease.mpay.app;

public class UserExt extends User {

    public String displayName;

    public UserExt(String devId, String ursDevId, String ursKey, String uid, String token, String accessToken, int type, String originGuestUid, String displayName) {
        super(devId, ursDevId, ursKey, uid, token, accessToken, type, originGuestUid);
        this.displayName = displayName;
    }

}
