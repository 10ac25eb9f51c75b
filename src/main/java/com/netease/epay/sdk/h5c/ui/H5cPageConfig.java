package com.netease.epay.sdk.h5c.ui;

import java.io.Serializable;

/**
 * How an H5C page shows: its title bar (visible, back and close buttons, title), the page's own
 * html instead of a url, the data the page starts with and the JS callback its opener waits on.
 */
public class H5cPageConfig implements Serializable {
    /** A page without the native title bar (the page draws its own). */
    public static final H5cPageConfig NO_TITLE = new H5cPageConfig(false);
    /** A page with the native title bar and its back button. */
    public static final H5cPageConfig DEFAULT_TITLE = new H5cPageConfig(true);

    public boolean titleVisible;
    public boolean showBack = true;
    public boolean showClose;
    public String title;
    public String jsCallbackId;
    public String pageInitDta;
    public String html;

    public H5cPageConfig() {
    }

    private H5cPageConfig(boolean titleVisible) {
        this.titleVisible = titleVisible;
    }
}
