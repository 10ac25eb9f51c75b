/*
 * Binds TopicInfo items to rows of the item_auto_topic_v3 layout and opens the tapped topic,
 * optionally without the row's own background. getView reuses each row through a layout-keyed
 * ViewHolder tag, binds icon, texts, coupon markers and the TopicInfo tag, then applies text
 * color, background, dark-mode mask and outline clipping. The shared click listener opens the
 * topic at once when StaticFileManager reports ready, or otherwise defers the open through the
 * hosting activity's runWhenReady. Each entry method first lets ThunderUtil take the call when its
 * static thunder field is set and canDrop agrees.
 */
package com.netease.cbg.adapter;

import android.content.Context;
import android.content.res.ColorStateList;
import android.graphics.Color;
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
import com.netease.cbgbase.adapter.AbsViewHolder;
import com.netease.cbgbase.adapter.BaseListAdapter;
import com.netease.xyqcbg.model.TopicInfo;
import com.netease.xyqcbg.statis.action.ScanAction;

import com.netease.cbg.skin.ColorHelper;

import com.netease.cbgbase.staticfile.StaticFileManager;

import com.netease.cbg.tracker.TrackerManager;

import com.netease.cbg.tracker.action.TrackEvent;

import com.netease.cbgbase.net.ImageLoader;

public class AutoTopicAdapterV3 extends BaseListAdapter<TopicInfo> {
    /**
     * While this is null, openTopic and getView run their own bodies without consulting
     * ThunderUtil.
     */
    public static Thunder thunder;
    LayoutInflater inflater;

    /**
     * Fixed at construction; getView reads it on every bind to decide whether to clear the row's
     * background.
     */
    private boolean withBackground;

    public AutoTopicAdapterV3(Context context, boolean withBackground) {
        super(context);
        inflater = LayoutInflater.from(context);
        this.withBackground = withBackground;
    }

    /**
     * Shared by all rows; the topic is taken from the clicked view's tag, not from listener state.
     */
    private View.OnClickListener clickListener = new View.OnClickListener() {
        public static Thunder thunder;

        @Override
        public void onClick(final View view) {
            if (thunder != null) {
                Class[] classes = {View.class};
                if (ThunderUtil.canDrop(new Object[]{view}, classes, this, thunder, false, 15729)) {
                    ThunderUtil.dropVoid(new Object[]{view}, classes, this, thunder, false, 15729);
                    return;
                }
            }
            ThunderUtil.canTrace(15729);
            // When static files are not ready, the open is queued on the hosting activity, so
            // mContext must be a CbgBaseActivity or the cast throws.
            if (StaticFileManager.getInstance().isReady()) {
                openTopic(view);
            } else {
                ((CbgBaseActivity) mContext).runWhenReady(new Runnable() {
                    // Gates only the deferred Runnable, independently of the listener's and the
                    // adapter's thunder fields.
                    public static Thunder thunder;

                    @Override
                    public void run() {
                        if (thunder != null && ThunderUtil.canDrop(new Object[0], null, this, thunder, false, 15728)) {
                            ThunderUtil.dropVoid(new Object[0], null, this, thunder, false, 15728);
                        } else {
                            ThunderUtil.canTrace(15728);
                            openTopic(view);
                        }
                    }
                });
            }
        }
    };

    /**
     * Needs the clicked view's tag to be the TopicInfo set in getView. It launches the topic page
     * with a cloned AUTO_TOPIC action carrying tag_key and tracks TOPIC_CLICK labelled topic_id, a
     * pipe, then tag; for example, topic_id 7 and tag "new" give "7|new".
     */
    private void openTopic(View v) {
        if (thunder != null) {
            Class[] classes = {View.class};
            if (ThunderUtil.canDrop(new Object[]{v}, classes, this, thunder, false, 15731)) {
                ThunderUtil.dropVoid(new Object[]{v}, classes, this, thunder, false, 15731);
                return;
            }
        }
        ThunderUtil.canTrace(15731);
        TopicInfo topicInfo = (TopicInfo) v.getTag();
        AutoTopicActivity2.startIntentFromGameHome(getContext(), topicInfo, ScanAction.AUTO_TOPIC.clone().setTagKey(topicInfo.tag_key));
        TrackerManager.getInstance().track(TrackEvent.TOPIC_CLICK.clone().setLabel(topicInfo.topic_id + "|" + topicInfo.tag));
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        if (thunder != null) {
            Class[] classes = {int.class, View.class, ViewGroup.class};
            if (ThunderUtil.canDrop(new Object[]{position, convertView, parent}, classes, this, thunder, false, 15730)) {
                return (View) ThunderUtil.drop(new Object[]{position, convertView, parent}, classes, this, thunder, false, 15730);
            }
        }
        ThunderUtil.canTrace(15730);
        ViewHolder viewHolder;
        if (convertView == null) {
            convertView = inflater.inflate(R.layout.item_auto_topic_v3, parent, false);
            viewHolder = new ViewHolder(convertView);
            viewHolder.mView.setOnClickListener(clickListener);
            // Keying the holder by layout id keeps the plain tag free for the TopicInfo.
            convertView.setTag(R.layout.item_auto_topic_v3, viewHolder);
        } else {
            viewHolder = (ViewHolder) convertView.getTag(R.layout.item_auto_topic_v3);
        }
        // Cleared on every bind when the flag is false, so a row never shows the root background;
        // when true, whatever the layout set is left alone.
        if(!withBackground){
            convertView.setBackground(null);
        }
        TopicInfo topicInfo = mDatas.get(position);
        ImageLoader.getInstance().load(viewHolder.topicIcon, topicInfo.icon_url);
        viewHolder.titleView.setText(topicInfo.title);
        viewHolder.subtitleView.setText(topicInfo.sub_title);
        viewHolder.couponTag.setVisibility(topicInfo.has_coupon ? View.VISIBLE : View.GONE);
        // A coupon shows the tag and keeps an invisible placeholder's space; no coupon removes
        // both from layout.
        viewHolder.couponPlaceholder.setVisibility(topicInfo.has_coupon ? View.INVISIBLE : View.GONE);
        viewHolder.mView.setTag(topicInfo);

        // A bad or null font_color is logged and the row's default text colors are restored.
        try {
            int textColor = Color.parseColor(topicInfo.font_color);
            viewHolder.titleView.setTextColor(textColor);
            viewHolder.subtitleView.setTextColor(textColor);
        }catch (Exception e){
            e.printStackTrace();
            viewHolder.titleView.setTextColor(viewHolder.titleDefaultColors);
            viewHolder.subtitleView.setTextColor(viewHolder.subtitleDefaultColors);
        }

        // Runs after text coloring and on the inner container, while the outline below is taken
        // from the row root.
        AutoTopicHelper.setTopicBackground(topicInfo, viewHolder.layoutContainer);

        // Set after the background step so both mask visibility and outline clipping are refreshed
        // on every bind, including recycled rows.
        viewHolder.mView.findViewById(R.id.dark_mode_mask).setVisibility(ColorHelper.ColorResolver.isDarkMode(viewHolder.mView.getContext()) ? View.VISIBLE : View.GONE);
        // Shapes the row's outline from its background and clips drawing to it, so children are
        // drawn only inside that shape.
        viewHolder.mView.setOutlineProvider(ViewOutlineProvider.BACKGROUND);
        viewHolder.mView.setClipToOutline(true);
        return convertView;
    }

    /**
     * Holds the row's child views plus the title and subtitle colors used as the fallback when an
     * item's font_color cannot be parsed.
     */
    static class ViewHolder extends AbsViewHolder {
        View layoutContainer;
        public TextView titleView;
        public TextView subtitleView;
        public ImageView topicIcon;
        public ImageView couponTag;
        public ImageView couponPlaceholder;
        ColorStateList titleDefaultColors;
        ColorStateList subtitleDefaultColors;

        public ViewHolder(View view) {
            super(view);
            layoutContainer = view.findViewById(R.id.layout_container);
            titleView = (TextView) view.findViewById(R.id.tv_title);
            subtitleView = (TextView) view.findViewById(R.id.tv_subtitle);
            topicIcon = (ImageView) view.findViewById(R.id.iv_topic);
            // The title is set to R.color.textColor before its colors are captured below, so the
            // fallback restores that resource rather than the layout's own title color.
            titleView.setTextColor(ContextCompat.getColor(view.getContext(), R.color.textColor));
            layoutContainer.setBackground(ContextCompat.getDrawable(view.getContext(), R.drawable.content_select_item_background));
            couponTag = (ImageView) view.findViewById(R.id.iv_coupon_tag);
            couponPlaceholder = (ImageView) view.findViewById(R.id.iv_coupon_tag_placeholder);
            titleDefaultColors = titleView.getTextColors();
            // Read after construction-time styling, so it reflects the layout's subtitle color,
            // which the constructor leaves unchanged.
            subtitleDefaultColors = subtitleView.getTextColors();
        }
    }
}
