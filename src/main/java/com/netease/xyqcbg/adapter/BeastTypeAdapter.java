/*
 * Fills one list row per Beast with its name, a yuan-prefixed price, a flag icon when shoujue_attr
 * is positive, and a disabled look with a note when has_goods is 0. Rows are recycled through
 * convertView, with the holder stored in the view's tag, so every field is written on each call to
 * clear what a reused row last showed. Before that, getView may hand the call to ThunderUtil when
 * the static thunder field is set and accepts the arguments.
 */
package com.netease.xyqcbg.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.netease.cbg.R;
import com.netease.cbg.kylin.ThunderUtil;
import com.netease.cbg.kylin.model.Thunder;
import com.netease.cbgbase.adapter.CommonHolder;
import com.netease.cbgbase.adapter.SimpleListAdapter;
import com.netease.xyqcbg.model.Beast;

public class BeastTypeAdapter extends SimpleListAdapter<Beast>{

    public BeastTypeAdapter(Context context) {
        super(context);
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        if (thunder != null) {
            Class[] parameterTypes = new Class[]{int.class, View.class, ViewGroup.class};
            if (ThunderUtil.canDrop(new Object[]{position, convertView, parent}, parameterTypes,
                    this, thunder, false, 8307)) {
                return (View) ThunderUtil.drop(new Object[]{position, convertView, parent},
                        parameterTypes, this, thunder, false, 8307);
            }
        }

        // A new view is inflated only when none is offered for reuse. A reused view is cast back
        // to BeastTypeViewHolder from its tag, so no other tag may be set on these views.
        BeastTypeViewHolder viewHolder = null;
        if (convertView == null) {
            convertView = LayoutInflater.from(mContext).inflate(R.layout.item_beast_type,
                    parent, false);
            viewHolder = new BeastTypeViewHolder(convertView);
            convertView.setTag(viewHolder);
        } else {
            viewHolder = (BeastTypeViewHolder) convertView.getTag();
        }
        Beast beast = getItem(position);
        viewHolder.titleText.setText(beast.shoujue_name);
        // A null price_desc clears the text so a recycled row does not keep an old price. A desc
        // of 88 shows the yuan character followed by 88.
        if (beast.price_desc != null) {
            viewHolder.priceText.setText(String.format("%s%s",
                    mContext.getString(R.string.yuan_char), beast.price_desc));
        } else {
            viewHolder.priceText.setText("");
        }
        if (beast.shoujue_attr > 0) {
            viewHolder.specialFlagIcon.setVisibility(View.VISIBLE);
        } else {
            viewHolder.specialFlagIcon.setVisibility(View.GONE);
        }

        // With no goods, the title is disabled and the background and an overlay view are made
        // clickable, so they take taps on the row themselves. The other branch hides the overlay
        // rather than resetting its clickable flag.
        if (beast.has_goods == 0) {
            viewHolder.titleText.setEnabled(false);
            viewHolder.notGoodText.setVisibility(View.VISIBLE);
            viewHolder.beastBackground.setClickable(true);
            viewHolder.clickableView.setVisibility(View.VISIBLE);
            viewHolder.clickableView.setClickable(true);
        } else {
            viewHolder.titleText.setEnabled(true);
            viewHolder.notGoodText.setVisibility(View.GONE);
            viewHolder.beastBackground.setClickable(false);
            viewHolder.clickableView.setVisibility(View.GONE);
        }

        return convertView;
    }

    /**
     * Looks up each row view once so that recycled rows skip findViewById.
     */
    static class BeastTypeViewHolder extends CommonHolder {
        private TextView titleText;
        private TextView priceText;
        private ImageView specialFlagIcon;
        private TextView notGoodText;
        private LinearLayout beastBackground;
        private View clickableView;

        public BeastTypeViewHolder(View itemView) {
            super(itemView);
            titleText = (TextView) itemView.findViewById(R.id.tv_title);
            priceText = (TextView) itemView.findViewById(R.id.tv_price);
            specialFlagIcon = (ImageView) itemView.findViewById(R.id.iv_special_flag);
            notGoodText = (TextView) itemView.findViewById(R.id.tv_not_good);
            beastBackground = (LinearLayout) itemView.findViewById(R.id.ll_beast_bg);
            clickableView = itemView.findViewById(R.id.view_clickable);
        }
    }

    public static Thunder thunder;
}
