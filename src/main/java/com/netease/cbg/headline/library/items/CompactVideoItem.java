/*
 * Binds one Headline to the compact video row layout. It sets the title and the duration text,
 * loads a rounded, cropped cover from the video info, and shows the description only when there is
 * one. Any exception during binding, such as a null card_meta or video_info, is caught and
 * printed, so the steps already done stay in place.
 */
package com.netease.cbg.headline.library.items;

import android.text.TextUtils;
import android.widget.ImageView;

import com.netease.cbg.R;
import com.netease.xyqcbg.model.Headline;
import com.netease.cbg.headline.library.util.HeadlineTextUtil;
import com.netease.cbgbase.adapter.RvViewHolder;
import com.netease.cbgbase.net.ImageLoader2;
import com.netease.cbgbase.widget.rv.ItemBinder;

public class CompactVideoItem implements ItemBinder<Headline> {
    @Override
    public int getItemViewType() {
        return R.layout.item_headline_video;
    }

    @Override
    public void convert(RvViewHolder holder, Headline data, int position) {
        try {
            holder.setText2(R.id.tv_headline_title, data.card_meta.title);
            holder.setText2(R.id.tv_video_time, data.card_meta.video_info.duration);
            ImageLoader2.getInstance().loadRoundedCropped((ImageView) holder.findView(R.id.iv_headline_image), data.card_meta.video_info.cover);
            // The emptiness test looks at the raw content rather than the formatted text. Content
            // that formats to an empty string therefore still leaves the description visible but
            // blank.
            if (TextUtils.isEmpty(data.card_meta.content)) {
                holder.setVisible(R.id.tv_headline_desc, false);
            } else {
                holder.setVisible(R.id.tv_headline_desc, true);
                holder.setText2(R.id.tv_headline_desc, HeadlineTextUtil.format(data.card_meta.content));
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
