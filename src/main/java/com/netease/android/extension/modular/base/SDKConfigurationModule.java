package com.netease.android.extension.modular.base;

import com.netease.android.extension.modular.SDKModule;

/**
 * The first module of an SDK instance: it holds the configuration the instance launched with and
 * passes it down the launch chain.
 */
public interface SDKConfigurationModule<Config> extends SDKModule<Config> {

    Config getConfig();
}
