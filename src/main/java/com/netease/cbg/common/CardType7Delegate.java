package com.netease.cbg.common;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.netease.cbg.R;
import com.netease.cbg.util.WebViewUtil;
import com.netease.cbgbase.adapter.RvViewHolder;
import com.netease.cbgbase.widget.rv.ItemBinder;
import com.netease.xyqcbg.model.Headline;

/**
 * Row of headline card_type 7 in the headline list: the card's carousel of articles
 * (carousel_article_list), one title per article; a tap opens that article's page.
 */
public class CardType7Delegate implements ItemBinder<Headline> {
    @Override
    public int getItemViewType() {
        return R.layout.item_headline_carousel;
    }

    @Override
    public void convert(RvViewHolder holder, Headline data, int position) {
        LinearLayout container = holder.findView(R.id.layout_carousel_articles);
        container.removeAllViews();
        if (data.carousel_article_list == null) {
            return;
        }
        for (final Headline.Carousel article : data.carousel_article_list) {
            TextView titleView = new TextView(container.getContext());
            titleView.setTextSize(15);
            titleView.setPadding(0, 12, 0, 12);
            titleView.setText(article.title);
            titleView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    WebViewUtil.INSTANCE.openUrl(v.getContext(), article.content_url, article.title);
                }
            });
            container.addView(titleView);
        }
    }
}
