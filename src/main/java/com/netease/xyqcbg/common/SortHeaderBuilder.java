/*
 * Builds a row of sort headers inside a LinearLayout from a JSON description and turns taps on
 * them into SortOrder changes. buildHeaders inflates one item per entry of "order_headers" and
 * marks the entry whose field equals "order_field". It also sets each arrow, stores each entry's
 * JSON as the item's tag, and records the order it read as currentOrder. A tap either opens a
 * SortOrderPopup listing the entry's "expand_headers", whose choice goes through applyOrder, or
 * goes to selectSort, which builds a new SortOrder from the tagged JSON. Both paths replace
 * currentOrder and notify the OnSortChangeListener.
 */
package com.netease.xyqcbg.common;

import android.app.Activity;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.netease.cbg.R;
import com.netease.cbg.module.collect.SortChangeListener;
import com.netease.cbg.module.collect.SortOrderPopup;
import com.netease.cbg.exception.ExceptionReporter;
import com.netease.cbg.kylin.ThunderUtil;
import com.netease.cbg.kylin.model.Thunder;
import com.netease.cbg.listener.OnSortChangeListener;
import com.netease.cbg.models.SortOrder;
import com.netease.cbgbase.util.JsonUtil2;
import com.netease.cbgbase.util.ToastUtils;

import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class SortHeaderBuilder {
    public static Thunder thunder;
    private OnSortChangeListener sortChangeListener;
    private LinearLayout container;
    private Context context;
    private View headerView;
    private LayoutInflater inflater;
    /**
     * Null until buildHeaders succeeds, and null again after clearOrder.
     */
    private SortOrder currentOrder = null;
    /**
     * A value of 0 leaves the layout's own text size; a positive value is applied in sp.
     */
    private int textSize = 0;

    public SortHeaderBuilder(LinearLayout linearLayout) {
        this.container = linearLayout;
        this.inflater = LayoutInflater.from(linearLayout.getContext());
        this.context = linearLayout.getContext();
    }

    public void setTextSize(int i) {
        this.textSize = i;
    }

    /**
     * Rebuilds the whole row, removing existing items first so a second call doesn't stack
     * headers. getJSONArray and getString throw if "order_headers", or a header's "name", "field"
     * or "direction", is missing. In that case the row is left partly built and currentOrder
     * unchanged.
     */
    public void buildHeaders(JSONObject jSONObject) throws JSONException {
        if (thunder != null) {
            Class[] argTypes = new Class[]{JSONObject.class};
            if (ThunderUtil.canDrop(new Object[]{jSONObject}, argTypes, this, thunder, false, 4924)) {
                ThunderUtil.dropVoid(new Object[]{jSONObject}, argTypes, this, thunder, false, 4924);
                return;
            }
        }
        this.container.removeAllViews();
        JSONArray jSONArray = jSONObject.getJSONArray("order_headers");
        SortOrder sortOrder = new SortOrder();
        sortOrder.field = jSONObject.optString("order_field");
        sortOrder.direction = jSONObject.optString("order_direction");
        for (int i = 0; i < jSONArray.length(); i++) {
            final JSONObject headerJson = jSONArray.getJSONObject(i);
            View itemView = this.inflater.inflate(R.layout.xyq_equip_list_sort_item, this.container, false);
            TextView textView = (TextView) itemView.findViewById(R.id.tv_sort_text);
            if (this.textSize > 0) {
                // Unit 1 is TypedValue.COMPLEX_UNIT_SP.
                textView.setTextSize(1, this.textSize);
            }
            ImageView imageView = (ImageView) itemView.findViewById(R.id.iv_sort_arrow);
            textView.setText(headerJson.getString("name"));
            if (headerJson.getString("field").equals(sortOrder.field)) {
                itemView.setSelected(true);
            }
            headerJson.optJSONArray("expand_headers");
            // Only headers with at least two directions get an arrow.
            if (headerJson.getJSONArray("direction").length() < 2) {
                imageView.setVisibility(View.GONE);
            } else {
                if (headerJson.getString("field").equals(sortOrder.field)) {
                    // Any direction other than "DESC", including an empty one when
                    // "order_direction" is absent, shows the up arrow.
                    if ("DESC".equals(sortOrder.direction)) {
                        imageView.setImageResource(R.drawable.icon_sort_arrow_down);
                    } else {
                        imageView.setImageResource(R.drawable.icon_sort_arrow_up);
                    }
                } else {
                    imageView.setImageResource(R.drawable.icon_sort_arrow_default);
                }
                imageView.setVisibility(View.VISIBLE);
            }
            // onHeaderClick and selectSort read the header back from this tag.
            itemView.setTag(headerJson);
            itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public final void onClick(View view) {
                    onHeaderClick(headerJson, view);
                }
            });
            this.container.addView(itemView);
        }
        this.currentOrder = sortOrder;
    }

    /**
     * A header with a non-empty "expand_headers" array opens the popup instead of changing the
     * order directly. A parse error is reported and leaves the order as it was.
     */
    private void onHeaderClick(JSONObject jSONObject, View view) {
        if (thunder != null) {
            Class[] argTypes = {JSONObject.class, View.class};
            if (ThunderUtil.canDrop(new Object[]{jSONObject, view}, argTypes, this, thunder, false, 4929)) {
                ThunderUtil.dropVoid(new Object[]{jSONObject, view}, argTypes, this, thunder, false, 4929);
                return;
            }
        }
        JSONObject tag = (JSONObject) view.getTag();
        JSONArray expandHeaders = jSONObject.optJSONArray("expand_headers");
        if (expandHeaders != null && expandHeaders.length() > 0) {
            try {
                // tag and jSONObject are the same header object, both set in buildHeaders.
                showExpandDialog(JsonUtil2.fromJsonList(tag.optJSONArray("expand_headers").toString(), SortOrder[].class));
                return;
            } catch (Exception e) {
                ExceptionReporter.report(e);
                return;
            }
        }
        selectSort(view);
    }

    public SortOrder getCurrentOrder() {
        return this.currentOrder;
    }

    /**
     * Returns "" before any buildHeaders and after clearOrder.
     */
    public String getOrderString() {
        if (thunder != null && ThunderUtil.canDrop(new Object[0], null, this, thunder, false, 4925)) {
            return (String) ThunderUtil.drop(new Object[0], null, this, thunder, false, 4925);
        }
        if (this.currentOrder == null) {
            return "";
        }
        return this.currentOrder.getOrderString();
    }

    public void clearOrder() {
        this.currentOrder = null;
    }

    /**
     * SortOrder.updateDirection works out the direction from the previous order, the header JSON
     * and whether this item was the selected one. No item's selected state or arrow changes here;
     * buildHeaders is the only place that sets them. A missing field or name shows a toast and
     * keeps the old order.
     */
    private void selectSort(View view) {
        if (thunder != null) {
            Class[] argTypes = {View.class};
            if (ThunderUtil.canDrop(new Object[]{view}, argTypes, this, thunder, false, 4926)) {
                ThunderUtil.dropVoid(new Object[]{view}, argTypes, this, thunder, false, 4926);
                return;
            }
        }
        JSONObject jSONObject = (JSONObject) view.getTag();
        try {
            SortOrder sortOrder = new SortOrder();
            sortOrder.field = jSONObject.getString("field");
            sortOrder.updateDirection(this.currentOrder, jSONObject, view.isSelected());
            sortOrder.name = jSONObject.getString("name");
            this.currentOrder = sortOrder;
            if (this.sortChangeListener != null) {
                this.sortChangeListener.onSortChange(this.currentOrder);
            }
        } catch (JSONException e) {
            e.printStackTrace();
            ToastUtils.showToast(this.context, "选择排序错误");
        }
    }

    public void setOnSortChangeListener(OnSortChangeListener onSortChangeListener) {
        this.sortChangeListener = onSortChangeListener;
    }

    public void setHeaderView(View view) {
        this.headerView = view;
    }

    /**
     * The cast requires the container to sit in an Activity context. The popup is anchored at the
     * view given to setHeaderView.
     */
    private void showExpandDialog(List<SortOrder> list) {
        if (thunder != null) {
            Class[] argTypes = {List.class};
            if (ThunderUtil.canDrop(new Object[]{list}, argTypes, this, thunder, false, 4927)) {
                ThunderUtil.dropVoid(new Object[]{list}, argTypes, this, thunder, false, 4927);
                return;
            }
        }
        SortOrderPopup dialog = new SortOrderPopup((Activity) this.context, this.currentOrder, list);
        dialog.setOnSortChangeListener(new SortChangeListener() {
            @Override
            public final void onSortChanged(SortOrder sortOrder) {
                applyOrder(sortOrder);
            }
        });
        dialog.showPopupWindow(this.headerView);
    }

    /**
     * The popup's choice is stored as given; no direction is worked out here, unlike in
     * selectSort.
     */
    private void applyOrder(SortOrder sortOrder) {
        if (thunder != null) {
            Class[] argTypes = {SortOrder.class};
            if (ThunderUtil.canDrop(new Object[]{sortOrder}, argTypes, this, thunder, false, 4928)) {
                ThunderUtil.dropVoid(new Object[]{sortOrder}, argTypes, this, thunder, false, 4928);
                return;
            }
        }
        this.currentOrder = sortOrder;
        if (this.sortChangeListener != null) {
            this.sortChangeListener.onSortChange(this.currentOrder);
        }
    }
}
