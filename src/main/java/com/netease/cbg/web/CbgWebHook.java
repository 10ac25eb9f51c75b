package com.netease.cbg.web;

import android.app.Activity;
import android.content.Intent;

import com.netease.cbg.common.GameContext;
import com.netease.cbgbase.web.hook.BaseWebHook;

/**
 * A web hook of the trading app: besides the page, it knows the game the page is about, named by
 * the host activity's "product" extra (the default game when there is none).
 */
public abstract class CbgWebHook extends BaseWebHook {

    public GameContext getGameContext() {
        Activity activity = getActivity();
        Intent intent = activity == null ? null : activity.getIntent();
        String product = intent == null ? null : intent.getStringExtra("product");
        // forGame falls back to the default game for a missing or empty name.
        return GameContext.forGame(product);
    }
}
