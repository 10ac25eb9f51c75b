/*
 * Owns the plugins of one gift fragment. The constructor registers a fixed set under string tags,
 * and the fragment's lifecycle calls are forwarded to each plugin through the dispatch methods.
 * Plugins reach the fragment through the manager reference set at registration. dispatchDestroy
 * empties the map and drops the fragment, so any dispatch after it reaches no plugin.
 */
package com.netease.ccgroomsdk.controller.gift.plugin;

import android.os.Bundle;
import android.os.Handler;
import android.view.View;

import androidx.annotation.Nullable;

import com.netease.cc.utils.StringUtil;
import com.netease.ccgroomsdk.activity.gift.effects.BatterTimerPlugin;
import com.netease.ccgroomsdk.activity.gift.effects.GiftEffectView;
import com.netease.ccgroomsdk.activity.gift.fragment.GiftBaseFragment;

import java.util.HashMap;
import java.util.Map;

public class GiftPluginManager {
    /**
     * HashMap iteration order is unspecified, so plugins must not rely on being called in
     * registration order.
     */
    private Map<String, GiftPlugin> plugins = new HashMap<>();
    private GiftBaseFragment fragment;
    private Handler handler;

    public GiftPluginManager(GiftBaseFragment fragment) {
        this.fragment = fragment;
        registerPlugins();
    }

    private void registerPlugins() {
        registerPlugin("GiftEffectPlugin", new GiftEffectView());
        registerPlugin("GiftBatterPlugin", new BatterTimerPlugin());
    }

    private boolean registerPlugin(String pluginTAG, GiftPlugin plugin) {
        assert plugin != null;
        // A second registration under the same tag replaces the earlier plugin in the map.
        plugins.put(pluginTAG, plugin);
        plugin.manager = this;
        return true;
    }

    public GiftBaseFragment getFragment() {
        return fragment;
    }

    @Nullable
    public GiftPlugin getPlugin(String TAG) {
        // Null, empty and unknown tags all give null.
        return StringUtil.isEmptyOrNull(TAG) ? null : plugins.get(TAG);
    }

    public void dispatchResume() {
        for (GiftPlugin plugin : plugins.values()) {
            plugin.onResume();
        }
    }

    public void dispatchDestroy() {
        for (GiftPlugin plugin : plugins.values()) {
            plugin.onDestroy();
        }
        if (handler != null) {
            handler.removeCallbacksAndMessages(null);
        }
        plugins.clear();
        fragment = null;
    }

    public void dispatchViewCreated(View view, Bundle savedInstanceState) {
        for (GiftPlugin plugin : plugins.values()) {
            plugin.onViewCreated(view, savedInstanceState);
        }
    }

    public void dispatchPause() {
        for (GiftPlugin plugin : plugins.values()) {
            plugin.onPause();
        }
    }
}
