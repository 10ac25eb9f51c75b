/*
 * Callback that receives the updated WalletInfo as its only argument.
 */
package com.netease.cbg.userdata;

import com.netease.cbg.common.WalletInfo;

public interface OnUserDataUpdateListener {
    void onUserDataUpdate(WalletInfo userData);
}
