package com.netease.ps.gamecenter;

/**
 * The look the game center's screens share.
 */
public class GameCenterTheme {

    /** The tool bar's back icon. */
    public static int getNavigationIcon() {
        return R.drawable.ic_back_black;
    }
}
