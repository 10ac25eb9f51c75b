package com.netease.xyqcbg.model;

/**
 * One choice of the game-coin buying panel: the amount (in units of 10000 coins; 0 for "enter an
 * amount"), its picture (a drawable, or an image URL that replaces it) and its label.
 */
public class CoinOption {
    public long num;
    public int bgRes;
    public String newBgRes;
    public String name;

    public CoinOption(long num, int bgRes) {
        this(num, bgRes, "");
    }

    public CoinOption(long num, int bgRes, String name) {
        this.num = num;
        this.bgRes = bgRes;
        this.name = name;
    }
}
