/*
 * Binds TopicInfo items to rows of the item_auto_topic layout and opens the matching topic page
 * when a row is tapped. getView reuses each row through a ViewHolder kept under a layout-keyed
 * tag. It fills the icon, texts, coupon markers, dark-mode mask, text color and background, and
 * stores the TopicInfo itself as the row's plain tag. One click listener shared by all rows reads
 * that tag back and opens the topic, either at once or later through the hosting activity. Each
 * entry method first checks its static thunder field; when ThunderUtil.canDrop agrees, the call
 * goes to ThunderUtil and the method's own body is skipped.
 */
package com.netease.cbg.adapter;

import android.content.Context;
import android.content.res.ColorStateList;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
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
import com.netease.cbgbase.adapter.SimpleListAdapter;
import com.netease.xyqcbg.model.TopicInfo;
import com.netease.xyqcbg.statis.action.ScanAction;

import com.netease.cbg.skin.ColorHelper;

import com.netease.cbgbase.staticfile.StaticFileManager;

import com.netease.cbg.tracker.TrackerManager;

import com.netease.cbg.tracker.action.TrackEvent;

import com.netease.cbgbase.net.ImageLoader;

public class AutoTopicAdapter extends SimpleListAdapter<TopicInfo> {
    /**
     * While this stays null, openTopic and getView skip the ThunderUtil.canDrop check and run
     * their own bodies directly.
     */
    public static Thunder thunder;
    LayoutInflater inflater;
    public AutoTopicAdapter(Context context) {
        super(context);
        inflater = LayoutInflater.from(context);
    }

    /**
     * A single instance is attached to every row, so it cannot hold per-row state; which topic to
     * open comes only from the clicked view's tag set in getView.
     */
    private View.OnClickListener clickListener = new View.OnClickListener() {
        // This static field is separate from the adapter's field of the same name and only gates
        // this listener's onClick.
        public static Thunder thunder;

        @Override
        public void onClick(final View view) {
            if (thunder != null) {
                Class[] classes = {View.class};
                if (ThunderUtil.canDrop(new Object[]{view}, classes, this, thunder, false, 15725)) {
                    ThunderUtil.dropVoid(new Object[]{view}, classes, this, thunder, false, 15725);
                    return;
                }
            }
            // Reached only when no thunder is set or canDrop declined, so the body below always
            // follows this call.
            ThunderUtil.canTrace(15725);
            // If the static files are not ready yet, the open is deferred through the hosting activity,
            // so mContext must be a CbgBaseActivity or the cast fails.
            if (StaticFileManager.getInstance().isReady()) {
                openTopic(view);
            } else {
                ((CbgBaseActivity) mContext).runWhenReady(new Runnable() {
                    // This is a third independent static field, checked when the deferred Runnable
                    // finally runs rather than when the click happens.
                    public static Thunder thunder;

                    @Override
                    public void run() {
                        if (thunder != null && ThunderUtil.canDrop(new Object[0], null, this, thunder, false, 15724)) {
                            ThunderUtil.dropVoid(new Object[0], null, this, thunder, false, 15724);
                        } else {
                            ThunderUtil.canTrace(15724);
                            // The view is captured as a final parameter, so the deferred open uses
                            // the row's tag as it stands when the Runnable runs, not when it was
                            // clicked.
                            openTopic(view);
                        }
                    }
                });
            }
        }
    };

    /**
     * Requires the view's plain tag to be the TopicInfo set in getView. It starts the topic
     * activity, then tracks a TOPIC_CLICK whose label joins topic_id and tag with a pipe; for
     * example, topic_id 12 with tag "hot" gives the label "12|hot".
     */
    private void openTopic(View v) {
        if (thunder != null) {
            Class[] classes = {View.class};
            if (ThunderUtil.canDrop(new Object[]{v}, classes, this, thunder, false, 15727)) {
                ThunderUtil.dropVoid(new Object[]{v}, classes, this, thunder, false, 15727);
                return;
            }
        }
        ThunderUtil.canTrace(15727);
        TopicInfo topicInfo = (TopicInfo) v.getTag();
        // setTagKey is applied to a clone, so the shared AUTO_TOPIC constant itself is never given
        // this topic's tag_key.
        AutoTopicActivity2.startIntentFromGameHome(getContext(), topicInfo, ScanAction.AUTO_TOPIC.clone().setTagKey(topicInfo.tag_key));
        // The tracked event is likewise cloned before setLabel, leaving the TOPIC_CLICK constant
        // unchanged between clicks.
        TrackerManager.getInstance().track(TrackEvent.TOPIC_CLICK.clone().setLabel(topicInfo.topic_id + "|" + topicInfo.tag));
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        if (thunder != null) {
            Class[] classes = {int.class, View.class, ViewGroup.class};
            if (ThunderUtil.canDrop(new Object[]{position, convertView, parent}, classes, this, thunder, false, 15726)) {
                return (View) ThunderUtil.drop(new Object[]{position, convertView, parent}, classes, this, thunder, false, 15726);
            }
        }
        ThunderUtil.canTrace(15726);
        ViewHolder viewHolder;
        if (convertView == null) {
            // Inflating against the parent without attaching lets the layout's parameters apply
            // while the ListView adds the row itself.
            convertView = inflater.inflate(R.layout.item_auto_topic, parent, false);
            viewHolder = new ViewHolder(convertView);
            viewHolder.mView.setOnClickListener(clickListener);
            // The holder is stored under the layout id as key so the row's plain tag stays free
            // for the TopicInfo set further down.
            convertView.setTag(R.layout.item_auto_topic, viewHolder);
        } else {
            viewHolder = (ViewHolder) convertView.getTag(R.layout.item_auto_topic);
        }

        // mDatas comes from the base adapter; position must be within its size, as the list
        // requests only existing rows.
        TopicInfo topicInfo = mDatas.get(position);
        ImageLoader.getInstance().load(viewHolder.topicIcon, topicInfo.icon_url);
        viewHolder.titleView.setText(topicInfo.title);
        viewHolder.subtitleView.setText(topicInfo.sub_title);
        // With a coupon, the tag shows and the placeholder is INVISIBLE, still taking space;
        // without one, both are GONE, so layout width differs between the two cases.
        viewHolder.couponTag.setVisibility(topicInfo.has_coupon ? View.VISIBLE : View.GONE);
        viewHolder.couponPlaceholder.setVisibility(topicInfo.has_coupon ? View.INVISIBLE : View.GONE);
        // Rebinding overwrites the tag, so a recycled row always opens the topic it currently
        // displays.
        viewHolder.mView.setTag(topicInfo);

        // The mask is re-evaluated on each bind, so rows follow the current dark-mode state
        // whenever the list redraws them.
        viewHolder.mView.findViewById(R.id.dark_mode_mask).setVisibility(ColorHelper.ColorResolver.isDarkMode(viewHolder.mView.getContext()) ? View.VISIBLE : View.GONE);
        // A missing or malformed font_color makes parseColor throw; the row then falls back to
        // its default text colors so a recycled view does not keep another item's color.
        try {
            int textColor = Color.parseColor(topicInfo.font_color);
            viewHolder.titleView.setTextColor(textColor);
            viewHolder.subtitleView.setTextColor(textColor);
        }catch (Exception e){
            e.printStackTrace();
            viewHolder.titleView.setTextColor(ContextCompat.getColor(viewHolder.mView.getContext(), R.color.textColor));
            viewHolder.subtitleView.setTextColor(viewHolder.defaultSubtitleColors);
        }

        // The background is applied after the colors, and on the container view rather than the
        // row root.
        AutoTopicHelper.setTopicBackground(topicInfo, viewHolder.layoutContainer);

        return convertView;
    }

    /**
     * Caches the row's child views and, before any item color is applied, the subtitle's layout
     * colors so getView can restore them when parsing fails.
     */
    static class ViewHolder extends AbsViewHolder {
        View layoutContainer;
        public TextView titleView;
        public TextView subtitleView;
        public ImageView topicIcon;
        public ImageView couponTag;
        public ImageView couponPlaceholder;
        ColorStateList defaultSubtitleColors;

        public ViewHolder(View view) {
            super(view);
            layoutContainer = view.findViewById(R.id.layout_container);
            titleView = (TextView) view.findViewById(R.id.tv_title);
            subtitleView = (TextView) view.findViewById(R.id.tv_subtitle);
            topicIcon = (ImageView) view.findViewById(R.id.iv_topic);
            couponTag = (ImageView) view.findViewById(R.id.iv_coupon_tag);
            couponPlaceholder = (ImageView) view.findViewById(R.id.iv_coupon_tag_placeholder);
            // Captured before any setTextColor call, so these are the colors defined by the
            // layout.
            defaultSubtitleColors = subtitleView.getTextColors();

            // The title starts at the same color resource that getView's fallback uses, so a
            // failed parse matches a freshly created row.
            titleView.setTextColor(ContextCompat.getColor(view.getContext(), R.color.textColor));
            layoutContainer.setBackground(ContextCompat.getDrawable(view.getContext(), R.drawable.content_select_item_background));
        }
    }
}
