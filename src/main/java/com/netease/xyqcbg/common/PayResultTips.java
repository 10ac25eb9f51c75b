package com.netease.xyqcbg.common;

/**
 * The one line a pay screen sets before it shows a payment's result (why it failed, or what to do
 * next); the result shown takes it once, so a later result does not show a stale tip.
 */
public class PayResultTips {
    private static PayResultTips instance;

    private String tip;

    public static synchronized PayResultTips getInstance() {
        if (instance == null) {
            instance = new PayResultTips();
        }
        return instance;
    }

    public void setTip(String tip) {
        this.tip = tip;
    }

    /** The tip last set, or null; it is cleared. */
    public String takeTip() {
        String current = tip;
        tip = null;
        return current;
    }
}
