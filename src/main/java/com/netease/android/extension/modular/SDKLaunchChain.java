/*
 * Walks a module list forward as a chain of responsibility: proceed launches the module at this
 * node's index and hands it a fresh node for the next index.
 */
package com.netease.android.extension.modular;

import androidx.annotation.NonNull;

import java.util.List;

/**
 * 拦截器 链式启动
 *
 * @param <Config>
 */
public class SDKLaunchChain<Config> implements SDKModule.Chain<Config> {
    private List<SDKModule<Config>> sdkModules;
    private int index;
    @NonNull
    private Config config;

    public SDKLaunchChain(List<SDKModule<Config>> sdkModules, int index, @NonNull Config config) {
        this.sdkModules = sdkModules;
        this.index = index;
        this.config = config;
    }

    @Override
    public void proceed(SDKLaunchMode mode, @NonNull Config config) throws Exception {
        // Past the last module, proceed just returns; with three modules, index 3 ends the chain.
        if (index >= sdkModules.size()) {
            return;
        }
        // 创建新的责任链节点 并启动它
        SDKLaunchChain<Config> chain = new SDKLaunchChain<>(sdkModules, index + 1, config);
        sdkModules.get(index).onLaunch(mode, chain);
    }

    @NonNull
    @Override
    public Config config() {
        return this.config;
    }
}
