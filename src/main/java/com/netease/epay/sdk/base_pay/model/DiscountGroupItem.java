package com.netease.epay.sdk.base_pay.model;

/**
 * One group (card) of the discount list: its title, amount text ("¥5" or a plain text), note and deadline;
 * isUseable/isMark: can be / is chosen; hasChild: lists the red packets under it, isNeedExpand shows the
 * expand button, isMore: all of them are shown.
 */
public class DiscountGroupItem {
    public String name;
    public String tag;
    public String amount;
    public String msg;
    public String deadline;
    public boolean isUseable;
    public boolean isMark;
    public boolean hasChild;
    public boolean isNeedExpand;
    public boolean isMore;
}
