package com.netease.epay.sdk.base_pay.model;

/**
 * The marketing text of a position (get_market_position.htm): the offer's title shown as a banner
 * head, and its detail.
 */
public class MarketData {
    public String title;
    public String desc;
}
