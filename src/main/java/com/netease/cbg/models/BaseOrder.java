/*
 * Plain field holder for an order's identifiers, server id, prices and instalment state, with no
 * behaviour; wallet_pay_type starts at 3 unless assigned.
 */
package com.netease.cbg.models;

public class BaseOrder {
    public String equipid;
    public int serverid;
    public String orderid_to_epay;
    public String game_ordersn;
    public int wallet_pay_type = 3;
    public int orderid;
    public long price;
    public long price_total;

    public int instalment_status; // 分期购买状态
    public long instalment_pay_remain_seconds; // 余款支付剩余时间
    public long instalment_left_amount_fen;// 余款金额
    public long instalment_deposit_amount_fen;// 定金金额
}
