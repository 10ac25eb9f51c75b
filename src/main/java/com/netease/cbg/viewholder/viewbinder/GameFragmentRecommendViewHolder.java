package com.netease.cbg.viewholder.viewbinder;

/**
 * The recommend area of a game's home page. Its tabs come from the product config
 * ("recommend_tabs") and from advertise tabs (AdvertiseManager.getRecommendTabs()).
 */
public class GameFragmentRecommendViewHolder {

    /** One recommend tab: the kind it lists, its name, and whether it shows CC live rooms. */
    public static class RecommendTab {
        public final String kindid;
        public final String name;
        public final boolean isCcLive;

        public RecommendTab(String kindid, String name, boolean isCcLive) {
            this.kindid = kindid;
            this.name = name;
            this.isCcLive = isCcLive;
        }
    }
}
