/*
 * Binds one highlight or playback entry from a LivePlaybackModel into a RecyclerView grid cell.
 * The constructor finds the child views and sizes the cell once through adjustCoverSize, so that
 * two cells plus margins fit across the shorter screen side. bind then fills the texts, the icon
 * and the cover image according to the model's view type, and it sets a click that opens
 * PlayVideoActivity.
 */
package com.netease.ccgroomsdk.activity.highlights.holder;

import android.graphics.drawable.Drawable;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.netease.cc.utils.DimenUtils;
import com.netease.cc.utils.DeviceInfo;
import com.netease.cc.utils.ResourceUtils;
import com.netease.cc.utils.StringUtil;
import com.netease.cc.utils.TimeUtils;
import com.netease.cc.utils.ViewUtils;
import com.netease.cc.utils.action.ImageLoaderUtils;
import com.netease.cc.widget.CircleRectangleImageView;
import com.netease.ccgroomsdk.CCGRoomSDKMgr;
import com.netease.ccgroomsdk.R;
import com.netease.ccgroomsdk.activity.msgarea.IntHolder;
import com.netease.ccgroomsdk.activity.playvideo.PlayVideoActivity;
import com.netease.ccgroomsdk.controller.highlight.model.LivePlaybackModel;

import org.greenrobot.eventbus.EventBus;

public class HighlightVideoViewHolder extends RecyclerView.ViewHolder  {
    /**
     * These pixel sizes are computed once, at class load, from the SDK context; adjustCoverSize
     * subtracts edgeMargin and itemGap twice each.
     */
    public static final int edgeMargin = DimenUtils.dpToPx(CCGRoomSDKMgr.mContext, 10);
    public static final int itemGap = DimenUtils.dpToPx(CCGRoomSDKMgr.mContext, 2.5f);
    public static final int topMargin = DimenUtils.dpToPx(CCGRoomSDKMgr.mContext, 10);
    private CircleRectangleImageView coverImage;
    private TextView titleText;
    private TextView durationText;
    private TextView countText;
    private LinearLayout highlightLayout;
    private View coverLayout;

    public HighlightVideoViewHolder(final View itemView) {
        super(itemView);
        coverImage = itemView.findViewById(R.id.ccgroomsdk__high_light_video_cover);
        durationText = itemView.findViewById(R.id.ccgroomsdk__tv_duration_or_public);
        titleText = itemView.findViewById(R.id.ccgroomsdk__high_light_video_title);
        countText = itemView.findViewById(R.id.ccgroomsdk__viewer_or_times);
        highlightLayout = itemView.findViewById(R.id.ccgroomsdk__high_light_layout);
        coverLayout = itemView.findViewById(R.id.ccgroomsdk__video_cover_layout);
        adjustCoverSize(itemView);
    }

    public void bind(final LivePlaybackModel model) {
        // View type 0 shows a heat icon, the hot score or viewer count formatted with 10000 as the
        // unit step, and the upload time; any other type shows the play count and the duration
        // text.
        if (model.getViewType() ==  0) {
            Drawable drawable = ResourceUtils.getDrawable(R.drawable.ccgroomsdk__icon_heat);
            countText.setCompoundDrawablesRelativeWithIntrinsicBounds(drawable,null,null,null);
            countText.setText(StringUtil.formatWanCount(10000L,model.getHotScoreOrViewer()));
            durationText.setText(TimeUtils.formatUploadTime(model.mUploadTimeTs));
        } else {
            // Clears the icon set by the type 0 branch, because a recycled holder may have shown a
            // type 0 item before.
            countText.setCompoundDrawablesRelativeWithIntrinsicBounds(null,null,null,null);
            countText.setText(ResourceUtils.getString(R.string.ccgroomsdk__txt_play_num, model.mPv + ""));
            durationText.setText(model.mDuration);
        }

        ImageLoaderUtils.displayImageRgb565(model.mVideoCover, coverImage);
        titleText.setText(model.mTitle);
        // The listener is replaced on each bind so that it captures this model rather than one
        // from an earlier use of the recycled holder.
        highlightLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                PlayVideoActivity.start(v.getContext(),model);
                EventBus.getDefault().post(new IntHolder(1));
            }
        });
    }

    private void adjustCoverSize(final View view) {
        // Uses the shorter screen side so the cell size is the same in portrait and landscape.
        // Example: with a 1080 px short side, edgeMargin 30 and itemGap 8, width is (1080 - 60 -
        // 16) / 2 = 502, and the cover height is 502 / 1.8041238, truncated to 278.
        int contentWidth = Math.min(DeviceInfo.getScreenWidth(view.getContext()), DeviceInfo.getScreenHeight(view.getContext()));
        int width = (contentWidth - edgeMargin * 2 - itemGap * 2) / 2;
        ViewUtils.setHeight(coverLayout, (int) (width / 1.8041238f));
        ViewUtils.setWidth(highlightLayout, width);
    }
}
