package com.netease.xyqcbg.fragment.auction;

/** The auction house's 抢付商品 tab: the equips open to the first buyer who pays. */
public class OpenBuyEquipsFragment extends AuctionEquipsFragment {
    @Override
    protected String getApiPath() {
        return "auction.py?act=get_open_buy_equips";
    }
}
