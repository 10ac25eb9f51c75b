/*
 * Decides whether crypto needs relegating by asking a list of strategies: a config-based one and a
 * shared exception-based one. loadCryptoStrategy builds the list once and lets each strategy load
 * its state. isCryptoNeedRelegate then asks the strategies in that order.
 */
package com.netease.epay.sdk.base.regegate;

import android.content.Context;
import android.util.Log;

import com.netease.epay.sdk.base.core.BaseData;
import com.netease.epay.sdk.base.regegate.crypto.ConfigRelegrateStrategy;
import com.netease.epay.sdk.base.regegate.crypto.ExceptionRelegateStrategy;

import java.util.ArrayList;
import java.util.List;

public class RelegateManager {

    public static final RelegateManager ins = new RelegateManager();

    private List<RelegateStrategy> strategies;

    private void log(String tag, String msg) {
        // Logs only when the app id starts with the fixed prefix.
        if (BaseData.appId != null && BaseData.appId.startsWith("com.netease.epaysdk")) {
            Log.i(tag, msg);
        }
    }

    private RelegateManager() {

    }

    /**
     * Returns true before loadCryptoStrategy has built the list. After that, the first strategy
     * whose check passes decides, and later strategies are not asked.
     */
    public boolean isCryptoNeedRelegate() {
        if (strategies == null) {
            return true;
        }
        for (RelegateStrategy strategy : strategies) {
            if (strategy.check()) {
                log("crypto-proxy-Relegate","Relegate : true, " + strategy.toString());
                return true;
            }
        }
        log("crypto-proxy-Relegate","Relegate : false");
        return false;
    }

    public void loadCryptoStrategy(Context context) {
        // The list is built only on the first call, but every call reloads every strategy with the
        // given context.
        if (strategies == null) {
            strategies = new ArrayList<>();
            strategies.add(new ConfigRelegrateStrategy());
            strategies.add(ExceptionRelegateStrategy.ins);
        }
        for (RelegateStrategy strategy : strategies) {
            strategy.load(context);
        }
    }

}
