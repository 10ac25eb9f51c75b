package com.netease.cbg.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.netease.cbg.R;
import com.netease.cbg.models.Equip;

/**
 * Search result rows that may carry role-based recommendations (RecommendEquipListView): besides
 * equips, the list holds an EmptyBean (the search found nothing, the recommendations follow) and a
 * SimRecommendBean (the line between the recommendations and the similar results). The two
 * marker rows are plain text lines.
 */
public class EquipListWithRecommendMoreAdapter extends ScanEquipAdapter {
    private static final int TYPE_EQUIP = 0;
    private static final int TYPE_EMPTY = 1;
    private static final int TYPE_SIM_RECOMMEND = 2;

    /** Marker row: nothing matched the search. */
    public static class EmptyBean extends Equip {
        public EmptyBean() {
            list_item_type = "empty_tip";
        }
    }

    /** Marker row: the results below are similar recommendations. */
    public static class SimRecommendBean extends Equip {
        public SimRecommendBean() {
            list_item_type = "sim_recommend";
        }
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
    public View getView(int position, View convertView, ViewGroup parent) {
        int type = getItemViewType(position);
        if (type == TYPE_EQUIP) {
            return super.getView(position, convertView, parent);
        }
        View view = convertView;
        if (view == null) {
            view = LayoutInflater.from(getContext()).inflate(R.layout.item_equip_list_recommend_tip, parent, false);
        }
        TextView tip = view.findViewById(R.id.tv_tip);
        tip.setText(type == TYPE_EMPTY ? R.string.equip_list_recommend_empty_tip : R.string.equip_list_sim_recommend_tip);
        return view;
    }

    @Override
    public boolean isEnabled(int position) {
        return getItemViewType(position) == TYPE_EQUIP;
    }
}
