package com.netease.cbg.common;

/**
 * Base of the activities' toolbar menu helpers (CbgMenuHelper, XyqMenuHelper): the IMenuHelper
 * contract plus the defaults a helper may keep.
 */
public abstract class MenuHelper extends IMenuHelper {

    /** Shows or hides the switch-game item without a request code (-1). */
    public void setShowSwitchGame(boolean show) {
        setShowSwitchGame(show, -1);
    }

    /** The PK entry is the switch-game item here. */
    @Override
    public void setShowPKMenu(boolean show) {
        setShowSwitchGame(show, -1);
    }

    /** Shows the message entry without a tracking location. */
    @Override
    public void setShowMessageMenu() {
        setShowMessageMenu("");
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

    /** Refreshes the state shown by the built items. */
    @Override
    public void update() {
        updateSwitchGameMenu();
    }
}
