/*
 * Builds a row of sort options from a JSON config and tracks which sort order is current.
 * bindOrders() rebuilds the row from scratch, marks the configured field as selected with an arrow
 * for its direction, and stores that as the current order. Each option's click goes through
 * onSortClick(), which derives a new SortOrder and notifies the listener. getOrderString() exposes
 * the current order and returns an empty string until bindOrders() has completed.
 */
package com.netease.cbg.viewholder;

import android.annotation.SuppressLint;
import android.content.Context;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.HorizontalScrollView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.netease.cbg.R;
import com.netease.cbg.kylin.ThunderUtil;
import com.netease.cbg.kylin.model.Thunder;
import com.netease.cbg.listener.OnSortChangeListener;
import com.netease.cbg.models.SortOrder;
import com.netease.cbgbase.adapter.CommonHolder;
import com.netease.cbgbase.util.DimenUtils;
import com.netease.cbgbase.util.JsonUtil2;
import com.netease.cbgbase.util.ToastUtils;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class EquipSortViewHolder extends CommonHolder {
    // Patch hook: when set and it claims a call, the patched body runs instead
    public static Thunder thunder;

    private Context context;
    private LayoutInflater inflater;
    private OnSortChangeListener sortListener;

    // 当前排序
    private SortOrder currentOrder = null;
    // 不为零，则使用自定义（非默认）字号
    private int textSize = 0;
    /**
     * Recomputed by every bindOrders call: true when there are more than four headers.
     */
    public boolean scrollable = false;

    private LinearLayout container;

    public EquipSortViewHolder(LinearLayout container) {
        super(container);
        this.container = container;
        inflater = LayoutInflater.from(this.container.getContext());
        context = this.container.getContext();
    }

    @SuppressLint("JSONGetValueError")
    public void bindOrders(JSONObject orders) throws JSONException {
        if (thunder != null) {
            Class[] cs = {JSONObject.class};
            if (ThunderUtil.canDrop(new Object[]{orders}, cs, this, thunder, false, 3717)) {
                ThunderUtil.dropVoid(new Object[]{orders}, cs, this, thunder, false, 3717);
                return;
            }
        }
        // Old options are removed first so that repeated binds do not stack rows.
        container.removeAllViews();
        JSONArray lsOrderHeaders = orders.getJSONArray("order_headers");
        SortOrder initSortOrder = new SortOrder();
        initSortOrder.field = orders.optString("order_field");
        initSortOrder.direction = orders.optString("order_direction");

        LinearLayout insideLinearLayout = null;

        // With more than four options, say five, items go into a LinearLayout inside a
        // HorizontalScrollView, each with 20 dp side padding. With four or fewer, they are added
        // straight to the container with no padding.
        scrollable = lsOrderHeaders.length() > 4;
        if (scrollable) {
            HorizontalScrollView horizontalScrollView = new HorizontalScrollView(context);
            horizontalScrollView.setLayoutParams(new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
            horizontalScrollView.setHorizontalScrollBarEnabled(false);

            insideLinearLayout = new LinearLayout(context);
            insideLinearLayout.setHorizontalGravity(Gravity.NO_GRAVITY);
            insideLinearLayout.setLayoutParams(new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
            insideLinearLayout.setGravity(Gravity.CENTER);


            horizontalScrollView.addView(insideLinearLayout);
            container.addView(horizontalScrollView);
        }
        for (int i = 0; i < lsOrderHeaders.length(); i++) {
            JSONObject header = lsOrderHeaders.getJSONObject(i);
            View sortItemView;
            sortItemView = inflater.inflate(R.layout.equip_list_sort_item, container, false);

            if (scrollable) {
                sortItemView.setPadding(DimenUtils.dpToPx(context, 20), 0, DimenUtils.dpToPx(context, 20), 0);
            } else {
                sortItemView.setPadding(0, 0, 0, 0);
            }
            TextView itemText = sortItemView.findViewById(R.id.txt_text);
            // A positive custom size is applied in dp; at 0 the layout's own size stays.
            if (textSize > 0) {
                itemText.setTextSize(TypedValue.COMPLEX_UNIT_DIP, textSize);
            }
            ImageView imgDirection = sortItemView.findViewById(R.id.imageview_sort_arrow);
            itemText.setText(header.getString("name"));
            // Each header must carry "name" and "field" strings. Otherwise getString throws
            // JSONException and aborts the bind with currentOrder unchanged.
            if (header.getString("field").equals(initSortOrder.field)) {
                sortItemView.setSelected(true);
            }
            JSONArray direction = header.optJSONArray("direction");
            // The arrow is shown only when the header offers at least two directions. For the
            // selected field, "DESC" shows the down arrow and any other value, including empty,
            // shows the up arrow. Unselected fields get the neutral arrow.
            if (JsonUtil2.isEmpty(direction) || direction.length() < 2) {
                imgDirection.setVisibility(View.GONE);
            } else {
                imgDirection.setVisibility(View.VISIBLE);
                if (header.optString("field").equals(initSortOrder.field)) {
                    if ("DESC".equals(initSortOrder.direction)) {
                        imgDirection.setImageResource(R.drawable.icon_sort_arrow_down);
                    } else {
                        imgDirection.setImageResource(R.drawable.icon_sort_arrow_up);
                    }
                } else {
                    imgDirection.setImageResource(R.drawable.icon_sort_arrow_default);
                }
            }

            // The header JSON is kept as the view's tag so the click handler can rebuild the order
            // from the tapped view alone.
            sortItemView.setTag(header);
            sortItemView.setOnClickListener(new View.OnClickListener() {
                public static Thunder thunder;

                @Override
                public void onClick(View v) {
                    if (thunder != null) {
                        Class[] cs = {View.class};
                        if (ThunderUtil.canDrop(new Object[]{v}, cs, this, thunder, false, 3716)) {
                            ThunderUtil.dropVoid(new Object[]{v}, cs, this, thunder, false, 3716);
                            return;
                        }
                    }
                    onSortClick(v);
                }
            });
            if (scrollable) {
                insideLinearLayout.addView(sortItemView);
            } else {
                container.addView(sortItemView);
            }

        }
        // Assigned only after every header is built, so a bind that throws leaves the previous
        // order in place.
        currentOrder = initSortOrder;
    }

    public String getOrderString() {
        if (thunder != null && ThunderUtil.canDrop(new Object[0], null, this, thunder, false, 3718)) {
            return (String) ThunderUtil.drop(new Object[0], null, this, thunder, false, 3718);
        }
        if (currentOrder == null) {
            return "";
        }
        return currentOrder.getOrderString();
    }

    private void onSortClick(View sender) {
        if (thunder != null) {
            Class[] cs = {View.class};
            if (ThunderUtil.canDrop(new Object[]{sender}, cs, this, thunder, false, 3719)) {
                ThunderUtil.dropVoid(new Object[]{sender}, cs, this, thunder, false, 3719);
                return;
            }
        }
        // SortOrder.updateDirection picks the new direction from the previous order, the header
        // and whether the tapped view is the selected one. This method does not change selection
        // or arrows on the views. An exception before the assignment leaves currentOrder
        // unchanged, and any exception shows a toast.
        JSONObject header = (JSONObject) sender.getTag();
        try {
            SortOrder newOrder = new SortOrder();
            newOrder.field = header.optString("field");
            newOrder.updateDirection(currentOrder, header, sender.isSelected());
            newOrder.name = header.optString("name");
            currentOrder = newOrder;
            if (sortListener != null) {
                sortListener.onSortChange(currentOrder);
            }
        } catch (Exception e) {
            e.printStackTrace();
            ToastUtils.showToast(context, "选择排序错误");
        }
    }

    /**
     * Optional: with no listener set, clicks still update currentOrder.
     */
    public void setSortListener(OnSortChangeListener l) {
        sortListener = l;
    }
}
