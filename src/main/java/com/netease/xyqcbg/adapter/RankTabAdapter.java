/*
 * Renders the names of CollectRankInfo items as tabs and marks the tab at selectedIndex as
 * selected, so its selected-state styling applies. getView reuses convertView when one is given,
 * and defers to ThunderUtil when the static thunder field is set and canDrop accepts the call.
 */
package com.netease.xyqcbg.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.netease.cbg.R;
import com.netease.cbg.kylin.ThunderUtil;
import com.netease.cbg.kylin.model.Thunder;
import com.netease.cbgbase.adapter.SimpleListAdapter;
import com.netease.xyqcbg.model.CollectRankInfo;

public class RankTabAdapter extends SimpleListAdapter<CollectRankInfo> {
    public static Thunder thunder;
    /**
     * Starts at 0, so the first tab is selected until setSelectedIndex is called.
     */
    private int selectedIndex;

    public RankTabAdapter(Context context) {
        super(context);
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        if (thunder != null) {

            Class[] argTypes = new Class[]{int.class, View.class, ViewGroup.class};
            if (ThunderUtil.canDrop(new Object[]{new Integer(position), convertView, parent}, argTypes, this, thunder, false, 8292)) {
                return (View) ThunderUtil.drop(new Object[]{new Integer(position), convertView, parent}, argTypes, this, thunder, false, 8292);
            }
        }

        if (convertView == null) {
            convertView = LayoutInflater.from(mContext).inflate(R.layout.grid_item_collect_rank, parent, false);
        }
        TextView tabView = (TextView) convertView.findViewById(R.id.tv_collect_rank);
        // Both branches set the state because a recycled view may still carry the flag from the
        // tab it showed before.
        if (position == selectedIndex) {
            tabView.setSelected(true);
        } else {
            tabView.setSelected(false);
        }
        tabView.setText(getItem(position).name);
        return convertView;
    }

    /**
     * Only stores the index; rows show the change when they are next drawn through getView.
     */
    public void setSelectedIndex(int selectedIndex) {
        this.selectedIndex = selectedIndex;
    }
}
