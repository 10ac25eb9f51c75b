package com.netease.epay.sdk.card.ui;

import com.netease.epay.sdk.tconfig.AddCardConfig;

/** The AddCardConfig of a card flow type: the first page's title and whether it asks for the name. */
final class CardConfigs {
    private CardConfigs() {
    }

    static AddCardConfig forType(int type) {
        AddCardConfig config = new AddCardConfig(type);
        config.titleFirstPage = "添加银行卡";
        config.isShowNameFirstPage = true;
        return config;
    }
}
