/*
 * Builds a row of tappable sort headers inside a LinearLayout from a JSON description, marks the
 * header whose field matches the active sort, and reports taps as SortOrder changes. setHeaders or
 * buildHeaders must run first: it reads "order_headers", "order_field" and "order_direction",
 * inflates one item per header tagged with its JSON object, and records currentOrder and
 * headerNames. A later build with more than four headers whose names all match reuses the existing
 * items and only rebinds them through updateSortItem. A tap goes through onHeaderClicked, which
 * derives a new SortOrder and notifies the listener only when it differs from currentOrder. Most
 * methods first offer the call to ThunderUtil when the static thunder field is set, and return
 * early if ThunderUtil takes it.
 */
package com.netease.cbg.viewholder;

import android.annotation.SuppressLint;
import android.content.Context;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.HorizontalScrollView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.netease.cbg.R;
import com.netease.cbg.kylin.ThunderUtil;
import com.netease.cbg.kylin.model.Thunder;
import com.netease.cbg.models.SortOrder;
import com.netease.cbgbase.adapter.AbsViewHolder;
import com.netease.cbgbase.utils.DensityUtil;
import com.netease.cbgbase.utils.ToastUtil2;
import com.netease.cbgbase.utils.JsonUtils;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import env.AppEnv;
import com.netease.xyqcbg.common.SortBarHelper.OnSortChangedListener;

public class EquipSortHeaderHelper extends AbsViewHolder {
    /**
     * Checked at the start of most methods: when non-null and ThunderUtil.canDrop accepts the
     * arguments, the call goes to ThunderUtil.drop or dropVoid and the method's own body is
     * skipped.
     */
    public static Thunder thunder;

    private LayoutInflater inflater;
    private LinearLayout container;
    private Context context;

    /**
     * Recreated on every full rebuild, but attached to the container only when the headers are
     * scrollable.
     */
    HorizontalScrollView scrollView;
    /**
     * Holds the header items in scrollable mode and stays null until the first scrollable build.
     * The reuse path in buildHeaders needs matching names and more than four headers, so a
     * previous scrollable build has always filled it by then.
     */
    private LinearLayout innerLayout = null;

    /**
     * Null until a build completes, so getOrderString returns "" and getCurrentOrder returns null
     * before that.
     */
    private SortOrder currentOrder = null;
    /**
     * Applied to each label in dip only when greater than zero; zero keeps the size from the item
     * layout.
     */
    private int textSize = 0;
    public boolean scrollable = false;

    /**
     * Names in the order their items were added, cleared on each full rebuild and compared by
     * isSameHeaders to decide whether items can be reused.
     */
    private List<String> headerNames = new ArrayList<>();

    private OnSortChangedListener sortListener;

    /**
     * container is both the holder's root view and the parent that receives the header items.
     */
    public EquipSortHeaderHelper(LinearLayout container) {
        super(container);
        this.container = container;
        this.inflater = LayoutInflater.from(container.getContext());
        this.context = this.container.getContext();
    }

    /**
     * Rebinds an existing item to a new order. It first clears the selection and resets the arrow,
     * so an item selected under the old order is deselected, then selects it again only if its
     * "field" equals order.field. A missing "field" makes getString throw JSONException to the
     * caller. The arrow is shown only when "direction" holds at least two entries: down for "DESC"
     * on the matching field, up for any other direction, and the default icon for other fields.
     */
    @SuppressLint("JSONGetValueError")
    private void updateSortItem(View itemView, JSONObject json, SortOrder order) throws JSONException {
        Thunder thunder = EquipSortHeaderHelper.thunder;
        if (thunder != null) {
            Class[] classes = {View.class, JSONObject.class, SortOrder.class};
            if (ThunderUtil.canDrop(new Object[]{itemView, json, order}, classes, this, thunder, false, 19853)) {
                ThunderUtil.dropVoid(new Object[]{itemView, json, order}, classes, this, EquipSortHeaderHelper.thunder, false, 19853);
                return;
            }
        }
        ThunderUtil.canTrace(19853);

        itemView.setSelected(false);
        ImageView sortArrow = (ImageView) itemView.findViewById(R.id.imageview_sort_arrow);
        sortArrow.setImageResource(R.drawable.icon_sort_arrow_default);
        if (json.getString("field").equals(order.field)) {
            // 绑定给某个排序项；
            itemView.setSelected(true);
        }
        JSONArray directionArray = json.optJSONArray("direction");
        if (!JsonUtils.isEmpty(directionArray) && directionArray.length() >= 2) {
            // 绑定给排序项的箭头；
            if (json.optString("field").equals(order.field)) {
                if ("DESC".equals(order.direction)) {
                    sortArrow.setImageResource(R.drawable.icon_sort_arrow_down);
                } else {
                    sortArrow.setImageResource(R.drawable.icon_sort_arrow_up);
                }
            } else {
                sortArrow.setImageResource(R.drawable.icon_sort_arrow_default);
            }
            sortArrow.setVisibility(View.VISIBLE);
        } else {
            sortArrow.setVisibility(View.GONE);
        }
        scrollIfSelected(itemView, scrollView);
    }

    /**
     * True only when headers were built before, the count matches, and every incoming "name" equals
     * the built name at the same position. A malformed element counts as different.
     */
    private boolean isSameHeaders(JSONArray arr) {
        Thunder thunder = EquipSortHeaderHelper.thunder;
        if (thunder != null) {
            Class[] classes = {JSONArray.class};
            if (ThunderUtil.canDrop(new Object[]{arr}, classes, this, thunder, false, 19852)) {
                return (Boolean) ThunderUtil.drop(new Object[]{arr}, classes, this, EquipSortHeaderHelper.thunder, false, 19852);
            }
        }
        ThunderUtil.canTrace(19852);

        // Because the build skips the "recommd" header when personalization is off, a skip leaves
        // headerNames shorter than the array and forces a rebuild, which keeps child i aligned
        // with header i on the reuse path.
        if (headerNames.size() == 0 || headerNames.size() != arr.length()) {
            return false;
        }
        for (int i = 0; i < arr.length(); i++) {
            try {
                JSONObject obj = arr.getJSONObject(i);
                if (!headerNames.get(i).equals(obj.optString("name"))) {
                    return false;
                }
            } catch (JSONException e) {
                return false;
            }
        }
        return true;
    }

    private void scrollIfSelected(View itemView, final HorizontalScrollView scrollView) {
        Thunder thunder = EquipSortHeaderHelper.thunder;
        if (thunder != null) {
            Class[] classes = {View.class, HorizontalScrollView.class};
            if (ThunderUtil.canDrop(new Object[]{itemView, scrollView}, classes, this, thunder, false, 19854)) {
                ThunderUtil.dropVoid(new Object[]{itemView, scrollView}, classes, this, EquipSortHeaderHelper.thunder, false, 19854);
                return;
            }
        }
        ThunderUtil.canTrace(19854);

        // Posted rather than run now so that the right edge and width are read after the pending
        // layout pass; a freshly inflated item still reports zero for both.
        if (itemView.isSelected()) {
            itemView.post(()-> scrollToView(itemView, scrollView));
        }
    }

    private void scrollToView(View itemView, HorizontalScrollView scrollView) {
        Thunder thunder = EquipSortHeaderHelper.thunder;
        if (thunder != null) {
            Class[] classes = {View.class, HorizontalScrollView.class};
            if (ThunderUtil.canDrop(new Object[]{itemView, scrollView}, classes, this, thunder, false, 19857)) {
                ThunderUtil.dropVoid(new Object[]{itemView, scrollView}, classes, this, EquipSortHeaderHelper.thunder, false, 19857);
                return;
            }
        }
        ThunderUtil.canTrace(19857);

        // Scrolls by one item width when the item's right edge lies within one item width of the
        // container's right edge or beyond it. Example: container 1080px, item 200px wide with
        // right edge 950px; 950 > 880, so the view scrolls 200px.
        if (itemView.getRight() > container.getWidth() - itemView.getWidth()) {
            scrollView.smoothScrollBy(itemView.getWidth(), 0);
        }
    }

    private void onHeaderClicked(View view) {
        Thunder thunder = EquipSortHeaderHelper.thunder;
        if (thunder != null) {
            Class[] classes = {View.class};
            if (ThunderUtil.canDrop(new Object[]{view}, classes, this, thunder, false, 19856)) {
                ThunderUtil.dropVoid(new Object[]{view}, classes, this, EquipSortHeaderHelper.thunder, false, 19856);
                return;
            }
        }
        ThunderUtil.canTrace(19856);

        // The tag is the header's JSON object, set in buildHeaders and refreshed on reuse. The
        // direction is derived from the previous order, this header's JSON and whether the item is
        // currently selected.
        JSONObject obj = (JSONObject) view.getTag();
        try {
            SortOrder order = new SortOrder();
            order.field = obj.optString("field");
            order.updateDirection(currentOrder, obj, view.isSelected());
            order.name = obj.optString("name");

            // currentOrder is replaced together with the notification, so the next tap is compared
            // against this order; an unchanged order produces no callback.
            if (!SortOrder.isSameOrder(order, currentOrder)) {
                currentOrder = order;
                if (sortListener != null) {
                    sortListener.onSortChanged(order);
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
            ToastUtil2.show(context, "选择排序错误");
        }
    }

    /**
     * Entry point for drawing headers. A JSONException from a missing "order_headers" array or a
     * missing "field" propagates to the caller; in that case currentOrder keeps its previous
     * value.
     */
    @SuppressLint("JSONGetValueError")
    public void buildHeaders(JSONObject json, int layoutRes) throws JSONException {
        Thunder thunder = EquipSortHeaderHelper.thunder;
        if (thunder != null) {
            Class[] classes = {JSONObject.class, int.class};
            if (ThunderUtil.canDrop(new Object[]{json, layoutRes}, classes, this, EquipSortHeaderHelper.thunder, false,
                    19851)) {
                ThunderUtil.dropVoid(new Object[]{json, layoutRes}, classes, this, EquipSortHeaderHelper.thunder, false,
                        19851);
                return;
            }
        }
        ThunderUtil.canTrace(19851);

        JSONArray headers = json.getJSONArray("order_headers");
        SortOrder order = new SortOrder();
        order.field = json.optString("order_field");
        order.direction = json.optString("order_direction");

        // More than four headers switch to a horizontally scrolling row: five headers give true,
        // four give false.
        scrollable = headers.length() > 4;
        // Reuse path: only the tags, selection and arrows change, so scroll position and item
        // views survive. A non-scrollable row is always rebuilt.
        if (container.getChildCount() > 0 && scrollable && isSameHeaders(headers)) {
            // 已经创建了header, 这里只是更新一下状态即可
            for (int i = 0; i < innerLayout.getChildCount(); i++) {
                innerLayout.getChildAt(i).setTag(headers.getJSONObject(i));
                updateSortItem(innerLayout.getChildAt(i), headers.getJSONObject(i), order);
            }
            currentOrder = order;
            return;
        }

        // Full rebuild: the old items, scroll view and recorded names are discarded before new
        // ones are created.
        container.removeAllViews();

        headerNames.clear();
        scrollView = new HorizontalScrollView(context);
        if (scrollable) {
            scrollView.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT,
                    LinearLayout.LayoutParams.MATCH_PARENT));
            scrollView.setHorizontalScrollBarEnabled(false);
            innerLayout = new LinearLayout(context);
            innerLayout.setHorizontalGravity(LinearLayout.HORIZONTAL);
            innerLayout.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT,
                    LinearLayout.LayoutParams.MATCH_PARENT));
            innerLayout.setGravity(Gravity.CENTER);
            scrollView.addView(innerLayout);
            container.addView(scrollView);
        }


        for (int i = 0; i < headers.length(); i++) {
            JSONObject obj = headers.getJSONObject(i);
            // When personalization is off, a header whose field is "recommd" gets no item and no
            // entry in headerNames.
            if (!AppEnv.getInstance().getFeatureFlags().isPersonalized() && obj.optString("field").equals("recommd")) {
                continue;
            }

            // Inflated with the container for layout params but not attached; the item is added
            // below to either innerLayout or the container.
            View itemView = inflater.inflate(layoutRes, container, false);
            // Scrollable items get 20dp horizontal padding so their width follows the text;
            // fixed-row items get none.
            if (scrollable) {
                itemView.setPadding(DensityUtil.dip2px(context, 20), 0,
                        DensityUtil.dip2px(context, 20), 0);
            } else {
                itemView.setPadding(0, 0, 0, 0);
            }
            TextView textView = (TextView) itemView.findViewById(R.id.txt_text);
            if (textSize > 0) {
                textView.setTextSize(TypedValue.COMPLEX_UNIT_DIP, textSize);
            }
            ImageView sortArrow = (ImageView) itemView.findViewById(R.id.imageview_sort_arrow);
            String name = obj.optString("name");
            textView.setText(name);
            headerNames.add(name);
            // Same selection rule as updateSortItem; items start unselected here because they are
            // newly inflated.
            if (obj.getString("field").equals(order.field)) {
                // 绑定给某个排序项；
                itemView.setSelected(true);
            }
            JSONArray directionArray = obj.optJSONArray("direction");
            if (!JsonUtils.isEmpty(directionArray) && directionArray.length() >= 2) {
                // 绑定给排序项的箭头；
                if (obj.optString("field").equals(order.field)) {
                    if ("DESC".equals(order.direction)) {
                        sortArrow.setImageResource(R.drawable.icon_sort_arrow_down);
                    } else {
                        sortArrow.setImageResource(R.drawable.icon_sort_arrow_up);
                    }
                } else {
                    sortArrow.setImageResource(R.drawable.icon_sort_arrow_default);
                }
                sortArrow.setVisibility(View.VISIBLE);
            } else {
                sortArrow.setVisibility(View.GONE);
            }
            // The JSON object travels with the view so onHeaderClicked can rebuild the order from
            // it.
            itemView.setTag(obj);
            itemView.setOnClickListener(new View.OnClickListener() {
                // Checked like the outer class's hook before the click is forwarded to
                // onHeaderClicked.
                public static Thunder thunder;

                @Override
                public void onClick(View v) {
                    Thunder localThunder = thunder;
                    if (localThunder != null) {
                        Class[] classes = {View.class};
                        if (ThunderUtil.canDrop(new Object[]{v}, classes, this, localThunder, false, 19849)) {
                            ThunderUtil.dropVoid(new Object[]{v}, classes, this, thunder, false, 19849);
                            return;
                        }
                    }
                    ThunderUtil.canTrace(19849);

                    onHeaderClicked(v);
                }
            });
            // In scrollable mode the selected item may be scrolled into view once it has been laid
            // out.
            if (scrollable) {
                innerLayout.addView(itemView);
                scrollIfSelected(itemView, scrollView);
            } else {
                container.addView(itemView);
            }
        }

        // Recorded only after every item is built, so an exception partway leaves the old order in
        // place.
        currentOrder = order;
    }

    public String getOrderString() {
        Thunder thunder = EquipSortHeaderHelper.thunder;
        if (thunder != null && ThunderUtil.canDrop(new Object[0], null, this, thunder, false, 19855)) {
            return (String) ThunderUtil.drop(new Object[0], null, this, EquipSortHeaderHelper.thunder, false, 19855);
        }
        ThunderUtil.canTrace(19855);

        // Empty string before any build; otherwise the text comes from SortOrder.getOrderString.
        if (currentOrder == null) {
            return "";
        }
        return currentOrder.getOrderString();
    }

    @SuppressLint("JSONGetValueError")
    public void setHeaders(JSONObject json) throws JSONException {
        Thunder thunder = EquipSortHeaderHelper.thunder;
        if (thunder != null) {
            Class[] classes = {JSONObject.class};
            if (ThunderUtil.canDrop(new Object[]{json}, classes, this, thunder, false, 19850)) {
                ThunderUtil.dropVoid(new Object[]{json}, classes, this, EquipSortHeaderHelper.thunder, false, 19850);
                return;
            }
        }
        ThunderUtil.canTrace(19850);

        // Builds the headers with the default sort-item layout; callers needing another layout use
        // buildHeaders directly.
        int resId = R.layout.equip_list_sort_item;
        buildHeaders(json, resId);
    }

    public SortOrder getCurrentOrder() {
        return currentOrder;
    }

    /**
     * Only one listener is kept: a later call replaces it, and null stops notifications because
     * onHeaderClicked checks for null.
     */
    public void setSortListener(OnSortChangedListener sortListener) {
        this.sortListener = sortListener;
    }
}
