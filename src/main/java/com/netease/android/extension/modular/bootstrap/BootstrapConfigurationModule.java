/*
 * Keeps its own copy of the bootstrap configuration taken from the launch chain and hands that
 * copy, not the chain's object, to the next modules. The copy is replaced on a cold launch or when
 * none exists yet; on any other launch the earlier copy is reused.
 */
package com.netease.android.extension.modular.bootstrap;

import androidx.annotation.NonNull;

import com.netease.android.extension.modular.AbstractSDKModule;
import com.netease.android.extension.modular.SDKLaunchMode;
import com.netease.android.extension.modular.SDKModule;
import com.netease.android.extension.modular.base.SDKConfigurationModule;

/**
 * Default configuration module for {@link SDKBootstrap}.
 */
public class BootstrapConfigurationModule extends AbstractSDKModule<BootstrapConfig>
        implements SDKConfigurationModule<BootstrapConfig> {
    /**
     * Configuration object for {@link BootstrapConfig}
     */
    private BootstrapConfig config;

    @Override
    protected void onPreModuleLaunch(
            SDKLaunchMode launchMode, @NonNull SDKModule.Chain<BootstrapConfig> chain
    ) throws Exception {
        super.onPreModuleLaunch(launchMode, chain);
        // Cloning separates this copy from later changes to the chain's object, but
        // BootstrapConfig.clone returns the same object if cloning fails.
        if (launchMode.isCold() || config == null) {
            config = chain.config().clone();
        }
    }

    @Override
    public BootstrapConfig getConfig() {
        return config;
    }

    @Override
    protected void onModuleLaunch(
            SDKLaunchMode launchMode, @NonNull SDKModule.Chain<BootstrapConfig> chain
    ) throws Exception {
        chain.proceed(launchMode, config);
    }
}
