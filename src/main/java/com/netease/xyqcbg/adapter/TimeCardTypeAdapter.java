/*
 * Lists time card types using the same row layout and holder as TimeCardNumAdapter. Each row shows
 * the type's name, an optional game subtitle, and a selection highlight on the row at
 * mSelectedPosition.
 */
package com.netease.xyqcbg.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.netease.cbg.R;
import com.netease.cbg.kylin.ThunderUtil;
import com.netease.cbg.kylin.model.Thunder;
import com.netease.cbgbase.adapter.SimpleListAdapter;
import com.netease.xyqcbg.model.TimeCardType;

public class TimeCardTypeAdapter extends SimpleListAdapter<TimeCardType> {
    /**
     * Defaults to 0 so the first type starts selected.
     */
    private int mSelectedPosition = 0;

    public TimeCardTypeAdapter(Context context) {
        super(context);
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        if (patchThunder != null) {
            Class[] thunderTypes = {int.class, View.class, ViewGroup.class};
            if (ThunderUtil.canDrop(new Object[]{new Integer(position), convertView, parent}, thunderTypes, this, patchThunder, false, 8383)) {
                return (View) ThunderUtil.drop(new Object[]{new Integer(position), convertView, parent}, thunderTypes, this, patchThunder, false, 8383);
            }
        }
        TimeCardNumAdapter.NumViewHolder holder;
        if (convertView == null) {
            convertView = LayoutInflater.from(mContext).inflate(R.layout.item_time_card_num, parent, false);
            holder = new TimeCardNumAdapter.NumViewHolder(convertView);
            convertView.setTag(holder);
        } else {
            holder = (TimeCardNumAdapter.NumViewHolder) convertView.getTag();
        }

        // Reads mDatas directly, so position must be within that list.
        TimeCardType type = mDatas.get(position);
        holder.tvTitle.setText(type.name);

        holder.tvSubTitle.setText(type.game);
        // An empty game string hides the subtitle, so the title keeps the row.
        holder.tvSubTitle.setVisibility(TextUtils.isEmpty(type.game) ? View.GONE : View.VISIBLE);

        holder.layoutItem.setSelected(mSelectedPosition == position);
        return convertView;
    }

    /**
     * Does not refresh; call notifyDataSetChanged for the highlight to move.
     */
    public void setSelectedPosition(int position) {
        mSelectedPosition = position;
    }

    public static Thunder patchThunder;
}
