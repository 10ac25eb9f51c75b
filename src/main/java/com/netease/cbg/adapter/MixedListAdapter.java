/*
 * Renders a JSON-driven list in which each item's component_type selects its row: 1 is rich text,
 * 2 is an order shown as an equipment row with its price, 3 is an equipment row, and anything else
 * is an empty view. getItemViewType and getViewTypeCount keep view recycling separate for each
 * type, and getView parses each item's "value" object into an Order or Equip on every bind. Order
 * and equipment rows share one click listener that reads the row position from a view tag and
 * opens order details or the equipment page.
 */
package com.netease.cbg.adapter;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.TextView;

import com.netease.cbg.R;
import com.netease.cbg.activities.EquipInfoActivity;
import com.netease.cbg.activities.OrderDetailActivity;
import com.netease.cbg.common.ActionRouter;
import com.netease.cbg.common.GameContext;
import com.netease.cbg.kylin.ThunderUtil;
import com.netease.cbg.kylin.model.Thunder;
import com.netease.cbg.models.Equip;
import com.netease.cbg.models.Order;
import com.netease.cbg.viewholder.EquipTextHolder;
import com.netease.cbg.viewholder.EquipViewHolder2;
import com.netease.cbgbase.adapter.SimpleListAdapter;
import com.netease.cbgbase.web.CustomWebActivity;
import com.netease.cbgbase.widget.richtext.RichTextHelper;
import com.netease.cbgbase.widget.richtext.UrlClickListener;
import com.netease.xyqcbg.statis.action.ScanAction;

import java.util.Arrays;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public class MixedListAdapter extends SimpleListAdapter<JSONObject> {
    public static Thunder thunder;
    /**
     * The accepted component types; getItemViewType maps anything outside this list to 0.
     */
    public static final List<Integer> supportedComponentTypes = Arrays.asList(1, 2, 3);
    /**
     * Stays -1 until setChannelId is called. Only the value 45 changes behaviour, by selecting a
     * different ScanAction for equipment clicks.
     */
    private int channelId = -1;
    private GameContext dataProvider;

    /**
     * Attached only to views created for types 2 and 3. The position comes from the
     * R.id.tag_position tag that getView sets on every bind, so a recycled view reports its
     * current row.
     */
    private View.OnClickListener itemClickListener = new View.OnClickListener() {
        public static Thunder thunder;

        @Override
        public void onClick(View v) {
            if (thunder != null) {
                Class[] argTypes = new Class[]{View.class};
                if (ThunderUtil.canDrop(new Object[]{v}, argTypes, this, thunder, false, 4262)) {
                    ThunderUtil.dropVoid(new Object[]{v}, argTypes, this, thunder, false, 4262);
                    return;
                }
            }
            int position = (int) v.getTag(R.id.tag_position);
            int componentType = getItemViewType(position);
            if (componentType == 2) {
                Bundle bundle = new Bundle();
                try {
                    // The order is parsed again from the item's JSON on each click; if parsing
                    // fails, the error is only logged and nothing opens.
                    Order order = Order.parse(getItem(position).optJSONObject("value"));
                    bundle.putParcelable("extra_order_info", order);
                    Intent intent = new Intent(mContext, OrderDetailActivity.class);
                    intent.putExtras(bundle);
                    mContext.startActivity(intent);
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            } else if (componentType == 3) {
                try {
                    // Channel 45 reports the view under SPECIAL_CHANNEL_EQUIP, and any other
                    // channel under LIST_EQUIP.
                    ScanAction module = channelId == 45 ? ScanAction.SPECIAL_CHANNEL_EQUIP : ScanAction.LIST_EQUIP;
                    // mContext is cast to Activity here, so equipment clicks work only if the
                    // adapter was built with an Activity.
                    EquipInfoActivity.showEquip((Activity) mContext, Equip.parse(getItem(position).optJSONObject("value")), module);
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        }
    };

    public MixedListAdapter(Context context, GameContext gameContext) {
        super(context);
        dataProvider = gameContext;
    }

    public void setChannelId(int channelId) {
        this.channelId = channelId;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        if (thunder != null) {
            Class[] argTypes = new Class[]{int.class, View.class, ViewGroup.class};
            Object[] argValues = new Object[]{position, convertView, parent};
            if (ThunderUtil.canDrop(argValues, argTypes, this, thunder, false, 4264)) {
                return (View) ThunderUtil.drop(argValues, argTypes, this, thunder, false, 4264);
            }
        }
        // Type 1 hides its bottom divider when this is true, and types 2 and 3 pass it to the
        // holder. With 4 items, only position 3 is last.
        boolean isLastItem = position == getCount() - 1;

        int componentType = getItemViewType(position);
        // An item without a "value" object gets the recycled view back unchanged, or a blank View
        // if there is none, and nothing is bound.
        JSONObject object = getItem(position).optJSONObject("value");
        if (object == null) {
            return convertView == null ? new View(mContext) : convertView;
        }

        if (componentType == 1) {
            // A recycled view is reused only if it contains tv_rich_text; otherwise the rich text
            // layout is inflated fresh.
            if (convertView == null || convertView.findViewById(R.id.tv_rich_text) == null) {
                convertView = LayoutInflater.from(mContext).inflate(R.layout.item_rich_text, null);

                // Inflating with a null root leaves the view without layout params, so full width
                // and wrap-content height are set explicitly.
                AbsListView.LayoutParams layoutParams = new AbsListView.LayoutParams(AbsListView.LayoutParams.MATCH_PARENT, AbsListView.LayoutParams.WRAP_CONTENT);
                convertView.setLayoutParams(layoutParams);
            }
            bindRichText((TextView) convertView.findViewById(R.id.tv_rich_text), object);
            convertView.findViewById(R.id.bottom_line).setVisibility(isLastItem ? View.GONE : View.VISIBLE);
        } else if (componentType == 3) {
            EquipTextHolder holder;
            View view;
            // Reuse depends on the tag holding an EquipTextHolder. Only a fresh holder gets the
            // shared click listener, because recycled views already carry it.
            if (convertView == null || !(convertView.getTag() instanceof EquipTextHolder)) {
                holder = EquipViewHolder2.create(parent, dataProvider.getGameName());
                view = holder.mView;
                view.setTag(holder);
                view.setOnClickListener(itemClickListener);
            } else {
                holder = (EquipTextHolder) convertView.getTag();
                view = convertView;
            }
            // Set on every bind, including reuse, because the click listener depends on it.
            holder.mView.setTag(R.id.tag_position, position);
            try {
                holder.bind(Equip.parse(object), isLastItem);
            } catch (JSONException e) {
                e.printStackTrace();
                view = null;
            }
            convertView = view;
        } else if (componentType == 2) {
            try {
                Order order = Order.parse(object);

                View view;
                EquipTextHolder holder;
                if (convertView == null || !(convertView.getTag() instanceof EquipTextHolder)) {
                    holder = EquipViewHolder2.create(parent, dataProvider.getGameName());
                    view = holder.mView;
                    view.setTag(holder);
                    view.setOnClickListener(itemClickListener);
                } else {
                    view = convertView;
                    holder = (EquipTextHolder) view.getTag();
                }
                // The order's embedded equipment is bound as a normal equipment row, and setPrice
                // then shows the order's price.
                holder.bind(order.equip, isLastItem);
                holder.setPrice(order.price);
                holder.mView.setTag(R.id.tag_position, position);
                convertView = view;
            } catch (JSONException e) {
                e.printStackTrace();
                convertView = null;
            }
        }

        // getView never returns null: a type-0 item or a failed parse yields an empty View.
        return convertView == null ? new View(mContext) : convertView;
    }

    private void bindRichText(TextView textView, JSONObject object) {
        if (thunder != null) {
            Class[] argTypes = new Class[]{TextView.class, JSONObject.class};
            Object[] argValues = new Object[]{textView, object};
            if (ThunderUtil.canDrop(argValues, argTypes, this, thunder, false, 4265)) {
                ThunderUtil.dropVoid(argValues, argTypes, this, thunder, false, 4265);
                return;
            }
        }
        if (object == null) {
            textView.setText("");
            return;
        }
        RichTextHelper.parse(object.optString("text")).setUrlClickListener(new UrlClickListener() {
            public static Thunder thunder;

            @Override
            public boolean urlClicked(String url) {
                if (thunder != null) {
                    Class[] argTypes = new Class[]{String.class};
                    if (ThunderUtil.canDrop(new Object[]{url}, argTypes, this, thunder, false, 4263)) {
                        return (boolean) ThunderUtil.drop(new Object[]{url}, argTypes, this, thunder, false, 4263);
                    }
                }
                // Every click reports handled. ActionRouter gets the URL first; if it declines,
                // http and https URLs open in CustomWebActivity, and other schemes or an empty URL
                // do nothing.
                if (!TextUtils.isEmpty(url)) {
                    if (ActionRouter.getInstance().openActionWithProduct(getContext(), dataProvider, url)) {
                        return true;
                    } else if (url.startsWith("http://") || url.startsWith("https://")) {
                        Intent intent = new Intent(getContext(), CustomWebActivity.class);
                        intent.putExtra("key_param_url", url);
                        mContext.startActivity(intent);
                    }
                }

                return true;
            }
        }).into(textView);
    }

    @Override
    public int getViewTypeCount() {
        if (thunder != null && ThunderUtil.canDrop(new Object[0], null, this, thunder, false, 4266)) {
            return (int) ThunderUtil.drop(new Object[0], null, this, thunder, false, 4266);
        }
        // Four types: 1 to 3 from the list, plus 0 for unsupported items, which matches the 0 to 3
        // range that getItemViewType returns.
        return supportedComponentTypes.size() + 1;
    }

    @Override
    public int getItemViewType(int position) {
        if (thunder != null) {
            Class[] argTypes = new Class[]{int.class};
            Object[] argValues = new Object[]{position};
            if (ThunderUtil.canDrop(argValues, argTypes, this, thunder, false, 4267)) {
                return (int) ThunderUtil.drop(argValues, argTypes, this, thunder, false, 4267);
            }
        }
        // optInt yields 0 for a missing field, so an item with no component_type and an item whose
        // type is 7 both map to type 0.
        int componentType = getItem(position).optInt("component_type");
        if (supportedComponentTypes.contains(componentType)) {
            return componentType;
        }
        return 0;
    }
}
