package com.netease.android.extension.modular.base;

import com.netease.android.extension.modular.SDKLaunchMode;
import com.netease.android.extension.servicekeeper.master.IServiceKeeperMaster;

/**
 * An SDK built of modules: started cold (start) or hot (hotStart) and shut down the same ways,
 * with hooks for each step and a service keeper master its modules share.
 */
public interface SDKInstance {

    IServiceKeeperMaster getServiceKeeperMaster();

    void start();

    void shutdown();

    void restart();

    void hotStart();

    void hotShutdown();

    void hotRestart();

    void onSDKLaunch(SDKLaunchMode launchMode);

    void onSDKStart(SDKLaunchMode launchMode);

    void onSDKStop(SDKLaunchMode launchMode);

    void onSDKShutdown(SDKLaunchMode launchMode);
}
