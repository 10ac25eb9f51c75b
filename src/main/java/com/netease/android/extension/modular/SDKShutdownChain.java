/*
 * Walks a module list backward: proceed shuts down the module at this node's index and hands it a
 * node for the index one lower.
 */
package com.netease.android.extension.modular;

import androidx.annotation.NonNull;

import java.util.List;

public class SDKShutdownChain<Config> implements SDKModule.Chain<Config> {
    private List<SDKModule<Config>> sdkModules;
    private int index;
    @NonNull
    private Config config;

    public SDKShutdownChain(List<SDKModule<Config>> sdkModules, int index, @NonNull Config config) {
        this.sdkModules = sdkModules;
        this.index = index;
        this.config = config;
    }

    @Override
    public void proceed(SDKLaunchMode mode, @NonNull Config config) throws Exception {
        // Below zero, proceed returns; starting from index 2, modules 2, 1 and 0 shut down, then
        // -1 ends the chain.
        if (index < 0) return;
        // 创建新的责任链节点 初始化它
        SDKShutdownChain<Config> chain = new SDKShutdownChain<>(sdkModules, index - 1, config);
        sdkModules.get(index).onShutdown(mode, chain);
    }

    @NonNull
    @Override
    public Config config() {
        return config;
    }
}
