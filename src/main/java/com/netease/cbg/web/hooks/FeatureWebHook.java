package com.netease.cbg.web.hooks;

import com.netease.cbgbase.web.CompositeWebHook;

/**
 * The web page features that work on the page as a whole and need no arguments: clearing the back
 * history once a login flow has flagged the web view (ClearHistoryWebHook).
 */
public class FeatureWebHook extends CompositeWebHook {

    public FeatureWebHook() {
        addHook(new ClearHistoryWebHook());
    }
}
