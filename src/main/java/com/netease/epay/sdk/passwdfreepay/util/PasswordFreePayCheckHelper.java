/*
 * Parses a JSON string for a coupon type and a list of coupon ids, and hands both to a callback.
 * The callback runs even when parsing fails.
 */
package com.netease.epay.sdk.passwdfreepay.util;

import android.text.TextUtils;

import androidx.annotation.NonNull;

import com.netease.epay.sdk.base.util.ExceptionUtil;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

public class PasswordFreePayCheckHelper {
    /**
     * A two-argument callback with no return value. It lets both parse results be delivered in a
     * single call.
     */
    public interface Action2 <T1, T2>{
        void execute(T1 t1, T2 t2);
    }

    /**
     * 解析免密支付payInfo中的优惠券信息，结果总会回调给callback
     */
    public static void extractPasswordFreePayCouponInfo(String payInfo, @NonNull Action2<String, List<String>> callback) {
        String couponType = null;
        List<String> couponIdList = null;
        try {
            JSONObject jsonObject = new JSONObject(payInfo);
            couponType = jsonObject.optString("couponType");
            JSONArray couponIdArray = jsonObject.optJSONArray("couponIdList");
            // The id list is built only when the type is non-empty and the array has at least one
            // entry. Otherwise the list stays null, so {"couponType":"x"} yields ("x", null), and
            // a missing type yields ("", null).
            if (!TextUtils.isEmpty(couponType) && couponIdArray != null && couponIdArray.length() != 0) {
                couponIdList = new ArrayList<>();
                for (int i = 0; i < couponIdArray.length(); i++) {
                    couponIdList.add(couponIdArray.optString(i));
                }
            }
        } catch (Exception e) {
            ExceptionUtil.handleException(e, "EP2115");
        }finally {
            // Because it sits in finally, the callback runs once on every path, whether or not
            // parsing succeeded.
            callback.execute(couponType, couponIdList);
        }
    }


}
