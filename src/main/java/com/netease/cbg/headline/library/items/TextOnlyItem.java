/*
 * Binds a Headline to the text-only row by setting the title and the formatted content. The
 * description is set even when it is empty. Any exception is caught and printed, leaving the
 * remaining views as they were.
 */
package com.netease.cbg.headline.library.items;

import android.widget.TextView;

import com.netease.cbg.R;
import com.netease.xyqcbg.model.Headline;
import com.netease.cbg.headline.library.util.HeadlineTextUtil;
import com.netease.cbgbase.adapter.RvViewHolder;
import com.netease.cbgbase.widget.rv.ItemBinder;

public class TextOnlyItem implements ItemBinder<Headline> {
    @Override
    public int getItemViewType() {
        return R.layout.item_headline_content;
    }

    @Override
    public void convert(RvViewHolder holder, Headline data, int position) {
        try {
            ((TextView)holder.findView(R.id.tv_headline_title)).setText(data.card_meta.title);
            ((TextView)holder.findView(R.id.tv_headline_desc)).setText(HeadlineTextUtil.format(data.card_meta.content));
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
