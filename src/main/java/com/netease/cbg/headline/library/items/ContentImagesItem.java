/*
 * Binds a Headline to the multi-image row: a title, a description hidden when its formatted text
 * is empty, and up to three rounded, cropped images. convert fills the text views and then hands
 * the card metadata to bindImages. bindImages first resets all three image slots to visible, so a
 * reused row never keeps a slot hidden by an earlier item, then loads the images and hides the
 * unused slots. Any exception is caught and printed.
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

public class ContentImagesItem implements ItemBinder<Headline> {
    @Override
    public int getItemViewType() {
        return R.layout.item_headline_content_images;
    }

    @Override
    public void convert(RvViewHolder holder, Headline data, int position) {
        try {
            ((TextView) holder.findView(R.id.tv_headline_title)).setText(data.card_meta.title);
            TextView desc = (TextView) holder.findView(R.id.tv_headline_desc);
            String descText = HeadlineTextUtil.format(data.card_meta.content);
            // Testing the formatted text rather than the raw content hides the view whenever
            // formatting leaves nothing to show.
            if (TextUtils.isEmpty(descText)) {
                desc.setVisibility(View.GONE);
            } else {
                desc.setVisibility(View.VISIBLE);
                desc.setText(descText);
            }
            bindImages(data.card_meta, holder);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void bindImages(Headline.Meta meta, RvViewHolder holder) {
        holder.findView(R.id.iv_headline_one).setVisibility(View.VISIBLE);
        holder.findView(R.id.iv_headline_two).setVisibility(View.VISIBLE);
        holder.findView(R.id.iv_headline_three).setVisibility(View.VISIBLE);

        // Slots beyond the image count become INVISIBLE rather than GONE, so they still take up
        // space and the filled slots keep their positions. For example, two images fill slots one
        // and two and hide slot three.
        switch (meta.image.size()) {
            case 1:
                ImageLoader2.getInstance().loadRoundedCropped((ImageView) holder.findView(R.id.iv_headline_one), meta.image.get(0));
                holder.findView(R.id.iv_headline_two).setVisibility(View.INVISIBLE);
                holder.findView(R.id.iv_headline_three).setVisibility(View.INVISIBLE);
                break;
            case 2:
                ImageLoader2.getInstance().loadRoundedCropped((ImageView) holder.findView(R.id.iv_headline_one), meta.image.get(0));
                ImageLoader2.getInstance().loadRoundedCropped((ImageView) holder.findView(R.id.iv_headline_two), meta.image.get(1));
                holder.findView(R.id.iv_headline_three).setVisibility(View.INVISIBLE);
                break;
            // Lists with three or more images show only the first three. An empty list throws at
            // get(0), and the catch in convert absorbs it, so nothing loads and all three slots
            // stay visible.
            default:
                ImageLoader2.getInstance().loadRoundedCropped((ImageView) holder.findView(R.id.iv_headline_one), meta.image.get(0));
                ImageLoader2.getInstance().loadRoundedCropped((ImageView) holder.findView(R.id.iv_headline_two), meta.image.get(1));
                ImageLoader2.getInstance().loadRoundedCropped((ImageView) holder.findView(R.id.iv_headline_three), meta.image.get(2));
                break;
        }
    }
}
