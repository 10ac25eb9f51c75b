package com.netease.cbg.models;

/**
 * An equip of the "change the price" list (viewholder.fastsell.NeedChangePriceViewHolder): the
 * equip with the largest relative exposure gain a price change would bring, in percent.
 */
public class EquipWithFastSellPoint extends Equip {
    public int max_relatively_impression;

    public int getMax_relatively_impression() {
        return max_relatively_impression;
    }
}
