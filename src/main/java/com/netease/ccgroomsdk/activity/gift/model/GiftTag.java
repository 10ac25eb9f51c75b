package com.netease.ccgroomsdk.activity.gift.model;

/**
 * Plain holder; no defaults beyond Java's.
 */
public class GiftTag {
    public int id;
    public int type;
    public String name;
    public int count;
    public String icon;
    public String url;
    public int sort;
    /** Sale id of the gift the tag belongs to. */
    public String giftId;

}
