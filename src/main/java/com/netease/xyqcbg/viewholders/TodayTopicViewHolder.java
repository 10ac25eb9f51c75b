/*
 * Renders the today-topic card: a row of topic images from getTodayTopics() plus an optional
 * background image from getTodayTopicBg(). refresh() merges both into one list and compares it
 * with shownAds, the list used at the last rebuild, so an unchanged set of adverts leaves the
 * views untouched. When there are topics, it adds one fixed-ratio image per topic to the
 * container, and each image launches its advert when tapped. The card then switches between the
 * titled, rounded-background style and the background image. With no topics the whole item view is
 * hidden.
 */
package com.netease.xyqcbg.viewholders;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.netease.cbg.R;
import com.netease.cbg.common.AdvertiseTextFormatter;
import com.netease.cbg.common.DefaultAdvertiseLauncher;
import com.netease.cbg.common.GameContext;
import com.netease.cbg.common.PageTracker;
import com.netease.cbg.kylin.ThunderUtil;
import com.netease.cbg.kylin.model.Thunder;
import com.netease.cbgbase.adapter.CommonHolder;
import com.netease.cbgbase.advertise.Advertise;
import com.netease.cbgbase.net.ImageLoader2;
import com.netease.cbgbase.util.DimenUtils;
import com.netease.cbgbase.widget.RatioFrameLayout;

import java.util.ArrayList;
import java.util.List;

public class TodayTopicViewHolder extends CommonHolder {
    public static Thunder thunder;
    private GameContext dataProvider;
    private ImageView topicBgView;
    private TextView topicTitleView;
    private LinearLayout topicContainer;
    /**
     * Topics followed by the background advert, as used at the last rebuild; refresh() compares
     * each new list with this one.
     */
    private List<Advertise> shownAds;
    private View topicLayout;

    public TodayTopicViewHolder(View itemView, GameContext dataProvider) {
        super(itemView);

        this.dataProvider = dataProvider;
        topicBgView = (ImageView) findViewById(R.id.iv_today_topic_bg);
        topicTitleView = (TextView) findViewById(R.id.tv_today_topic_title);
        topicContainer = (LinearLayout) findViewById(R.id.layout_today_topic);
        shownAds = new ArrayList<>();
        topicLayout = findViewById(R.id.layout_today_topic_container);
    }

    public void refresh() {
        if (thunder != null){
            if (ThunderUtil.canDrop(new Object[0],null,this,thunder,false,6217)) {
                ThunderUtil.dropVoid(new Object[0],null,this,thunder,false,6217);
                return;
            }
        }
        List<Advertise> topBanners = dataProvider.getSearchHistoryLegacy().getTodayTopics();
        Advertise topBg = dataProvider.getSearchHistoryLegacy().getTodayTopicBg();
        List<Advertise> newAds = new ArrayList<>();
        if (topBanners != null) {
            newAds.addAll(topBanners);
        }
        // The background joins the compared list, so a change of background alone also triggers a
        // rebuild.
        if (topBg != null) {
            newAds.add(topBg);
        }
        // When both lists are empty the comparison is skipped and the code goes on to hide the
        // view.
        if (shownAds.size() > 0 || newAds.size() > 0) {
            if (!AdvertiseTextFormatter.hasChanged(shownAds, newAds)) {
                return;//如果没有变化就不需要做任何操作。
            }
            shownAds.clear();
            shownAds.addAll(newAds);
        }

        // 今日话题
        if (topBanners != null && topBanners.size() != 0) {
            mView.setVisibility(View.VISIBLE);
            // Rebuilds the row from scratch so tiles from an earlier topic list are not kept.
            topicContainer.removeAllViews();
            for (int i = 0; i < topBanners.size(); i++) {
                // Declared final so the click listener below can capture this topic's advert.
                final Advertise item = topBanners.get(i);
                RatioFrameLayout ratioLayout = new RatioFrameLayout(mContext);
                // Each tile is sized from its height using the ratio 0.8.
                ratioLayout.setBaseMode(RatioFrameLayout.BASE_HEIGHT);
                ratioLayout.setRatio((float)0.8);
                ImageView imageView = new ImageView(mContext);
                imageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
                ImageLoader2.getInstance().loadImage(imageView, item.icon);
                imageView.setOnClickListener(new View.OnClickListener() {
                    public static Thunder thunder;
                    @Override
                    public void onClick(View v) {
                        if (thunder != null){
                            Class[] argTypes = {View.class};
                            if (ThunderUtil.canDrop(new Object[] {v},argTypes,this,thunder,false,6216)) {
                                ThunderUtil.dropVoid(new Object[] {v},argTypes,this,thunder,false,6216);
                                return;
                            }
                        }
                        DefaultAdvertiseLauncher.getInstance().launch(mContext, item);
                    }
                });
                // An exposure event is logged per topic only when the list is rebuilt, because an
                // unchanged list returns earlier without reaching this point.
                PageTracker.getInstance().trackEvent(PageTracker.createAdvertiseEvent(item));
                ratioLayout.addView(imageView, new FrameLayout.LayoutParams(
                        FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT));
                // Every tile except the last gets 7dp of right padding to space the tiles apart.
                if (i != topBanners.size() - 1) {
                    ratioLayout.setPadding(0, 0, DimenUtils.dipToPx(mContext, 7), 0);
                }
                topicContainer.addView(ratioLayout, new FrameLayout.LayoutParams(
                        FrameLayout.LayoutParams.WRAP_CONTENT, FrameLayout.LayoutParams.MATCH_PARENT));
            }

            // Without a background advert the text title and the rounded drawable show. With one,
            // the title is made INVISIBLE, which keeps its space, the layout background goes
            // transparent and the image is loaded into topicBgView.
            if (topBg == null) {
                topicBgView.setVisibility(View.INVISIBLE);
                topicTitleView.setVisibility(View.VISIBLE);
                topicLayout.setBackgroundResource(R.drawable.content_background_round);
            } else {
                topicBgView.setVisibility(View.VISIBLE);
                topicTitleView.setVisibility(View.INVISIBLE);
                topicLayout.setBackgroundResource(R.color.transparent);
                ImageLoader2.getInstance().loadImage(topicBgView, topBg.icon, DimenUtils.dpToPx(mContext, 8));
            }
        } else {
            mView.setVisibility(View.GONE);
        }
    }
}
