/*
 * Base class for gift-screen plugins: the lifecycle hooks do nothing by default and subclasses
 * override the ones they need, while GiftPluginManager calls them and sets manager.
 */
package com.netease.ccgroomsdk.controller.gift.plugin;

import android.os.Bundle;
import android.view.View;

import com.netease.ccgroomsdk.activity.gift.fragment.GiftBaseFragment;

/**
 * Describe :   礼物界面插件基类
 */

public abstract class GiftPlugin {

    public GiftPluginManager manager = null;

    /**
     * Returns null before the plugin is registered, or once the manager's dispatchDestroy has
     * cleared its fragment.
     */
    protected GiftBaseFragment getFragment() {
        return manager == null ? null : manager.getFragment();
    }

    public void onViewCreated(View view, Bundle savedInstanceState) {
    }

    public void onResume() {
    }

    public void onDestroy() {
    }

    public void onPause() {
    }
}
