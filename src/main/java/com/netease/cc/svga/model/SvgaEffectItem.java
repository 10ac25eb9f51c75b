package com.netease.cc.svga.model;

/**
 * One queued banner: the gift's banner config and the broadcast that asked for it.
 */
public class SvgaEffectItem {
    public final GameSVGAChannelConfig config;
    public final GameBannerGiftData data;

    public SvgaEffectItem(GameSVGAChannelConfig config, GameBannerGiftData data) {
        this.config = config;
        this.data = data;
    }
}
