/*
 * Binds a Headline to the large single-image row. It sets the title, shows the description only
 * when its formatted text is non-empty, and loads the first image rounded and cropped. Exceptions
 * are caught and printed, so a failure leaves every step before it in place.
 */
package com.netease.cbg.headline.library.items;

import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.netease.cbg.R;
import com.netease.xyqcbg.model.Headline;
import com.netease.cbg.headline.library.util.HeadlineTextUtil;
import com.netease.cbgbase.adapter.RvViewHolder;
import com.netease.cbgbase.net.ImageLoader2;
import com.netease.cbgbase.widget.rv.ItemBinder;

public class SingleBigImageItem implements ItemBinder<Headline> {
    @Override
    public int getItemViewType() {
        return R.layout.item_headline_single_big_image;
    }

    @Override
    public void convert(RvViewHolder holder, Headline data, int position) {
        try {
            ((TextView) holder.findView(R.id.tv_headline_title)).setText(data.card_meta.title);
            TextView desc = (TextView) holder.findView(R.id.tv_headline_desc);
            String descText = HeadlineTextUtil.format(data.card_meta.content);
            // Visibility is set in both branches because holders are reused. A view hidden for one
            // item must be shown again when the holder binds the next.
            if (TextUtils.isEmpty(descText)) {
                desc.setVisibility(View.GONE);
            } else {
                desc.setVisibility(View.VISIBLE);
                desc.setText(descText);
            }
            ImageLoader2.getInstance().loadRoundedCropped((ImageView) holder.findView(R.id.iv_headline_image), data.card_meta.image.get(0));
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
