package com.netease.epay.sdk.base.qconfig;

/** Hybrid settings from the server's config: the v3 js bridge script to inject. */
public class HybridConfig {
    private final String v3JsBridge;

    public HybridConfig(String v3JsBridge) {
        this.v3JsBridge = v3JsBridge;
    }

    public String getV3JsBridge() {
        return v3JsBridge;
    }
}
