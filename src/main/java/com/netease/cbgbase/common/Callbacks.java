package com.netease.cbgbase.common;

/**
 * Small callback types shared by the foundation and the screens.
 */
public final class Callbacks {

    private Callbacks() {
    }

    /** Takes one value and acts on it. */
    public interface Consumer {
        void accept(Object obj);
    }
}
