/*
 * Loads pages of coupons: parseList decodes the coupon_list field into Coupon objects, while page
 * handling and the callback come from CallbackListLoader.
 */
package com.netease.xyqcbg.equiplist;

import android.content.Context;

import com.netease.cbg.common.PageTracker;
import com.netease.cbg.kylin.ThunderUtil;
import com.netease.cbg.kylin.model.Thunder;
import com.netease.cbgbase.adapter.SimpleListAdapter;
import com.netease.cbgbase.util.JsonUtil2;
import com.netease.xyqcbg.model.Coupon;

import java.util.List;

import org.json.JSONObject;

public class CouponListLoader extends CallbackListLoader<Coupon> {
    public static Thunder thunder;

    public CouponListLoader(Context context, SimpleListAdapter<Coupon> adapter) {
        super(context, adapter);
    }

    @Override
    protected List parseList(JSONObject data) {
        if (thunder != null) {
            Class[] clsArr = new Class[]{JSONObject.class};
            if (ThunderUtil.canDrop(new Object[]{data}, clsArr, this, thunder, false, 7816)) {
                return (List) ThunderUtil.drop(new Object[]{data}, clsArr, this, thunder, false, 7816);
            }
        }
        try {
            // Any exception, such as a missing coupon_list key or a decoding failure, is printed,
            // logged through PageTracker and turned into a null list.
            return JsonUtil2.fromJsonList(data.getString("coupon_list"), Coupon[].class);
        } catch (Exception e) {
            e.printStackTrace();
            PageTracker.getInstance().logException(e);
            return null;
        }
    }
}
