/*
 * Gson-mapped model of a recent viewer's profile, with helpers that turn counts into display
 * strings and apply the signature to a TextView. The fan, follow, contribution and income counters
 * are private and can only be read through getters. These getters pass the values through
 * getFormatStr or getFormatIncomeStr, which switch on the TEN_THOUSAND, MILLION and
 * HUMDRED_MILLION thresholds. getNickname shortens long names, and setSignature hides the view
 * when there is no text.
 */
package com.netease.ccgroomsdk.controller.uinfo.model;

import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import com.google.gson.annotations.SerializedName;
import com.netease.cc.utils.JsonModel;

import java.util.Locale;

/**
 * 近期观众属性类
 */

public class MLiveUserInfo extends JsonModel {

    public static final long TEN_THOUSAND = 10000;
    public static final long MILLION = 1000000;
    public static final long HUMDRED_MILLION = 100000000;

    /**
     * 头像等级。
     */
    public int level;

    /**
     * 头像icon。
     */
    public String purl;

    @SerializedName("top_fan_ptype")
    public int topfanptype;

    @SerializedName("top_fan_pborder")
    public int topfanpborder;

    @SerializedName("top_fan_purl")
    public String topfanpurl;

    /**
     * 用户id。
     */
    public int uid;

    /**
     * 贵族等级
     */
    public int ptype;

    /**
     * 昵称
     */
    public String nickname;

    /**
     * 性别
     */
    public int gender;

    /**
     * 声优id。
     */
    public int cuteid;

    /**
     * 皮肤id。
     */
    public int pborder;

    /**
     * 过期时间
     */
    @SerializedName("pborder_countdown")
    public int pborderCountDown;

    /**
     * 直播id
     */
    @SerializedName("live_id")
    public String liveid;

    /**
     * 粉丝数。
     */
    @SerializedName("fans_num")
    private long fansnum;

    public String getFansnum() {
        return getFormatStr(fansnum);
    }

    /**
     * 关注数。
     */
    @SerializedName("follow_num")
    private long follownum;

    /**
     * 贡献值。
     */
    @SerializedName("contribute_num")
    private long contributenum;

    /**
     * 主播的房间号
     */
    public String topic;

    /**
     *  用户身份
     */
    private String identification;

    /**
     * 推荐 等级
     */
    public int eid;

    /**
     * 游戏
     */
    public String playgame;

    /**
     * 收入
     */
    private long income;

    public String pcorner;

    public String signature;

    public String getFollownum() {
        return getFormatStr(follownum);
    }

    /**
     * Contribution and income use the income thresholds, so they stay as plain digits up to
     * 9,999,999, while fan and follow counts change form at 10,000.
     */
    public String getContributenum() {
        return getFormatIncomeStr(contributenum);
    }

    public String getIncome() {
        return getFormatIncomeStr(income);
    }

    public static String getFormatIncomeStr(long number) {
        String result;
        // Below ten million the exact digits are returned, e.g. 9,999,999 gives "9999999"; from
        // ten million up to HUMDRED_MILLION the value passed to the formatter is number / 10,000,
        // e.g. 25,000,000 gives 2500.0.
        if (number < 10 * MILLION) {
            result = String.valueOf(number);
        } else if (number < HUMDRED_MILLION) {
            result = String.format(Locale.getDefault(), "", (float) number / TEN_THOUSAND);
        } else {
            // At or above a hundred million the count is scaled to units of a hundred million,
            // e.g. 300,000,000 gives 3.0; past 10,000 of those units it is divided by TEN_THOUSAND
            // again.
            float temp = ((float) number) / 100000000;
            if (temp > 10000) {
                result = String.format(Locale.getDefault(), "", temp / TEN_THOUSAND);
            } else {
                result = String.format(Locale.getDefault(), "", temp);
            }

        }
        return result;
    }

    public String getNickname() {
        // Names of up to 8 characters come back whole; longer ones keep the first 8 and add "...",
        // e.g. "abcdefghij" gives "abcdefgh...".
        if (nickname.length() < 9) {
            return nickname;
        } else {
            return nickname.substring(0, 8) + "...";
        }
    }

    public static String getFormatStr(long number) {
        String result;
        // Below 10,000 the digits are returned; up to 999,999 the value is number / 10,000 as a
        // float, e.g. 56,000 gives 5.6; from a million up it is rounded to whole ten-thousands,
        // e.g. 1,234,567 gives 123.
        if (number < TEN_THOUSAND) {
            result = String.valueOf(number);
        } else if (number < MILLION) {
            result = String.format(Locale.getDefault(), "", (float) number / TEN_THOUSAND);
        } else {
            result = String.format(Locale.getDefault(), "", Math.round(((float) number) / TEN_THOUSAND));
        }
        return result;
    }

    public static void setSignature(MLiveUserInfo data, TextView tv_signature) {
        // TextUtils.isEmpty treats null like an empty string, so a missing signature also hides
        // the view.
        if (TextUtils.isEmpty(data.signature)) {
            tv_signature.setVisibility(View.GONE);
        } else {
            tv_signature.setVisibility(View.VISIBLE);
            tv_signature.setText(data.signature);
        }
    }

}
