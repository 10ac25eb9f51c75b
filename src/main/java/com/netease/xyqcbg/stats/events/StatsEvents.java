package com.netease.xyqcbg.stats.events;

import com.netease.cbg.tracker.action.TrackEvent;

/** The XYQ auction house's tab clicks (AuctionHouseActivity), tracked through TrackerManager. */
public class StatsEvents {
    public static final TrackEvent AUCTION_TAB_BIDDING = new TrackEvent("auction_tab_bidding", "click", false);
    public static final TrackEvent AUCTION_TAB_OPEN_BUY = new TrackEvent("auction_tab_open_buy", "click", false);
}
