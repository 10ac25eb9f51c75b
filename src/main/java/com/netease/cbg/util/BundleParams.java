package com.netease.cbg.util;

import android.content.Context;

import com.netease.cbg.common.GameContext;
import com.netease.cbg.common.SecurityHelper;

/** What a server ticket of a game is decrypted with: the game and the app context. */
public class BundleParams {
    public final GameContext gameContext;
    public final Context context;

    private BundleParams(GameContext gameContext, Context context) {
        this.gameContext = gameContext;
        this.context = context;
    }

    public static BundleParams create(GameContext gameContext, Context context) {
        return new BundleParams(gameContext, context);
    }

    /** The ticket decrypted by the app's security module (SecurityHelper). */
    public static String decrypt(BundleParams params, String ticket) {
        return SecurityHelper.decryptString(params.context, ticket);
    }
}
