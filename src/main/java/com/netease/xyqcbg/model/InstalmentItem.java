/*
 * Plain holder for one instalment: amount_fen, a first-pay flag, pay-time text and a status.
 */
package com.netease.xyqcbg.model;

public class InstalmentItem {
    public int amount_fen;
    public boolean is_first_pay;
    public String pay_time_desc;
    public int status;
}
