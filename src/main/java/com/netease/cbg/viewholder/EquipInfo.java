package com.netease.cbg.viewholder;

/**
 * What the list showing equip rows tells each row (BaseEquipViewHolder.setCallback): whether the
 * row's quick-buy button stays hidden on this list.
 */
public interface EquipInfo {
    boolean shouldHideQuickBuy();
}
