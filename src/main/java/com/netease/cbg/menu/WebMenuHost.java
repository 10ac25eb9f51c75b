package com.netease.cbg.menu;

import android.view.MenuItem;

/** A web screen whose options menu its pages fill: a share item per page url, and a rebuild on demand. */
public interface WebMenuHost {

    /** Shows the share item for the page at url with the listener; a null listener removes it. */
    void setMenuItemListener(String url, MenuItem.OnMenuItemClickListener listener);

    /** Rebuilds the options menu. */
    void refreshMenu();
}
