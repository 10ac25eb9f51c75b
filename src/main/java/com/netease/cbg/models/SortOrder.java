/*
 * Describes one sort option (key field, direction, label and disabled flag) and renders it as the
 * "field direction" text used for ordering. updateDirection picks the direction from a JSON item's
 * "direction" array, and can move away from a default order. isSameOrder compares two options by
 * field and direction only. Each instance method first yields to ThunderUtil when the static
 * thunder hook is set and accepts the call.
 */
package com.netease.cbg.models;

import android.text.TextUtils;

import com.netease.cbg.kylin.ThunderUtil;
import com.netease.cbg.kylin.model.Thunder;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class SortOrder {
    /**
     * 排序key的键名
     */
    public String field;
    /**
     * 排序的方向
     */
    public String direction;
    /**
     * 排序的名称
     */
    public String name;
    /**
     * 是否不可用
     */
    public boolean disable;

    public static Thunder thunder;

    /**
     * Returns field alone when direction is null or empty, otherwise both joined by one space; for
     * example, field "price" with direction "DESC" gives "price DESC".
     */
    public String getOrderString() {
        if (thunder != null && ThunderUtil.canDrop(new Object[0], (Class[]) null, this, thunder, false, 2810)) {
            return (String) ThunderUtil.drop(new Object[0], (Class[]) null, this, thunder, false, 2810);
        }
        if (TextUtils.isEmpty(direction)) {
            return field;
        }
        return String.format("%s %s", field, direction);
    }

    public void updateDirection(SortOrder mDefaultSortOrder, JSONObject orderItem, boolean reverse) throws JSONException {
        if (thunder != null) {
            Class[] clsArray = new Class[]{SortOrder.class, JSONObject.class, boolean.class};
            if (ThunderUtil.canDrop(new Object[]{mDefaultSortOrder, orderItem, reverse}, clsArray, this, thunder, false, 2811)) {
                ThunderUtil.dropVoid(new Object[]{mDefaultSortOrder, orderItem, reverse}, clsArray, this, thunder, false, 2811);
                return;
            }
        }

        // orderItem must be non-null. Any case that picks nothing leaves direction as "", never
        // null.
        JSONArray direction = orderItem.optJSONArray("direction");
        String defaultDirection = "";
        if (direction != null) {
            // With reverse true and ["ASC","DESC"], a default direction of "ASC" selects "DESC"
            // and anything else selects "ASC". Only the first entry is compared, and a one-entry
            // array always yields that entry.
            if (reverse) {
                if (direction.length() >= 2) {
                    if (mDefaultSortOrder != null && TextUtils.equals(direction.getString(0), mDefaultSortOrder.direction)) {
                        defaultDirection = direction.getString(1);
                    } else {
                        defaultDirection = direction.getString(0);
                    }
                } else if (direction.length() == 1) {
                    defaultDirection = direction.getString(0);
                }
            } else {
                if (direction.length() >= 1) {
                    defaultDirection = direction.getString(0);
                }
            }
        }
        this.direction = defaultDirection;
    }

    /** Two orders are the same when both field and direction match; null only matches null. */
    public static boolean isSameOrder(SortOrder a, SortOrder b) {
        if (a == b) {
            return true;
        }
        if (a == null || b == null) {
            return false;
        }
        // name and disable are ignored, so two options with different labels can still count as
        // the same order.
        return TextUtils.equals(a.field, b.field) && TextUtils.equals(a.direction, b.direction);
    }
}
