/*
 * Holds one selectable text item with start and end values; checked stays false unless the
 * four-argument constructor sets it.
 */
package com.netease.ccgroomsdk.activity.gift.model;

public class GiftSelection {
    public boolean checked = false;
    public int start;
    public int end;
    public String text;

    public GiftSelection(){}

    public GiftSelection(int start, int end, String text) {
        this.start = start;
        this.end = end;
        this.text = text;
    }

    public GiftSelection(boolean checked, int start, int end, String text) {
        this.checked = checked;
        this.start = start;
        this.end = end;
        this.text = text;
    }
}
