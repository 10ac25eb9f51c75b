package com.netease.epay.sdk.tconfig;

/** A card screen that holds the AddCardConfig its pages follow. */
public interface ICardConfigMade {
    AddCardConfig getConfig();
}
