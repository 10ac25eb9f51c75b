package com.netease.cc.utils.init;

import com.netease.cc.utils.network.NetworkChangeManager;
import com.netease.ccgroomsdk.CCGRoomSDKMgr;

/**
 * Starts the utilities that need the SDK's context: the network watcher whose local broadcast
 * ("com.netease.cc.network.inner.state.change") tells the SDK of connectivity changes.
 */
public class UtilsInitializer {

    private static NetworkChangeManager networkChangeManager;

    public static synchronized void init() {
        if (networkChangeManager != null) {
            return;
        }
        networkChangeManager = new NetworkChangeManager(CCGRoomSDKMgr.mContext);
        networkChangeManager.registerNetworkCallback();
    }
}
