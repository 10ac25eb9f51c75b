package com.netease.xyqcbg.common;

import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.netease.cbg.models.SortOrder;
import com.netease.xyqcbg.R;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * The sort row of an equip list, built from the list reply's "order_headers" (name, field and the
 * directions each offers) with the reply's current "order_field"/"order_direction" selected; a
 * fixed "综合排序" (recommd, DESC) comes first. Tapping the selected header flips its direction
 * (if it has two), tapping another starts at its first direction; the listener then reloads.
 */
public class SortBarHelper {

    public interface OnSortChangedListener {
        void onSortChanged(SortOrder order);
    }

    private final LinearLayout container;
    private View dividerView;
    private OnSortChangedListener listener;
    /** Null until a reply was parsed or after resetOrder: the server's default order is used. */
    private SortOrder sortOrder;

    public SortBarHelper(LinearLayout container) {
        this.container = container;
    }

    public void setDividerView(View dividerView) {
        this.dividerView = dividerView;
    }

    public void setOnSortChangedListener(OnSortChangedListener listener) {
        this.listener = listener;
    }

    public SortOrder getSortOrder() {
        return sortOrder;
    }

    /** The order argument of the list request, e.g. "price ASC"; "" for the server's default. */
    public String getOrderBy() {
        if (sortOrder == null) {
            return "";
        }
        return sortOrder.getOrderString();
    }

    public void resetOrder() {
        sortOrder = null;
    }

    public void parseSortConfig(JSONObject json) throws JSONException {
        JSONArray orderHeaders = json.optJSONArray("order_headers");
        if (orderHeaders == null || orderHeaders.length() == 0) {
            setBarVisible(false);
            return;
        }
        container.removeAllViews();
        SortOrder current = new SortOrder();
        current.field = json.optString("order_field");
        current.direction = json.optString("order_direction");
        if (TextUtils.isEmpty(current.field)) {
            current.field = "recommd";
        }

        JSONObject recommend = new JSONObject();
        recommend.put("name", "综合排序");
        recommend.put("field", "recommd");
        recommend.put("direction", new JSONArray().put("DESC"));
        JSONArray headers = new JSONArray().put(recommend);
        for (int i = 0; i < orderHeaders.length(); i++) {
            headers.put(orderHeaders.getJSONObject(i));
        }
        setBarVisible(true);

        LayoutInflater inflater = LayoutInflater.from(container.getContext());
        for (int i = 0; i < headers.length(); i++) {
            final JSONObject header = headers.getJSONObject(i);
            View itemView = inflater.inflate(R.layout.xyq_equip_list_sort_item, container, false);
            ((TextView) itemView.findViewById(R.id.txt_text)).setText(header.getString("name"));
            ImageView arrowView = itemView.findViewById(R.id.imageview_sort_arrow);
            boolean selected = header.getString("field").equals(current.field);
            itemView.setSelected(selected);
            if (selected) {
                current.name = header.getString("name");
            }
            JSONArray directions = header.optJSONArray("direction");
            if (directions == null || directions.length() < 2) {
                arrowView.setVisibility(View.GONE);
            } else {
                if (selected) {
                    arrowView.setImageResource("DESC".equals(current.direction) ? R.drawable.icon_arrow_down_red : R.drawable.icon_arrow_up_red);
                } else {
                    arrowView.setImageResource("DESC".equals(directions.getString(0)) ? R.drawable.icon_arrow_down_gray : R.drawable.icon_arrow_up_gray);
                }
                arrowView.setVisibility(View.VISIBLE);
            }
            itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    onHeaderClicked(v, header);
                }
            });
            container.addView(itemView);
        }
        sortOrder = current;
    }

    private void onHeaderClicked(View view, JSONObject header) {
        JSONArray directions = header.optJSONArray("direction");
        String direction;
        if (view.isSelected()) {
            if (directions == null || directions.length() < 2) {
                return;
            }
            direction = sortOrder != null && "DESC".equals(sortOrder.direction) ? "ASC" : "DESC";
        } else {
            direction = directions != null && directions.length() > 0 ? directions.optString(0) : "";
        }
        SortOrder order = new SortOrder();
        order.field = header.optString("field");
        order.direction = direction;
        order.name = header.optString("name");
        sortOrder = order;
        if (listener != null) {
            listener.onSortChanged(order);
        }
    }

    private void setBarVisible(boolean visible) {
        container.setVisibility(visible ? View.VISIBLE : View.GONE);
        if (dividerView != null) {
            dividerView.setVisibility(visible ? View.VISIBLE : View.GONE);
        }
    }
}
