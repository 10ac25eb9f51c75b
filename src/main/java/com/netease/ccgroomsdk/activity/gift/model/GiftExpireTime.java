/*
 * Holds a begin and expire time pair; both start at 0.
 */
package com.netease.ccgroomsdk.activity.gift.model;

public class GiftExpireTime {

    public int beginTime ;
    public int expireTime ;

    public GiftExpireTime(){
        beginTime = 0;
        expireTime = 0;
    }
}
