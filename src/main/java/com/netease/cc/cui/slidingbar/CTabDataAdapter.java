package com.netease.cc.cui.slidingbar;

/**
 * Supplies the tab count and titles when the strip is not bound to a pager.
 */
public abstract class CTabDataAdapter {
    public abstract int getCount();

    public abstract String getPageTitle(int position);
}
