package com.netease.xyqcbg.model;

/**
 * One order of a payment that can no longer be paid, as the pay check lists it under
 * "fail_orders": which order and why it failed.
 */
public class FailOrder {
    public String orderid_to_epay;
    public String game_ordersn;
    public String msg;
}
