/*
 * Drives three pieces of room information: a live title that scrolls across the video, the hot
 * score in the bottom bar and the game type label. Video, room-state and game-type events arrive
 * on a background thread and hand their UI work to the main thread through postToMain. The first
 * title is held back until five seconds after the view was created. The title view is inflated
 * once, added to the video plugin and scrolled from the right edge of the screen to past the left
 * edge. Removing the title clears its animation and detaches it from the video plugin. The game
 * type label is shown only for a room with a non-zero type and a first speaker.
 */
package com.netease.ccgroomsdk.activity.room;

import android.annotation.SuppressLint;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.LinearInterpolator;
import android.view.animation.TranslateAnimation;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.netease.cc.common.log.Log;
import com.netease.cc.common.ui.UiUtils;
import com.netease.cc.utils.DeviceInfo;
import com.netease.cc.utils.DimenUtils;
import com.netease.cc.utils.EventBusUtils;
import com.netease.cc.utils.ResourceUtils;
import com.netease.cc.utils.SimpleAnimationListener;
import com.netease.cc.utils.StringUtil;
import com.netease.ccgroomsdk.CCGRoomSDKMgr;
import com.netease.ccgroomsdk.R;
import com.netease.ccgroomsdk.activity.CCGRoomActivity;
import com.netease.ccgroomsdk.activity.event.NobilityLevel;
import com.netease.ccgroomsdk.config.ChannelInfo2;
import com.netease.ccgroomsdk.config.SDKConfig;
import com.netease.ccgroomsdk.controller.session.MicQueueController;
import com.netease.ccgroomsdk.controller.join.RoomStateEvent;
import com.netease.ccgroomsdk.controller.roomdata.GameClassifyInfoManager;
import com.netease.ccgroomsdk.controller.roomdata.model.GameClassifyInfoModel;
import com.netease.ccgroomsdk.controller.roomplugin.RoomPlugin;
import com.netease.ccgroomsdk.controller.roomplugin.event.RoomPluginEvent;
import com.netease.ccgroomsdk.controller.state.GameTypeEvent;
import com.netease.ccgroomsdk.controller.state.RoomVideoController;
import com.netease.ccgroomsdk.controller.state.VideoEvent;

import java.util.Locale;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
* Description:  房间直播相关信息插件（顶部直播标题、底部热度、游戏类型）
 */
public class RoomLiveTitlePlugin extends RoomPlugin {

    /**
     * 游戏类型文本
     */
    private TextView gameTypeView;
    /**
     * 底部热度
     */
    private TextView hotScoreView;
    /**
     * 顶部直播标题根视图
     */
    private View titleView;
    /**
     * 标记 是否正在显示直播标题
     */
    private boolean titleAnimating = false;
    /**
     * 记录 直播标题布局内容的长度
     */
    private int titleWidth = 0;
    /**
     * Time the view was created, in milliseconds; handleVideoTitle measures the five-second delay
     * from it and onDestroy resets it to 0.
     */
    private long startTime;
    /**
     * 显示直播标题 并 播放滚动动画
     */
    private Runnable scrollRunnable = new Runnable() {
        // Does nothing without an activity. Otherwise it marks the title as shown, makes sure the
        // view exists and attaches a linear scroll animation that hides the view at its end.
        @Override
        public void run() {
            CCGRoomActivity activity = getRoomActivity();
            if (activity == null) {
                return;
            }

            // Set before showLiveTitle and reset only in onDestroy, so after the first run later
            // title events no longer schedule this runnable.
            titleAnimating = true; // 标记 正在显示直播标题
            showLiveTitle();
            // showLiveTitle leaves titleView null when the video plugin is missing, so nothing is
            // animated.
            if (titleView == null) {
                return;
            }
            // 启动 显示直播标题动画

            int width = ResourceUtils.getScreenWidth();
            // Portrait uses 6000 ms and landscape 10000 ms for one screen width.
            int popDuration = DeviceInfo.isPortrait(getRoomActivity()) ? 6000 : 10000;
            // Holds milliseconds per pixel. For a 1080 px portrait screen it is 6000 / 1080, about
            // 5.56.
            final float pixelsPerSeconds = popDuration * 1f / width;

            // Moves the view from x = screen width to x = -titleWidth, so it enters at the right
            // edge and leaves fully off the left edge.
            TranslateAnimation animation = new TranslateAnimation(Animation.ABSOLUTE, width, Animation.ABSOLUTE, -titleWidth, Animation.ABSOLUTE, 0f, Animation.ABSOLUTE, 0f);
            // The duration covers width plus titleWidth pixels at the same rate. For 1080 px and a
            // 400 px title: 5.56 * 1480 gives about 8222 ms.
            animation.setDuration((int)(pixelsPerSeconds * (width + titleWidth)));
            animation.setInterpolator(new LinearInterpolator());
            animation.setAnimationListener(new SimpleAnimationListener() {

                @Override
                public void onAnimationStart(Animation animation) {
                    super.onAnimationStart(animation);
                    titleView.setVisibility(View.VISIBLE);
                }

                @Override
                public void onAnimationEnd(Animation animation) {
                    super.onAnimationEnd(animation);
                    UiUtils.setVisibilityWithReset(titleView, View.GONE);
                }
            });
            // Clears any earlier animation before attaching the new one to the reused view.
            titleView.clearAnimation();
            titleView.setAnimation(animation);
        }
    };

    /**
     * Registers on every start. onStop keeps the subscription and onDestroy removes it.
     */
    @Override
    public void onStart() {
        super.onStart();
        EventBusUtils.register(this);
    }

    @Override
    public void onStop() {
        super.onStop();
    }

    /**
     * Keeps references to the score and game type views and starts the five-second title delay
     * clock.
     */
    @Override
    public void onViewCreated(View rootView, Bundle savedInstanceState) {
        super.onViewCreated(rootView, savedInstanceState);
        hotScoreView = rootView.findViewById(R.id.ccgroomsdk__tv_hot_score);
        gameTypeView = rootView.findViewById(R.id.ccgroomsdk__tv_gametype);

        startTime = System.currentTimeMillis();
    }

    /**
     * Unregisters first so no background event runs after the runnable is cleared, then removes
     * the title view.
     */
    @Override
    public void onDestroy() {
        EventBusUtils.unregister(this);
        titleAnimating = false;
        startTime = 0;
        scrollRunnable = null;
        removeLiveTitle();
        super.onDestroy();
    }

    /**
     * Removes the title and sets the game type label's left margin from a dimension resource.
     */
    @Override
    public void onVisibilityChanged(boolean visibility) {
        super.onVisibilityChanged(visibility);
        // A visibility change drops the title view; a later scrollRunnable call would inflate it
        // again.
        removeLiveTitle();

        // 修改游戏类型左边距
        RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) gameTypeView.getLayoutParams();
        // gameTypeView is dereferenced here, so onViewCreated must have found it.
        layoutParams.leftMargin = ResourceUtils.getDimensionPixelSize(R.dimen.ccgroomsdk__room_gametype_left);
    }

    /**
     * 回正视图通知事件
     *
     * @param event 回正视图事件
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(RoomPluginEvent event) {
        // Only eventId 1 refreshes the game type; MicStatePlugin sends this event when the
        // mic-queue state changes.
        if (event.eventId == 1) {
            refreshGameType();
        }
    }

    /**
     * 处理 视频相关事件
     *
     * @param event 视频事件
     */
    @Subscribe(threadMode = ThreadMode.BACKGROUND)
    public void onEvent(VideoEvent event) {
        // Code 100 carries the title; 0 and 300 refresh the game type; other codes are ignored.
        // This runs on a background thread.
        switch (event.code) {
            case 100: {
                // This string is only logged; the text shown is read from RoomVideoController in
                // showLiveTitle.
                String title = (String)event.data;
                handleVideoTitle(title);
            } break;

            // 0 and 300 share one branch.
            case 0:
            case 300: {
                refreshGameType();
            } break;
        }
    }

    /**
     * 处理 房间状态事件（例如频道模板类型发生改变）
     *
     * @param event 房间状态事件
     */
    @Subscribe(threadMode = ThreadMode.BACKGROUND)
    public void onEvent(RoomStateEvent event) {
        // Only type 3 is handled, passing the event's appId on for logging and a video reset.
        if (event.type == 3) {
            onChannelTemplateChanged(event.appId);
        }
    }

    /**
     * 游戏类型更新事件通知
     *
     * @param event 游戏类型更新事件
     */
    @Subscribe(threadMode = ThreadMode.BACKGROUND)
    public void onEvent(GameTypeEvent event) {
        // Runs on a background thread; refreshGameType moves the work to the main thread.
        refreshGameType();
    }

    /**
     * 看贵族等级事件（更新热度）
     *
     * @param event 贵族等级事件
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(NobilityLevel event) {
        // Only events with base 5 update the hot score, using event.level as the score.
        if (event.base == 5) {
            updateHotScore(event.level);
        }
    }

    /**
     * Builds the title view once and adds it to the video plugin; it returns early when the view
     * exists, so titleWidth keeps its old value.
     */
    @SuppressLint("InflateParams")
    private void showLiveTitle() {
        // Reuses the attached view even if the title text has changed since it was inflated.
        if (titleView != null) {
            return;
        }

        // Without the video plugin no view is created and titleView stays null.
        RoomVideoPlugin plugin = (RoomVideoPlugin)getPlugin("com.netease.ccgroomsdk.activity.plugin.RoomVideoPlugin");
        if (plugin != null) {
            FrameLayout.LayoutParams layoutParams = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);

            titleView = LayoutInflater.from(CCGRoomSDKMgr.mContext).inflate(R.layout.ccgroomsdk__layout_room_live_title, null);
            TextView liveTitle = titleView.findViewById(R.id.ccgroomsdk__tv_live_title);
            TextView labelView = titleView.findViewById(R.id.ccgroomsdk__lbl_live_title);
            liveTitle.setText(RoomVideoController.getInstance().videoTitle);
            RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams)liveTitle.getLayoutParams();
            // Fixes the title text view's width to the measured text width, so the scrolled layout
            // does not wrap.
            params.width = (int)UiUtils.measureTextWidth(liveTitle);
            liveTitle.setLayoutParams(params);
            // Total width is the title text, plus the label text, plus 45 dp of extra space; it is
            // also the distance the animation moves past the left edge.
            titleWidth = (int)(params.width + UiUtils.measureTextWidth(labelView) + DimenUtils.dpToPx(CCGRoomSDKMgr.mContext, 45));

            layoutParams.height = ResourceUtils.getDimensionPixelSize(R.dimen.ccgroomsdk__room_live_title_height);
            layoutParams.width = titleWidth;
            layoutParams.topMargin = DimenUtils.dpToPx(CCGRoomSDKMgr.mContext, 10);
            // The view is placed inside the video area 10 dp from the top with the fixed title
            // height.
            plugin.addVideoView(titleView, layoutParams);
        }
    }

    /**
     * Starts the scroll at once if at least 5000 ms have passed since onViewCreated, or otherwise
     * after the time left; skipped while titleAnimating is set.
     */
    private void handleVideoTitle(String message) {
        Log.info("TAG_ROOM_LIVE_INFO", String.format("receive video title:%s", message), false);
        // 判断 是否正在显示直播标题
        // 如果不是，则延时 到进入房间5秒后，开始 显示直播标题动画
        if (!titleAnimating) {
            // Timing uses wall-clock milliseconds, the same clock as startTime.
            long now = System.currentTimeMillis();
            // Example: 7000 ms after creation the runnable is posted right away.
            if ((now - startTime) >= 5000L) { // 房间已经进入超过5秒，则直接显示，否则 进入5秒后显示
                postToMain(scrollRunnable);
            } else {
                // Example: 1200 ms after creation the delay is 5000 - 1200 = 3800 ms.
                long delta = 5000L - (now - startTime);
                postToMainDelayed(scrollRunnable, delta);
            }
        }
    }

    /**
     * Called from a background thread; logs appId and resets the video plugin's state on the main
     * thread.
     */
    private void onChannelTemplateChanged(int appId) {
        Log.info("TAG_ROOM_LIVE_INFO", String.format(Locale.getDefault(), "receive channel template type change:%d", appId), true);
        // 频道模板类型改变
        postToMain(new Runnable() {
            @Override
            public void run() {
                RoomVideoPlugin plugin = (RoomVideoPlugin)getPlugin("com.netease.ccgroomsdk.activity.plugin.RoomVideoPlugin");
                if (plugin != null) {
                    plugin.resetVideoState();
                }
            }
        });
    }

    /**
     * Stops the animation, detaches the view from the video plugin and drops the reference, so the
     * next showLiveTitle inflates a new view.
     */
    private void removeLiveTitle() {
        Log.info("TAG_ROOM_LIVE_INFO", "remove title view", false);
        // 移除 直播标题显示视图
        if (titleView != null) {
            // stop animating
            // remove view
            RoomVideoPlugin plugin = (RoomVideoPlugin)getPlugin("com.netease.ccgroomsdk.activity.plugin.RoomVideoPlugin");
            // The animation is cleared even when the video plugin is gone, and the reference is
            // still set to null.
            titleView.clearAnimation();
            if (plugin != null) {
                plugin.removeVideoView(titleView);
            }
            titleView = null;
        }
    }

    /**
     * 更新底部热度
     *
     * @param score 热度
     */
    private void updateHotScore(int score) {
        // Null before onViewCreated has run; then the score is ignored.
        if (hotScoreView != null) {
            // Formatting is left to StringUtil.formatWanCount with the fixed 100000 argument.
            String hot = StringUtil.formatWanCount(100000L, score);
            hotScoreView.setText(hot);
        }
    }

    /**
     * 刷新游戏类型
     * （开启 更新游戏类型 且 在UI线程中 处理 更新游戏类型 任务）
     */
    private void refreshGameType() {
        // gameTypeEnabled 控制游戏类型显示
        if (ChannelInfo2.gameTypeEnabled) {

            // Background callers reach this, so the view update is posted to the main thread with
            // the room type read when it runs.
            postToMain(new Runnable() {
                @Override
                public void run() {
                    refreshGameType2(SDKConfig.getInstance().getRoomType());
                }
            });
        }
    }

    /**
     * Shows the game name only when roomType is non-zero and the first speaker uid is not "0";
     * otherwise the label is hidden.
     */
    private void refreshGameType2(int roomType) {
        /**
         * liveGameType : 标识直播数据中的游戏id
         */
        int gameType = RoomVideoController.getInstance().getLiveGameType();
        // Example: roomType 0 hides the label whatever the speaker; roomType 2 with first speaker
        // "0" also hides it.
        if (roomType != 0 && !"0".equals(MicQueueController.getInstance().getFirstSpeakerUid())) {
            UiUtils.setVisibilityWithReset(gameTypeView, View.VISIBLE);
            gameTypeView.setText(getGameName(gameType));
            return;
        }
        // Hidden with GONE, so the label takes no space.
        UiUtils.setVisibilityWithReset(gameTypeView, View.GONE);
    }

    /**
     * Looks up the name for the live game id; a missing entry or an invalid name gives the "other"
     * string resource.
     */
    private String getGameName(int gameType) {
        GameClassifyInfoModel info = GameClassifyInfoManager.getInstance().getGameClassifyInfo(gameType);
        String name;
        if (info != null && StringUtil.isValidString(info.gamename)) {
            name = info.gamename;
        } else {
            name = ResourceUtils.getString(R.string.ccgroomsdk__txt_other);
        }
        return name;
    }

}
