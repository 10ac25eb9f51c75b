package com.netease.xyqcbg.model;

import java.util.List;

/**
 * "time_card_info": {
 * "urs": "骗子",
 * "epay_free_balance": -2,
 * "mobile": "138****0000",
 * "is_urs_mobile": false,
 * "ecard_type_list": [
 * <p/>
 * ]
 * }
 */
public class TimeCardInfo {
    /**
     * Time card account info; epay_free_balance can be negative, as the sample shows.
     */
    public String urs;
    public int epay_free_balance;
    public String mobile;
    public boolean is_urs_mobile;
    public List<TimeCardType> ecard_type_list;

}
