/*
 * Builds the 'today topic' strip from the advertise manager: one height-based tile per topic
 * advertisement, plus an optional background advertisement. refreshTopic compares the fresh topics
 * and background against the list cached in advertises. When ListUtil.isDifferent reports no
 * change, it returns without touching any view. Otherwise it updates the cache, rebuilds the tiles
 * and switches between the background image and the plain title. The dataProvider passed to the
 * constructor is the only data source, so nothing changes on screen until refreshTopic is called
 * again.
 */
package com.netease.xyqcbg.viewholders;

import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.netease.cbg.R;
import com.netease.cbg.common.ProductFactory;
import com.netease.cbg.kylin.ThunderUtil;
import com.netease.cbg.kylin.model.Thunder;
import com.netease.cbgbase.adapter.AbsViewHolder;
import com.netease.cbgbase.advertise.Advertise;
import com.netease.cbgbase.utils.DensityUtil;
import com.netease.cbgbase.widget.RatioFrameLayout;

import java.util.ArrayList;
import java.util.List;

import com.netease.cbg.common.DefaultAdvertiseLauncher;
import com.netease.cbgbase.utils.ListUtil;
import com.netease.cbg.tracker.TrackerManager;

import com.netease.cbgbase.net.ImageLoader;

public class TodayTopicViewHelper extends AbsViewHolder {
    public static Thunder thunder;

    private ImageView bgImage;
    private TextView titleView;
    private LinearLayout topicLayout;

    private ProductFactory dataProvider;

    /**
     * Holds the topics last shown, with the background advertisement appended at the end; it is
     * used only for change detection.
     */
    private List<Advertise> advertises;
    private View containerView;

    public TodayTopicViewHelper(View view, ProductFactory dataProvider) {
        super(view);
        this.dataProvider = dataProvider;
        bgImage = (ImageView) findViewById(R.id.iv_today_topic_bg);
        titleView = (TextView) findViewById(R.id.tv_today_topic_title);
        topicLayout = (LinearLayout) findViewById(R.id.layout_today_topic);
        advertises = new ArrayList<>();
        containerView = findViewById(R.id.layout_today_topic_container);
    }

    //刷新今日话题
    public void refreshTopic() {
        if (thunder != null && ThunderUtil.canDrop(new Object[0], null, this, thunder, false, 23075)) {
            ThunderUtil.dropVoid(new Object[0], null, this, thunder, false, 23075);
            return;
        }
        ThunderUtil.canTrace(23075);
        //今日话题
        List<Advertise> topics = dataProvider.advertiseManager().getTodayTopics();
        //今日话题_指定一个文案
        Advertise topTopic = dataProvider.advertiseManager().getTodayTopicBg();
        // The background advertisement is appended after the topics, so a change in either one
        // makes the lists differ and forces a redraw.
        List<Advertise> newAdvertises = new ArrayList<>();
        if (topics != null){
            newAdvertises.addAll(topics);
        }
        if (topTopic != null){
            newAdvertises.add(topTopic);
        }
        // When both the cached and the fresh lists are empty, the comparison is skipped and the
        // code goes on to hide the view.
        if(advertises.size() > 0 || newAdvertises.size() > 0){
            if(!ListUtil.isDifferent(advertises, newAdvertises)){
                return;
            }
            advertises.clear();
            advertises.addAll(newAdvertises);
        }

        // Without topics the whole strip is hidden, even if a background advertisement exists.
        if (topics == null || topics.size() == 0) {
            mView.setVisibility(View.GONE);
            return;
        }
        mView.setVisibility(View.VISIBLE);

        topicLayout.removeAllViews();

        for (int i = 0; i < topics.size(); i++) {
            //遍历今日话题。每个话题创建一个item。
            final Advertise topic = topics.get(i);

            RatioFrameLayout child = new RatioFrameLayout(mContext);
            //宽高比固定，用于限制imageview的大小
            child.setBaseMode(RatioFrameLayout.BASE_MODE_HEIGHT);
            child.setRatio(0.8f);

            ImageView iamgeView = new ImageView(mContext);
            iamgeView.setScaleType(ImageView.ScaleType.CENTER_CROP);
            ImageLoader.getInstance().load(iamgeView, topic.icon);

            //设置点击事件
            iamgeView.setOnClickListener(new View.OnClickListener() {
                public static Thunder thunder;

                @Override
                public void onClick(View v) {
                    if (thunder != null) {
                        Class<?>[] parameterTypes = {View.class};
                        if (ThunderUtil.canDrop(new Object[]{v}, parameterTypes, this, thunder, false, 23074)) {
                            ThunderUtil.dropVoid(new Object[]{v}, parameterTypes, this, thunder, false, 23074);
                            return;
                        }
                    }
                    ThunderUtil.canTrace(23074);
                    // topic is final and captured per iteration, so each tile launches its own
                    // advertisement.
                    DefaultAdvertiseLauncher.getInstance().launch(mContext, topic);
                }
            });

            //关注日志
            TrackerManager.getInstance().traceEvent(TrackerManager.createAdvertiseEvent(topic));

            child.addView(iamgeView, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                                                                  ViewGroup.LayoutParams.MATCH_PARENT));

            //设置Padding
            if (i != topics.size() - 1) {
                child.setPadding(0, 0, DensityUtil.dp2px(mContext, 7.0f), 0);
            }

            topicLayout.addView(child, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
                                                                    ViewGroup.LayoutParams.MATCH_PARENT));
        }

        //这个没有，执行这里
        if (topTopic == null){
            bgImage.setVisibility(View.INVISIBLE);
            titleView.setVisibility(View.VISIBLE);
            containerView.setBackgroundResource(R.drawable.content_background_round);
        }else {
            bgImage.setVisibility(View.VISIBLE);
            titleView.setVisibility(View.INVISIBLE);
            containerView.setBackgroundResource(R.color.transparent);
            ImageLoader.getInstance().loadRound(bgImage, topTopic.icon, DensityUtil.dpToPixel(mContext, 8.0f));
        }
    }
}
