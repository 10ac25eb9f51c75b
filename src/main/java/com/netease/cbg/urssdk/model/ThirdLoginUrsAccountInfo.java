package com.netease.cbg.urssdk.model;

/**
 * An account signed in through a third-party channel (read from the app's third-login list):
 * besides the URS fields it knows its product, game, channel and whether it has high permission.
 */
public class ThirdLoginUrsAccountInfo extends UrsAccountInfo {

    public String product;
    public String gameName;
    public int loginChannelType;
    public boolean isHighPermission;
    /** The cbg account name the sign-in ended in (matched against the current account). */
    public String nickName;

    public ThirdLoginUrsAccountInfo() {
    }
}
