/*
 * Holds one bargain record and turns its numeric status into a label text and a label background.
 * Codes 0 to 5 have fixed texts and drawables; statuses 2 and 4 share both the "被拒绝" text and the
 * red background. Unknown codes fall back to the server-sent status_desc for text and to gray for
 * the background.
 */
package com.netease.xyqcbg.model;

import androidx.annotation.DrawableRes;

import com.netease.cbg.kylin.model.Thunder;
import com.netease.xyqcbg.R;

public class BargainRecord implements NoProguardModel {

    public static Thunder thunder;

    public int bargainid;

    public int status;

    public String status_desc;

    public int price;

    public int resp_price;

    public int old_price;

    public String resp_valid_time;

    public String last_status_modify_time;

    public int resp_msgid = -1;

    public int buyer_seen = -1;

    public int msgid;

    public int resp_status;

    public String bargain_price_desc;

    /**
     * Fixed text wins over status_desc for codes 0–5; e.g. status 7 with status_desc "x" gives
     * "x", and with status_desc null gives "未知状态".
     */
    public String getDesc() {
        switch (status) {
            case 0:
                return "待卖家处理";
            case 1:
                return "还价成功";
            case 2:
                return "被拒绝";
            case 3:
                return "卖家还价";
            case 4:
                return "被拒绝";
            case 5:
                return "已失效";
        }
        if (status_desc != null) {
            return status_desc;
        }
        return "未知状态";
    }

    /**
     * Only code 5 counts as invalid; getDesc shows "已失效" for it.
     */
    public boolean isInvalid() {
        return status == 5;
    }

    @DrawableRes
    public int getLabelBackground() {
        // Codes 0, 5 and any unknown value all share the gray background.
        switch (status) {
            case 0:
                return R.drawable.bg_bargain_label_gray;
            case 1:
                return R.drawable.bg_bargain_label_green;
            case 2:
            case 4:
                return R.drawable.bg_bargain_label_red;
            case 3:
                return R.drawable.bg_bargain_label_yellow;
            case 5:
            default:
                return R.drawable.bg_bargain_label_gray;
        }
    }

}
