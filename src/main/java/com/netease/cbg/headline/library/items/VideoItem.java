/*
 * Binds a Headline to the full video row: title and formatted description, then the duration text
 * and the cover from video_info loaded rounded and cropped. Unlike the compact video binder, it
 * never hides the description, even when it is empty.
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

public class VideoItem implements ItemBinder<Headline> {
    @Override
    public int getItemViewType() {
        return R.layout.item_headline_content_video;
    }

    @Override
    public void convert(RvViewHolder holder, Headline data, int position) {
        try {
            ((TextView) holder.findView(R.id.tv_headline_title)).setText(data.card_meta.title);
            ((TextView) holder.findView(R.id.tv_headline_desc)).setText(HeadlineTextUtil.format(data.card_meta.content));
            // If video_info is null, this step throws after the title and description are already
            // set. The duration and cover keep their previous values, and the catch below prints
            // and swallows the exception.
            holder.setText2(R.id.tv_video_time, data.card_meta.video_info.duration);
            ImageLoader2.getInstance().loadRoundedCropped((ImageView) holder.findView(R.id.iv_headline_image), data.card_meta.video_info.cover);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
