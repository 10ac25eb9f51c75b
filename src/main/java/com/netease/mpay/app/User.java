/*
 * Plain holder for one account's identifiers and tokens, with public mutable fields and no
 * validation.
 */
package com.netease.mpay.app;

public class User {

    public String uid;

    public String devId;

    public String ursDevId;

    public String ursKey;

    public String token;
    
    public String accessToken;
    
    public int type;
    
    public String originGuestUid;

    /**
     * Argument order differs from field order: uid is the fourth argument, after devId, ursDevId
     * and ursKey, so positional calls must follow this order.
     */
    public User(String devId, String ursDevId, String ursKey, String uid, String token, String accessToken, int type, String originGuestUid) {
        this.uid = uid;
        this.devId = devId;
        this.ursDevId = ursDevId;
        this.ursKey = ursKey;
        this.token = token;
        this.accessToken = accessToken;
        this.type = type;
        this.originGuestUid = originGuestUid;
    }
}
