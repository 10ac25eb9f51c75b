package com.netease.xyqcbg.fragment.auction;

/** The auction house's 竞拍中的商品 tab: the equips being bid for. */
public class BiddingEquipsFragment extends AuctionEquipsFragment {
    @Override
    protected String getApiPath() {
        return "auction.py?act=get_bidding_equips";
    }
}
