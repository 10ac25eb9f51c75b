package com.netease.epay.sdk.base.regegate.crypto;

import android.content.Context;

import com.netease.epay.sdk.base.qconfig.ConfigQuery;
import com.netease.epay.sdk.base.regegate.RelegateStrategy;

/** Falls back when the server's config "epaysdk_crypto_relegate" says so. */
public class ConfigRelegrateStrategy implements RelegateStrategy {
    private static final String KEY = "epaysdk_crypto_relegate";

    @Override
    public void load(Context context) {
        ConfigQuery.getInstance().preInit();
    }

    @Override
    public boolean check() {
        return "true".equals(ConfigQuery.getInstance().query(KEY));
    }

    @Override
    public String toString() {
        return "ConfigRelegrateStrategy(" + KEY + ")";
    }
}
