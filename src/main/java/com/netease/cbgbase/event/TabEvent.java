package com.netease.cbgbase.event;

/**
 * An event for the screen's tool bar: show or hide it. A tab that handles it consumes it, so the
 * tabs registered before it don't get it.
 */
public class TabEvent {
    public static final int TYPE_SHOW = 1;
    public static final int TYPE_HIDE = 2;

    public final int type;
    boolean consumed;

    public TabEvent(int type) {
        this.type = type;
    }

    public boolean isConsumed() {
        return consumed;
    }
}
