package com.netease.cbg.common;

/**
 * Base of the activities' toolbar menu helpers (CbgMenuHelper, XyqMenuHelper): the IMenuHelper
 * contract plus the defaults a helper may keep.
 */
public abstract class MenuHelper extends IMenuHelper {
    /** The page the menu's clicks are tracked under (the message entry's location); empty when not set. */
    private String pageName = "";

    public void setPageName(String pageName) {
        this.pageName = pageName == null ? "" : pageName;
    }

    /** The options menu the helper built last; helpers that keep it override this (none kept: null). */
    public android.view.Menu getMenu() {
        return null;
    }

    /** An item of the built options menu (e.g. for a bubble pointing at it), or null. */
    public android.view.MenuItem findItem(int id) {
        android.view.Menu menu = getMenu();
        return menu == null ? null : menu.findItem(id);
    }

    /** Shows or hides the switch-game item without a request code (-1). */
    public void setShowSwitchGame(boolean show) {
        setShowSwitchGame(show, -1);
    }

    /** The PK entry is the switch-game item here. */
    @Override
    public void setShowPKMenu(boolean show) {
        setShowSwitchGame(show, -1);
    }

    /** Shows the message entry, tracked under the page's name (none when not set). */
    @Override
    public void setShowMessageMenu() {
        setShowMessageMenu(pageName);
    }

    /** Sets the menu up after the toolbar: the message entry. */
    public void setupMenu() {
        setShowMessageMenu();
    }

    public void setMessageMenuIcon(int resId) {
        setMsgImageResouce(resId);
    }

    /** Leaves only the message entry (an activity's showAppMsgEntrance). */
    public void hideAllMenus() {
        setShowMessageMenu();
    }

    /** Takes every item off the built options menu (helpers that build from flags clear those too). */
    public void clearMenu() {
        android.view.Menu menu = getMenu();
        if (menu != null) {
            menu.clear();
        }
    }

    /** Refreshes the state shown by the built items. */
    @Override
    public void update() {
        updateSwitchGameMenu();
    }
}
