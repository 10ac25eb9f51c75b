package com.netease.cbg.activities;

/**
 * A game friend of the user's XYQ role that a share can be sent to (one of the "friends_list" of
 * the friend list reply, read with gson; CustomShareDialogNew, ShareGameFriendHelper).
 */
public class XyqGameFriendInfo {
    /** The friend's role id. */
    public String uid;
    public String name;
    /** 1 while the friend is online in the game. */
    public int login;
    /** The friend's avatar icon url. */
    public String icon;
    /** The friend's server number (null when the reply has none). */
    public String hostnum;

    public XyqGameFriendInfo() {
    }

    public XyqGameFriendInfo(String uid, String name, int login, String icon, String hostnum) {
        this.uid = uid;
        this.name = name;
        this.login = login;
        this.icon = icon;
        this.hostnum = hostnum;
    }
}
