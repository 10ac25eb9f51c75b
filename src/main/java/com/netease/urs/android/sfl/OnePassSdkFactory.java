/*
 * Keeps one OnePassSdkConfig per product in a static map and builds a new OnePassSdkImpl on every
 * getInstance call, so init must run first for the product involved.
 */
package com.netease.urs.android.sfl;

import android.text.TextUtils;

import java.util.HashMap;
import java.util.Map;

/**
 * Sdk工厂类，按产品保管{@link OnePassSdkConfig}配置并构建OnePassSdk实例
 */
public class OnePassSdkFactory {
    private static Map<String, OnePassSdkConfig> sOnePassSdkConfigs = new HashMap<String, OnePassSdkConfig>();

    /**
     * 登记产品对应的{@link OnePassSdkConfig}对象
     * 需要先传入对应的{@link OnePassSdkConfig}对象，才可以构建OnePassSdk实例
     */
    public static void init(String product, OnePassSdkConfig sdkConfig) {
        // Registering the same product again replaces its earlier config.
        sOnePassSdkConfigs.put(product, sdkConfig);
    }

    /**
     * 获取Sdk，单产品实例
     */
    public static OnePassSdk getInstance() {
        // Returns an instance for the first non-empty product key. With several products
        // registered, the choice follows HashMap iteration order. Null or empty keys are skipped,
        // and if none is usable it throws.
        for (final String product : sOnePassSdkConfigs.keySet()) {
            if (TextUtils.isEmpty(product)) continue;
            return new OnePassSdkImpl(product, sOnePassSdkConfigs.get(product));
        }
        throw new IllegalArgumentException("Please call SdkFactory#init first");
    }

    /**
     * 获取Sdk，多产品实例
     */
    public static OnePassSdk getInstance(final String product) {
        OnePassSdkConfig sdkConfig = sOnePassSdkConfigs.get(product);
        if (sdkConfig == null) {
            throw new IllegalArgumentException("Please call SdkFactory#init first");
        }
        return new OnePassSdkImpl(product, sdkConfig);
    }
}
