/*
 * Binds a Headline to the one-image row: title, formatted description, and the first entry of the
 * image list loaded rounded and cropped. The description is set even when empty. An empty image
 * list throws at get(0); the catch prints it after both texts are already set.
 */
package com.netease.cbg.headline.library.items;

import android.widget.ImageView;
import android.widget.TextView;

import com.netease.cbg.R;
import com.netease.xyqcbg.model.Headline;
import com.netease.cbg.headline.library.util.HeadlineTextUtil;
import com.netease.cbgbase.adapter.RvViewHolder;
import com.netease.cbgbase.net.ImageLoader2;
import com.netease.cbgbase.widget.rv.ItemBinder;

public class OneImageItem implements ItemBinder<Headline> {
    @Override
    public int getItemViewType() {
        return R.layout.item_headline_content_one_image;
    }

    @Override
    public void convert(RvViewHolder holder, Headline data, int position) {
        try {
            ((TextView) holder.findView(R.id.tv_headline_title)).setText(data.card_meta.title);
            ((TextView) holder.findView(R.id.tv_headline_desc)).setText(HeadlineTextUtil.format(data.card_meta.content));
            ImageLoader2.getInstance().loadRoundedCropped((ImageView) holder.findView(R.id.iv_headline_image), data.card_meta.image.get(0));
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
