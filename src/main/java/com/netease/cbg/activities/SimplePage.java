package com.netease.cbg.activities;

import android.app.Activity;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.netease.cbg.R;
import com.netease.cbg.models.Equip;
import com.netease.cbg.pay.PayInfo;
import com.netease.cbgbase.util.PriceUtil;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * The page of the screens that show what their opener hands them (activity_cbg_simple_page): a
 * toolbar with the title, a message, rows of "label: value" and at most one action button.
 */
final class SimplePage {

    private SimplePage() {
    }

    static void setup(CbgBaseActivity activity, String title) {
        activity.setContentView(R.layout.activity_cbg_simple_page);
        activity.setupToolbar();
        activity.setTitle(title);
    }

    static void setMessage(Activity activity, CharSequence message) {
        ((TextView) activity.findViewById(R.id.tv_page_message)).setText(message);
    }

    /** Adds a row "label：value"; a value that is empty is left out. */
    static void addRow(Activity activity, String label, String value) {
        if (TextUtils.isEmpty(value)) {
            return;
        }
        TextView row = new TextView(activity);
        row.setTextColor(activity.getResources().getColor(R.color.con_textColor2));
        row.setTextSize(14);
        row.setPadding(0, 16, 0, 0);
        row.setText(label + "：" + value);
        ((LinearLayout) activity.findViewById(R.id.layout_page_items)).addView(row);
    }

    /** Rows of a payment's pay info: its order, description and amount (when there is one). */
    static void addPayInfo(Activity activity, PayInfo payInfo) {
        if (payInfo != null) {
            addRow(activity, "订单号", payInfo.orderId);
            addRow(activity, "说明", payInfo.desc);
            if (payInfo.amount > 0) {
                addRow(activity, "金额", "￥" + PriceUtil.formatPrice(payInfo.amount));
            }
        }
    }

    /** Rows of an equip: its name, server and price. */
    static void addEquip(Activity activity, Equip equip) {
        if (equip == null) {
            return;
        }
        addRow(activity, "商品", equip.equip_name);
        addRow(activity, "区服", joinServer(equip.area_name, equip.server_name));
        if (equip.price > 0) {
            addRow(activity, "价格", "￥" + PriceUtil.formatPrice(equip.price));
        }
    }

    /**
     * Rows of an equip handed over as its detail JSON ("detail_equip_info"): its name, server and, under
     * priceLabel, its price; returns the parsed equip (empty when there is none or it does not parse).
     */
    static JSONObject addEquipDetail(Activity activity, String detail, String priceLabel) {
        JSONObject equip = new JSONObject();
        if (detail != null) {
            try {
                equip = new JSONObject(detail);
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
        addRow(activity, "商品", equip.optString("equip_name"));
        addRow(activity, "区服", joinServer(equip.optString("area_name"), equip.optString("server_name")));
        long price = equip.optLong("price");
        if (price > 0) {
            addRow(activity, priceLabel, "￥" + PriceUtil.formatPrice(price));
        }
        return equip;
    }

    static String joinServer(String areaName, String serverName) {
        if (TextUtils.isEmpty(areaName)) {
            return serverName;
        }
        return TextUtils.isEmpty(serverName) ? areaName : areaName + "-" + serverName;
    }

    /** Adds an input field below the rows and returns it. */
    static EditText addInput(Activity activity, String hint, int inputType) {
        EditText input = new EditText(activity);
        input.setHint(hint);
        input.setInputType(inputType);
        ((LinearLayout) activity.findViewById(R.id.layout_page_items)).addView(input);
        return input;
    }

    static Button setAction(Activity activity, String text, View.OnClickListener listener) {
        Button button = activity.findViewById(R.id.btn_page_action);
        button.setText(text);
        button.setOnClickListener(listener);
        button.setVisibility(View.VISIBLE);
        return button;
    }
}
