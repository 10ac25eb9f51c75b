package com.netease.cbg.web;

import com.netease.cbg.web.hooks.FeatureWebHook;
import com.netease.cbgbase.web.CompositeWebHook;
import com.netease.cbgbase.web.hook.CommonWebHook;

/**
 * Registers the app's web hooks in a fixed order, one instance each, when the registry is
 * constructed.
 */
public class CbgWebHookRegistry extends CompositeWebHook {

    public CbgWebHookRegistry() {
        // Keep the order of these calls; the composite holds the hooks in the order they are
        // added.
        addHook(new DefaultWebHook());
        addHook(new NativeCallHook());
        addHook(new CommonWebHook());
        addHook(new LoginWebHook());
        addHook(new WebErrorHook());
        addHook(new HeadlineWebHook());
        addHook(new CCOpenGameRoomHook());
        addHook(new FeatureWebHook());
        addHook(new CookieSyncHook());
        addHook(new TopicShareWebHook());
        // XyqWebHook (third), SupportWebHook and ExtensionWebHook (last) were registered here too;
        // no source of them exists.
    }
}
