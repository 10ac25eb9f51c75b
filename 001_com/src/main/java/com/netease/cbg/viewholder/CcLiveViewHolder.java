package com.netease.cbg.viewholder;

import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.netease.cbg.R;
import com.netease.cbg.models.Equip;
import com.netease.cbgbase.adapter.CommonHolder;
import com.netease.cbgbase.net.ImageLoader;

/**
 * A CC live entry mixed into an equip list (list_item_type "cc_live", list_item_cc_live_combine):
 * cover, title and description of the list item.
 */
public class CcLiveViewHolder extends CommonHolder {

    private final ImageView coverView;
    private final TextView titleView;
    private final TextView descView;

    public CcLiveViewHolder(View view) {
        super(view);
        coverView = view.findViewById(R.id.iv_live_cover);
        titleView = view.findViewById(R.id.tv_live_title);
        descView = view.findViewById(R.id.tv_live_desc);
    }

    public void bind(Equip item) {
        if (!TextUtils.isEmpty(item.icon)) {
            ImageLoader.getInstance().load(coverView, item.icon);
        }
        titleView.setText(item.format_equip_name);
        descView.setText(item.desc_sumup_short);
        descView.setVisibility(TextUtils.isEmpty(item.desc_sumup_short) ? View.GONE : View.VISIBLE);
    }
}
