package com.netease.cbg.userdata;

import com.netease.cbg.common.UserDataNew;

/**
 * Callback that receives the refreshed user data object each time it changes.
 */
public interface OnUserDataUpdateListener {
    void onUserDataUpdate(UserDataNew userData);
}
