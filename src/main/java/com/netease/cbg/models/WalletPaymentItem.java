/*
 * Represents one wallet ledger entry: amounts in fen, time, status text and optional sub-items
 * naming the orders and equips behind it. parse maps one JSON object through JsonUtil2, and
 * parseList maps an array by calling parse for each element. getCapitalLockRemainTime, hasSubItem
 * and isExpand derive values from the sub-items and id. Each method first yields to ThunderUtil
 * when the static thunder hook is set and accepts the call.
 */
package com.netease.cbg.models;

import android.text.TextUtils;

import com.netease.cbg.kylin.ThunderUtil;
import com.netease.cbg.kylin.model.Thunder;
import com.netease.cbgbase.util.JsonUtil2;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

public class WalletPaymentItem {
    public String id;
    public long new_balance_fen;
    public String date_time;
    public String status_desc;
    public long balance_delta_fen;
    public List<SubPayItem> more_tips;
    public String platform_name;
    public String sumup;
    public String op_type_desc;
    public boolean is_ecard_item;
    public String ecard_order_id;
    // 是否属于当前产品的流水记录
    public boolean is_current_product;

    public static Thunder thunder;
    /**
     * One entry of more_tips, linking an order id and subject to the Equip involved.
     */
    public static class SubPayItem {
        // 订单号
        public String orderid;
        // 名称
        public String subject;
        // 物品信息
        public Equip equip;
    }

    /**
     * Scans more_tips in list order and returns the first non-empty capital_lock_remain_time among
     * entries that have an equip. It returns null when the list is null or empty, or when no entry
     * has a value.
     */
    public String getCapitalLockRemainTime() {
        if (thunder != null && ThunderUtil.canDrop(new Object[0], (Class[]) null, this, thunder, false, 2812)) {
            return (String) ThunderUtil.drop(new Object[0], (Class[]) null, this, thunder, false, 2812);
        }
        if (more_tips == null) {
            return null;
        }
        for (SubPayItem subItem : more_tips) {
            if (subItem.equip != null && !TextUtils.isEmpty(subItem.equip.capital_lock_remain_time)) {
                return subItem.equip.capital_lock_remain_time;
            }
        }
        return null;
    }

    public boolean hasSubItem() {
        if (thunder != null && ThunderUtil.canDrop(new Object[0], (Class[]) null, this, thunder, false, 2813)) {
            return (Boolean) ThunderUtil.drop(new Object[0], (Class[]) null, this, thunder, false, 2813);
        }
        return more_tips != null && more_tips.size() > 0;
    }

    public boolean isExpand() {
        if (thunder != null && ThunderUtil.canDrop(new Object[0], (Class[]) null, this, thunder, false, 2814)) {
            return (Boolean) ThunderUtil.drop(new Object[0], (Class[]) null, this, thunder, false, 2814);
        }
        // True when there are sub-items or the entry has any id, so an entry with an id but no
        // more_tips still counts.
        return hasSubItem() || id != null;
    }

    public static WalletPaymentItem parse(JSONObject json) {
        if (thunder != null) {
            Class[] clsArray = new Class[]{JSONObject.class};
            if (ThunderUtil.canDrop(new Object[]{json}, clsArray, null, thunder, true, 2815)) {
                return (WalletPaymentItem) ThunderUtil.drop(new Object[]{json}, clsArray, null, thunder, true, 2815);
            }
        }

        // Relies on JsonUtil2 matching JSON keys to these field names. json must be non-null,
        // because toString is called on it.
        return JsonUtil2.fromJson2(json.toString(), WalletPaymentItem.class);
    }

    public static List<WalletPaymentItem> parseList(JSONArray jsonArray) {
        if (thunder != null) {
            Class[] clsArray = new Class[]{JSONArray.class};
            if (ThunderUtil.canDrop(new Object[]{jsonArray}, clsArray, null, thunder, true, 2816)) {
                return (List<WalletPaymentItem>) ThunderUtil.drop(new Object[]{jsonArray}, clsArray, null, thunder, true, 2816);
            }
        }

        // A null array gives an empty list, never null.
        List<WalletPaymentItem> list = new ArrayList<>();
        if (jsonArray == null) {
            return list;
        }
        // The try wraps the whole loop, so the first failing element stops parsing and only
        // earlier items are kept. For example, if element 2 of 5 is not an object, the list holds
        // elements 0 and 1.
        try {
            for (int i = 0; i < jsonArray.length(); i++) {
                list.add(parse(jsonArray.getJSONObject(i)));
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return list;
    }
}
