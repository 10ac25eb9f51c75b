package com.netease.cbg.adapter;

import android.content.Context;
import android.graphics.Color;
import android.view.Gravity;
import android.view.ViewGroup;
import android.widget.TextView;

import com.netease.cbg.models.Equip;
import com.netease.cbgbase.adapter.CommonHolder;
import com.netease.cbgbase.utils.DensityUtil;

/**
 * A scanned equip list that may carry role-based recommendations
 * (xyqcbg.equiplist.RecommendEquipListView): besides the equips, an EmptyBean row says nothing
 * matched the search and a SimRecommendBean row heads the similar equips recommended after it.
 */
public class EquipListWithRecommendMoreAdapter extends ScanEquipAdapter {
    private static final int TYPE_EQUIP = 0;
    private static final int TYPE_EMPTY = 1;
    private static final int TYPE_SIM_RECOMMEND = 2;

    /** The row saying the search found nothing. */
    public static class EmptyBean extends Equip {
    }

    /** The row heading the similar equips recommended for the search. */
    public static class SimRecommendBean extends Equip {
    }

    public EquipListWithRecommendMoreAdapter(Context context) {
        super(context);
    }

    @Override
    public int getViewTypeCount() {
        return 3;
    }

    @Override
    public int getItemViewType(int position) {
        Equip item = getItem(position);
        if (item instanceof EmptyBean) {
            return TYPE_EMPTY;
        }
        if (item instanceof SimRecommendBean) {
            return TYPE_SIM_RECOMMEND;
        }
        return TYPE_EQUIP;
    }

    @Override
    protected CommonHolder createViewHolder(int position, ViewGroup parent) {
        int type = getItemViewType(position);
        if (type == TYPE_EQUIP) {
            return super.createViewHolder(position, parent);
        }
        TextView textView = new TextView(getContext());
        textView.setGravity(Gravity.CENTER);
        int padding = DensityUtil.dp2px(type == TYPE_EMPTY ? 24 : 12);
        textView.setPadding(padding, padding, padding, padding);
        textView.setTextColor(type == TYPE_EMPTY ? Color.parseColor("#999999") : Color.parseColor("#333333"));
        textView.setTextSize(type == TYPE_EMPTY ? 14 : 15);
        textView.setText(type == TYPE_EMPTY ? "没有找到符合条件的商品" : "为你推荐相似商品");
        return new CommonHolder(textView);
    }

    @Override
    protected void setUpdateView(CommonHolder holder, int position) {
        if (getItemViewType(position) == TYPE_EQUIP) {
            super.setUpdateView(holder, position);
        }
    }
}
