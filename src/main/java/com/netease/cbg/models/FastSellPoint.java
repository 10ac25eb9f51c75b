package com.netease.cbg.models;

/**
 * One equip of the fast-sell advice ("tips" of the fast-sell data): its price and exposure relative
 * to the seller's equip, in percent, how fast it sold; one of them is the seller's own equip.
 */
public class FastSellPoint {
    public boolean is_cur_equip;
    public String ordersn;
    public int relatively_price;
    public int relatively_impression;
    /** relatively_price and relatively_impression as the similar-equip list shows them (copied when it is bound). */
    public int relatively_price_equip;
    public int relatively_impression_equip;
    /** Days the equip took to sell; null when it has not sold. */
    public Integer trade_success_days;
    /** "slow_sale_equip", "mid_sale_equip" or "fast_sale_equip". */
    public String sale_speed;
    public Equip equip_info;

    public boolean is_cur_equip() {
        return is_cur_equip;
    }
}
