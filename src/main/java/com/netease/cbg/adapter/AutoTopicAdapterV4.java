/*
 * Binds TopicInfo items to rounded card rows of item_auto_topic_v4, with a rounded main icon and
 * an optional bottom image, and opens the tapped topic. getView reuses rows through a layout-keyed
 * ViewHolder and binds texts, coupon markers, the TopicInfo tag, both images, background, outline
 * clipping and text colors inside one try block. The shared click listener opens the topic through
 * openTopic, either directly or via the hosting activity's runWhenReady when static files are not
 * ready. Each entry method first offers its call to ThunderUtil when its static thunder field is
 * set.
 */
package com.netease.cbg.adapter;

import android.content.Context;
import android.graphics.Color;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewOutlineProvider;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import com.netease.cbg.R;
import com.netease.cbg.activities.AutoTopicActivity2;
import com.netease.cbg.activities.CbgBaseActivity;
import com.netease.cbg.helper.AutoTopicHelper;
import com.netease.cbg.kylin.ThunderUtil;
import com.netease.cbg.kylin.model.Thunder;
import com.netease.cbg.widget.RoundLinearLayout;
import com.netease.cbgbase.adapter.AbsViewHolder;
import com.netease.cbgbase.adapter.BaseListAdapter;
import com.netease.cbgbase.utils.DensityUtil;
import com.netease.xyqcbg.model.TopicInfo;
import com.netease.xyqcbg.statis.action.ScanAction;

import com.netease.cbgbase.staticfile.StaticFileManager;

import com.netease.cbg.tracker.TrackerManager;

import com.netease.cbg.tracker.action.TrackEvent;

import com.netease.cbgbase.net.ImageLoader;

public class AutoTopicAdapterV4 extends BaseListAdapter<TopicInfo> {
    /**
     * Null means every method runs its own body without asking ThunderUtil.
     */
    public static Thunder thunder;
    LayoutInflater inflater;

    public AutoTopicAdapterV4(Context context) {
        super(context);
        inflater = LayoutInflater.from(context);
    }

    /**
     * One listener for all rows; the topic comes from the clicked view's tag.
     */
    private View.OnClickListener clickListener = new View.OnClickListener() {
        public static Thunder thunder;

        @Override
        public void onClick(final View view) {
            if (thunder != null) {
                Class[] classes = {View.class};
                if (ThunderUtil.canDrop(new Object[]{view}, classes, this, thunder, false, 15733)) {
                    ThunderUtil.dropVoid(new Object[]{view}, classes, this, thunder, false, 15733);
                    return;
                }
            }
            ThunderUtil.canTrace(15733);
            // A not-ready state defers the open through the activity, which requires mContext to
            // be a CbgBaseActivity.
            if (StaticFileManager.getInstance().isReady()) {
                openTopic(view);
            } else {
                ((CbgBaseActivity) mContext).runWhenReady(new Runnable() {
                    // Checked when the queued Runnable runs, independently of the listener's own
                    // thunder field.
                    public static Thunder thunder;

                    @Override
                    public void run() {
                        if (thunder != null && ThunderUtil.canDrop(new Object[0], null, this, thunder, false, 15732)) {
                            ThunderUtil.dropVoid(new Object[0], null, this, thunder, false, 15732);
                        } else {
                            ThunderUtil.canTrace(15732);
                            openTopic(view);
                        }
                    }
                });
            }
        }
    };

    /**
     * Casts the view's tag to TopicInfo, as set in getView, then starts the topic page with a
     * cloned AUTO_TOPIC action carrying tag_key and tracks TOPIC_CLICK labelled, for example,
     * "5|sale" for topic_id 5 and tag "sale".
     */
    private void openTopic(View v) {
        if (thunder != null) {
            Class[] classes = {View.class};
            if (ThunderUtil.canDrop(new Object[]{v}, classes, this, thunder, false, 15735)) {
                ThunderUtil.dropVoid(new Object[]{v}, classes, this, thunder, false, 15735);
                return;
            }
        }
        ThunderUtil.canTrace(15735);
        TopicInfo topicInfo = (TopicInfo) v.getTag();
        AutoTopicActivity2.startIntentFromGameHome(getContext(), topicInfo, ScanAction.AUTO_TOPIC.clone().setTagKey(topicInfo.tag_key));
        TrackerManager.getInstance().track(TrackEvent.TOPIC_CLICK.clone().setLabel(topicInfo.topic_id + "|" + topicInfo.tag));
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        if (thunder != null) {
            Class[] classes = {int.class, View.class, ViewGroup.class};
            if (ThunderUtil.canDrop(new Object[]{position, convertView, parent}, classes, this, thunder, false, 15734)) {
                return (View) ThunderUtil.drop(new Object[]{position, convertView, parent}, classes, this, thunder, false, 15734);
            }
        }
        ThunderUtil.canTrace(15734);
        ViewHolder viewHolder;
        if (convertView == null) {
            convertView = inflater.inflate(R.layout.item_auto_topic_v4, parent, false);
            viewHolder = new ViewHolder(convertView);
            viewHolder.mView.setOnClickListener(clickListener);
            // The layout id is the tag key, so the plain tag remains available for the TopicInfo.
            convertView.setTag(R.layout.item_auto_topic_v4, viewHolder);
        } else {
            viewHolder = (ViewHolder) convertView.getTag(R.layout.item_auto_topic_v4);
        }
        // The whole bind sits in one try; an exception at any step skips the steps after it, and
        // the row is still returned as far as it got.
        try {
            TopicInfo topicInfo = mDatas.get(position);
            viewHolder.titleView.setText(topicInfo.title);
            viewHolder.subtitleView.setText(topicInfo.sub_title);
            viewHolder.couponTag.setVisibility(topicInfo.has_coupon ? View.VISIBLE : View.GONE);
            // Coupon present: tag visible, placeholder invisible but still taking space; absent:
            // both GONE.
            viewHolder.couponPlaceholder.setVisibility(topicInfo.has_coupon ? View.INVISIBLE : View.GONE);
            viewHolder.mView.setTag(topicInfo);
            // The main icon uses ImageLoader's rounded variant with 10 as its rounding argument,
            // unlike the plain load used for the bottom image.
            ImageLoader.getInstance().loadRound(viewHolder.equipIcon, topicInfo.icon_url, 10);
            // The bottom icon is loaded only when a URL exists; otherwise the previous bottom
            // image of a recycled row is cleared.
            if (!TextUtils.isEmpty(topicInfo.bottom_icon_url)) {
                ImageLoader.getInstance().load(viewHolder.bottomIcon, topicInfo.bottom_icon_url);
            } else {
                viewHolder.bottomIcon.setImageDrawable(null);
            }
            AutoTopicHelper.setTopicBackground(topicInfo, viewHolder.layoutContainer);
            // Outline clipping follows the background just applied, so content is drawn only
            // within the row's background shape.
            viewHolder.mView.setOutlineProvider(ViewOutlineProvider.BACKGROUND);
            viewHolder.mView.setClipToOutline(true);

            // Color parsing comes last, so an invalid color still leaves the text, icons and style
            // in place; the layout's colors are set first, so a recycled row keeps none of another
            // item's.
            viewHolder.titleView.setTextColor(ContextCompat.getColor(viewHolder.mView.getContext(), R.color.con_textColor));
            viewHolder.subtitleView.setTextColor(ContextCompat.getColor(viewHolder.mView.getContext(), R.color.con_textColor3));
            int textColor = Color.parseColor(topicInfo.font_color);
            viewHolder.titleView.setTextColor(textColor);
            viewHolder.subtitleView.setTextColor(textColor);
        }catch (Exception e){
            e.printStackTrace();
        }
        return convertView;
    }

    /**
     * Holds the card's views; the constructor gives the container its corner radius and background
     * once, before any item is bound.
     */
    static class ViewHolder extends AbsViewHolder {
        RoundLinearLayout layoutContainer;
        public TextView titleView;
        public TextView subtitleView;
        public ImageView equipIcon;
        public ImageView bottomIcon;
        public ImageView couponTag;
        public ImageView couponPlaceholder;

        public ViewHolder(View view) {
            super(view);
            layoutContainer = (RoundLinearLayout) view.findViewById(R.id.layout_container);
            // The radius is given as 10 dp and converted to pixels by DensityUtil, so corners
            // scale with screen density.
            layoutContainer.setCornerRadius(DensityUtil.dip2px(mContext, 10.0F));
            // This background is set once per holder; setTopicBackground in getView runs on the
            // same container at each bind.
            layoutContainer.setBackground(ContextCompat.getDrawable(view.getContext(), R.drawable.icon_auto_item_bg));
            titleView = (TextView) view.findViewById(R.id.tv_title);
            subtitleView = (TextView) view.findViewById(R.id.tv_subtitle);
            equipIcon = (ImageView) view.findViewById(R.id.iv_auto_equip_icon);
            bottomIcon = (ImageView) view.findViewById(R.id.iv_bottom);
            couponTag = (ImageView) view.findViewById(R.id.iv_coupon_tag);
            couponPlaceholder = (ImageView) view.findViewById(R.id.iv_coupon_tag_placeholder);
        }
    }
}
