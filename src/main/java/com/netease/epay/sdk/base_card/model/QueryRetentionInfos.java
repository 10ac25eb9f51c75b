/*
 * Holds retention entries, each with a title, content, action code and coupon text, and turns them
 * into display strings and a JSON array string for the screen.
 */
package com.netease.epay.sdk.base_card.model;

import android.text.TextUtils;

import com.netease.epay.sdk.base.util.LogicUtil;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONObject;

public class QueryRetentionInfos {
    public ArrayList<RetentionInfo> retentionInfos;

    /**
     * An inner, non-static class, so each RetentionInfo instance is tied to a QueryRetentionInfos
     * instance.
     */
    public class RetentionInfo {
        public static final String ADD_CARD = "ADD_CARD"; // 去添加银行卡
        public static final String USE_COUPON = "USE_COUPON"; // 去使用优惠券
        public static final String QUERY_CARD = "QUERY_CARD"; // 去查询
        public String title;
        public String content;
        public String way;
        public String couponDesc;

        /**
         * Returns null for an empty or null couponDesc, otherwise adds the sign: "5" becomes "¥
         * 5".
         */
        public String getCouponDesc() {
            if (TextUtils.isEmpty(couponDesc)) {
                return null;
            }

            return "¥ " + couponDesc;
        }

        /**
         * Maps the way code to its action label; null or any other code gives an empty string.
         */
        public String getWayContent() {
            if (ADD_CARD.equals(way)) {
                return "去添加";
            } else if (USE_COUPON.equals(way)) {
                return "去使用";
            } else if (QUERY_CARD.equals(way)) {
                return "去查询";
            } else {
                return "";
            }
        }

        public String getTitle() {
            return title;
        }
    }


    @Override
    public String toString() {
        JSONArray arr = new JSONArray();
        for (int i = 0; retentionInfos != null && i < retentionInfos.size(); i++) {
            JSONObject item = new JSONObject();
            LogicUtil.jsonPut(item, "title", retentionInfos.get(i).title);
            LogicUtil.jsonPut(item, "content", retentionInfos.get(i).content);
            LogicUtil.jsonPut(item, "way", retentionInfos.get(i).way);
            LogicUtil.jsonPut(item, "couponDesc", retentionInfos.get(i).couponDesc);
            arr.put(item);
        }
        return arr.toString();
    }
}
