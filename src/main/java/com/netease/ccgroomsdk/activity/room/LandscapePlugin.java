/*
 * Switches the room screen between a portrait layout and a landscape full-screen video layout, and
 * in landscape animates the video's top, middle and bottom control bars. onViewCreated binds the
 * views and applies the layout for the current orientation; onVisibilityChanged reapplies it and
 * hides or shows the navigation bar. The full-screen layout moves the shared top and bottom views
 * into the bars, fixes the video size, loads a rotated background off the main thread and
 * schedules the controls to appear; animateControls schedules their later hiding. Buttons and the
 * back key request orientation changes.
 */
package com.netease.ccgroomsdk.activity.room;

import android.annotation.SuppressLint;
import android.content.pm.ActivityInfo;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.netease.cc.common.log.Log;
import com.netease.cc.common.ui.UiUtils;
import com.netease.cc.utils.DeviceInfo;
import com.netease.cc.utils.DimenUtils;
import com.netease.cc.utils.EventBusHelper;
import com.netease.cc.utils.ResourceUtils;
import com.netease.cc.utils.SimpleAnimationListener;
import com.netease.cc.utils.StringUtil;
import com.netease.cc.utils.SystemUIUtils;
import com.netease.cc.utils.ViewClickListener;
import com.netease.cc.utils.ViewUtils;
import com.netease.cc.utils.action.ImageUtils;
import com.netease.cc.utils.bar.BarUtils;
import com.netease.cc.utils.rx.RxHelper;
import com.netease.cc.utils.statusbar.StatusBarUtil;
import com.netease.ccgroomsdk.CCGRoomSDKMgr;
import com.netease.ccgroomsdk.R;
import com.netease.ccgroomsdk.activity.chat.events.ChatStateEvent;
import com.netease.ccgroomsdk.constants.SdkDirs;
import com.netease.ccgroomsdk.controller.roomplugin.RxRoomPlugin;

import java.util.concurrent.Callable;

import io.reactivex.functions.Consumer;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * 视频横屏布局
 */
public class LandscapePlugin extends RxRoomPlugin {
    /**
     * Tracks whether the control bars were last shown; animateControls and its two tasks set it,
     * and every visibility change resets it to false.
     */
    public boolean fullscreen = false;

    /**
     * Shared top and bottom views, moved between the portrait layout and the landscape bars; they
     * are inflated on demand when the root does not contain them.
     */
    private View            roomTopView;
    private View            roomBottomView;

    private View            videoBufferView;
    private FrameLayout     videoLayout;
    private RelativeLayout  rootLayout;
    private RelativeLayout  messageLayout;
    private RelativeLayout  topBarLayout;
    private RelativeLayout  bottomBarLayout;
    private ViewGroup       middleBarLayout;
    private ImageButton     fullscreenButton;

    /**
     * Set once animateControls runs and cleared only by onVisibilityChanged; while it is true,
     * applyFullscreenLayout does not schedule showControlsTask.
     */
    private boolean         animating = false;
    /**
     * The latest fullscreen value given to setRoomBackground; the async background is applied only
     * if it is still true when loading finishes.
     */
    private boolean         landscapeBackground = false;

    private ViewClickListener buttonClickListener = new ViewClickListener() {
        @Override
        public void onViewClick(View v) {
            int id = v.getId();
            if (id == R.id.ccgroomsdk__btn_fullscreen) { // 全屏
                setOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
            } else if (id == R.id.ccgroomsdk__btn_land_back) { //横屏返回按钮
                setOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
            } else if (id == R.id.cgroomsdk__btn_exit) { //退出按钮
                // Exit leaves the room, requests portrait and finishes the activity, in that
                // order.
                roomManager.exitRoom(true, true);
                setOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
                getRoomActivity().finish();
            }
        }
    };

    private Runnable showControlsTask = new Runnable() {
        @Override
        public void run() {
            // The tasks store what animateControls returns, which is the requested state even when
            // the SDK is not initialised and nothing animates.
            fullscreen = animateControls(true);
        }
    };

    private Runnable hideControlsTask = new Runnable() {
        @Override
        public void run() {
            fullscreen = animateControls(false);
        }
    };

    @Override
    public void onStart() {
        super.onStart();
        EventBusHelper.register(this);
    }

    @Override
    public void onViewCreated(View root, Bundle savedInstanceState) {
        super.onViewCreated(root, savedInstanceState);

        bindViews(root);

        applyFullscreenLayout(DeviceInfo.isLandscape(getRoomActivity()));
    }

    @Override
    public void onStop() {
        super.onStop();
        // Pending show and hide tasks are removed so that no animation starts on a stopped plugin.
        removeCallbacks(showControlsTask);
        removeCallbacks(hideControlsTask);
        EventBusHelper.unregister(this);
    }

    @Override
    public void onVisibilityChanged(boolean visible) {
        // State is reset before the layout is reapplied, so a visible change always schedules
        // showControlsTask after 1500 ms; super runs last, once the layout is in place.
        fullscreen = false;
        animating = false;
        applyFullscreenLayout(visible);
        setSystemUiVisible(visible);

        super.onVisibilityChanged(visible);
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        // After the base handling, landscape requests portrait; in portrait nothing more happens
        // here.
        if (DeviceInfo.isLandscape(getRoomActivity())) {
            setOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        }
    }

    /**
     * 显示／隐藏视频顶部，底部操作栏
     */
    public boolean animateControls(boolean show) {
        // Without an initialised SDK nothing animates, but show is still returned so the caller's
        // fullscreen flag follows the request.
        if (!CCGRoomSDKMgr.hasInitSDK()) {
            return show;
        }

        animating = true;
        // Cancels both pending tasks so that at most one hide timer is outstanding.
        removeCallbacks(showControlsTask);
        removeCallbacks(hideControlsTask);

        // Stops any bar animation already running before the new ones start.
        ViewUtils.clearAnimation(topBarLayout);
        ViewUtils.clearAnimation(middleBarLayout);
        ViewUtils.clearAnimation(bottomBarLayout);

        Animation topAnim;
        Animation midAnim;
        Animation btmAnim;
        if (show) {
            topAnim = AnimationUtils.loadAnimation(CCGRoomSDKMgr.mContext, R.anim.ccgroomsdk__anim_room_video_topbar_in);
            midAnim = AnimationUtils.loadAnimation(CCGRoomSDKMgr.mContext, R.anim.ccgroomsdk__anim_room_video_bottombar_in);
            btmAnim = AnimationUtils.loadAnimation(CCGRoomSDKMgr.mContext, R.anim.ccgroomsdk__anim_room_video_bottombar_in);
            topAnim.setAnimationListener(new SimpleAnimationListener() {
                @Override
                public void onAnimationStart(Animation animation) {
                    // The top and bottom bars become visible when their enter animation starts,
                    // but the middle bar only when its animation ends.
                    UiUtils.setVisibilityWithReset(topBarLayout, View.VISIBLE);
                }
            });
            midAnim.setAnimationListener(new SimpleAnimationListener() {
                @Override
                public void onAnimationEnd(Animation animation) {
                    UiUtils.setVisibilityWithReset(middleBarLayout, View.VISIBLE);
                }
            });
            btmAnim.setAnimationListener(new SimpleAnimationListener() {
                @Override
                public void onAnimationStart(Animation animation) {
                    UiUtils.setVisibilityWithReset(bottomBarLayout, View.VISIBLE);
                }
            });

            // The controls hide again after the top animation's duration plus 5000 ms, e.g. 5300
            // ms for a 300 ms animation.
            postToMainDelayed(hideControlsTask, topAnim.getDuration() + 5000L);
        } else {
            topAnim = AnimationUtils.loadAnimation(CCGRoomSDKMgr.mContext, R.anim.ccgroomsdk__anim_room_video_topbar_out);
            topAnim.setAnimationListener(new SimpleAnimationListener() {
                @Override
                public void onAnimationEnd(Animation animation) {
                    // On hide, each bar is set to GONE when its exit animation ends.
                    UiUtils.setVisibilityWithReset(topBarLayout, View.GONE);
                }
            });
            midAnim = AnimationUtils.loadAnimation(CCGRoomSDKMgr.mContext, R.anim.ccgroomsdk__anim_room_video_bottombar_out);
            midAnim.setAnimationListener(new SimpleAnimationListener() {
                @Override
                public void onAnimationEnd(Animation animation) {
                    UiUtils.setVisibilityWithReset(middleBarLayout, View.GONE);
                }
            });
            btmAnim = AnimationUtils.loadAnimation(CCGRoomSDKMgr.mContext, R.anim.ccgroomsdk__anim_room_video_bottombar_out);
            btmAnim.setAnimationListener(new SimpleAnimationListener() {
                @Override
                public void onAnimationEnd(Animation animation) {
                    UiUtils.setVisibilityWithReset(bottomBarLayout, View.GONE);
                }
            });
        }
        ViewUtils.startAnimation(topBarLayout, topAnim);
        ViewUtils.startAnimation(middleBarLayout, midAnim);
        ViewUtils.startAnimation(bottomBarLayout, btmAnim);

        fullscreen = show;
        return show;
    }

    public void toggleOrientation() {
        if (DeviceInfo.isLandscape(getRoomActivity())) {
            setOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        } else {
            setOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
        }
    }

    private void bindViews(View root) {
        // The root is cast to RelativeLayout, so the room root must be a RelativeLayout.
        rootLayout      = (RelativeLayout) root;
        messageLayout   = (RelativeLayout) root.findViewById(R.id.ccgroomsdk__layout_room_message);
        topBarLayout    = (RelativeLayout) root.findViewById(R.id.ccgroomsdk__layout_top_bar);
        middleBarLayout = (ViewGroup)      root.findViewById(R.id.ccgroomsdk__layout_middle_bar);
        bottomBarLayout = (RelativeLayout) root.findViewById(R.id.ccgroomsdk__layout_bottom_bar);
        fullscreenButton= (ImageButton)    root.findViewById(R.id.ccgroomsdk__btn_fullscreen);

        // Either view may be null here; setupTopBar and setupBottomBar inflate them in that case.
        roomTopView     = root.findViewById(R.id.ccgroomsdk__layout_room_top);
        roomBottomView  = root.findViewById(R.id.ccgroomsdk__layout_room_bottom);

        videoLayout     = (FrameLayout)    root.findViewById(R.id.ccgroomsdk__layout_room_video);
        videoBufferView = root.findViewById(R.id.ccgroomsdk__layout_room_video_player_buffer);

        fullscreenButton.setOnClickListener(buttonClickListener);
    }

    private void applyFullscreenLayout(boolean fullscreen) {
        // The bars are placed first, then the video height is forced, then the background is set;
        // the 1500 ms show is scheduled only in fullscreen and only if no animation has run since
        // the last visibility change.
        setupTopBar(fullscreen);
        hideMiddleBar(fullscreen);
        setupBottomBar(fullscreen);

        adjustVideoHeight();
        setRoomBackground(fullscreen);

        // Fullscreen hides the fullscreen button and the message area; portrait shows them.
        UiUtils.setVisibilityWithReset(fullscreenButton, fullscreen ? View.GONE : View.VISIBLE);
        UiUtils.setVisibilityWithReset(messageLayout, fullscreen ? View.GONE : View.VISIBLE);

        removeCallbacks(showControlsTask);
        removeCallbacks(hideControlsTask);
        if (fullscreen && !animating) {
            postToMainDelayed(showControlsTask, 1500L);
        }
        setBarsVisible(!fullscreen);
    }

    private void setSystemUiVisible(boolean fullscreen) {
        if(fullscreen) {
            SystemUIUtils.hideNavigationBar3(getRoomActivity());
        } else {
            SystemUIUtils.showNavigationBar3(getRoomActivity());
        }
    }

    private void adjustVideoHeight() {
        if (videoLayout == null) {
            return;
        }

        int height = ViewGroup.LayoutParams.MATCH_PARENT;
        // Portrait uses the DimenUtils video height and any other orientation fills the parent;
        // existing params are changed in place so their other rules are kept.
        if (DeviceInfo.isPortrait(getRoomActivity())) {
            height = DimenUtils.getVideoHeight(CCGRoomSDKMgr.mContext);
        }

        // 强制设置视频布局高度
        RelativeLayout.LayoutParams lp = (RelativeLayout.LayoutParams) videoLayout.getLayoutParams();
        if (lp == null) {
            lp = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, height);
        } else {
            lp.width = ViewGroup.LayoutParams.MATCH_PARENT;
            lp.height = height;
        }
        videoLayout.setLayoutParams(lp);
    }

    @SuppressLint("InflateParams")
    private void setupTopBar(boolean fullscreen) {
        if (rootLayout == null) {
            return;
        }
        RelativeLayout.LayoutParams roomTopParams = new RelativeLayout.LayoutParams(
                RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.WRAP_CONTENT);

        //动态添加roomTopView
        if (roomTopView != null) {
            // A view can have only one parent, so roomTopView is detached from its old parent
            // before it is added again.
            ViewGroup parent = (ViewGroup) roomTopView.getParent();
            if (parent != null) {
                parent.removeView(roomTopView);
            }
        } else {
            roomTopView = LayoutInflater.from(CCGRoomSDKMgr.mContext).inflate(R.layout.ccgroomsdk__layout_room_top, null);
        }

        ImageView backButton = (ImageView) roomTopView.findViewById(R.id.ccgroomsdk__btn_land_back);
        ImageView  exitButton = (ImageView) roomTopView.findViewById(R.id.cgroomsdk__btn_exit);

        // Fullscreen puts the top view in the animated top bar with the back button and no top
        // margin; portrait puts it on the root with the exit button and pushes the video down by
        // the dimen margin plus the status bar height.
        if(fullscreen) {
            //全屏显示，竖屏返回按钮
            topBarLayout.addView(roomTopView, roomTopParams);
            UiUtils.setVisibilityWithReset(backButton, View.VISIBLE);
            UiUtils.setVisibilityWithReset(exitButton, View.GONE);
            setVideoTopMargin(0);
        } else {
            rootLayout.addView(roomTopView, roomTopParams);
            UiUtils.setVisibilityWithReset(backButton, View.GONE);
            UiUtils.setVisibilityWithReset(exitButton, View.VISIBLE);
            setVideoTopMargin(ResourceUtils.getDimensionPixelSize(R.dimen.ccgroomsdk__room_video_margin_top) + StatusBarUtil.getStatusBarHeight());
        }

        // The top bar starts hidden in both modes, and animateControls makes it visible.
        UiUtils.setVisibilityWithReset(topBarLayout, View.GONE);
        // Either button may be missing from the inflated layout, hence the null checks.
        if (backButton != null) {
            backButton.setOnClickListener(buttonClickListener);
        }

        if(exitButton != null) {
            exitButton.setOnClickListener(buttonClickListener);
        }
    }

    private void hideMiddleBar(boolean fullscreen) {
        // The middle bar is hidden whatever the argument.
        UiUtils.setVisibilityWithReset(middleBarLayout, View.GONE);
    }

    @SuppressLint("InflateParams")
    private void setupBottomBar(boolean fullscreen) {
        if (messageLayout == null) {
            return;
        }

        // The bottom view gets a fixed height from resources and is aligned to the parent's
        // bottom.
        int height = ResourceUtils.getDimensionPixelSize(R.dimen.ccgroomsdk__room_bottom_height);
        RelativeLayout.LayoutParams lp = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, height);
        lp.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);

        //动态添加roomBottomView
        if (roomBottomView != null) {
            ViewGroup parent = (ViewGroup) roomBottomView.getParent();
            if (parent != null) {
                parent.removeView(roomBottomView);
            }
        } else {
            roomBottomView = LayoutInflater.from(CCGRoomSDKMgr.mContext).inflate(R.layout.ccgroomsdk__layout_room_bottom, null);
            // The inflated view gets the ccgroomsdk__layout_room_bottom id, which is the id
            // DanmakuPlugin.initCheckBox uses to find the danmaku checkbox.
            roomBottomView.setId(R.id.ccgroomsdk__layout_room_bottom);
        }

        CheckBox danmakuCheckBox = (CheckBox) roomBottomView.findViewById(R.id.ccgroomsdk__cb_danmaku);
        Button gameInterativeVideoView = (Button) roomBottomView.findViewById(R.id.ccgroomsdk__btn_video_quality);


        // The danmaku checkbox and the video-quality button are visible only in fullscreen, inside
        // the bottom bar; in portrait the view sits in the message layout with both hidden.
        int visibility = View.GONE;
        if (fullscreen) {
            bottomBarLayout.addView(roomBottomView, lp);
            visibility = View.VISIBLE;
        } else {
            messageLayout.addView(roomBottomView, lp);
        }

        // 按需进行添加
        UiUtils.setVisibilityWithReset(danmakuCheckBox, visibility);
        UiUtils.setVisibilityWithReset(gameInterativeVideoView, visibility);
        // Like the top bar, the bottom bar starts hidden until animateControls shows it.
        UiUtils.setVisibilityWithReset(bottomBarLayout, View.GONE);
    }

    private void setVideoTopMargin(int margin) {
        if (videoLayout == null) {
            return;
        }
        RelativeLayout.LayoutParams lp = (RelativeLayout.LayoutParams) videoLayout.getLayoutParams();
        // Params are reset only when the margin changes, so repeated calls with the same value do
        // not request a new layout.
        if (lp.topMargin != margin) {
            lp.topMargin = margin;
            videoLayout.setLayoutParams(lp);
        }
    }

    private void setRoomBackground(boolean fullscreen) {
        // The flag is written before the async load starts, so a later call with false suppresses
        // a load still in flight.
        landscapeBackground = fullscreen;
        if (fullscreen) {
            // The background loads off the main thread through RxHelper.runAsync, and the
            // subscription is registered with addDisposable.
            addDisposable(RxHelper.runAsync(new Callable<Bitmap>() {
                @Override
                public Bitmap call() {
                    return loadBackground();
                }

                public Bitmap loadBackground() {
                    long t1 = System.currentTimeMillis();
                    // The rotated bitmap is cached as a file under the SDK data dir's images
                    // folder, and later calls decode that file instead of rebuilding it.
                    String filepath = StringUtil.joinStrings(SdkDirs.sdkDataDir, "/images" , "/" , "img_room_land_bg");
                    Bitmap bitmap = ImageUtils.decodeBitmapFile(filepath);
                    if (bitmap == null) {
                        Bitmap source = ImageUtils.drawableToBitmap(ResourceUtils.getDrawable(R.drawable.ccgroomsdk__bg_room));
                        if (source != null) {
                            // On a cache miss, the room drawable is turned into a bitmap, rotated
                            // by 270 degrees and saved to the cache path, and the unrotated source
                            // is recycled.
                            bitmap = ImageUtils.rotateBitmap(270, source);
                            ImageUtils.saveBitmap(bitmap, filepath);
                            source.recycle();
                        }
                    }
                    long t2 = System.currentTimeMillis();
                    Log.info("TAG_ROOM", "get landscape room bg take " + (t2 - t1) + "(ms)", false);
                    return bitmap;
                }
            }, new Consumer<Bitmap>() {
                @Override
                public void accept(Bitmap bitmap) {
                    // Drops a result that arrives after the layout has gone back to portrait.
                    if (landscapeBackground) {
                        applyBackground(bitmap);
                    }
                }

                public void applyBackground(Bitmap bitmap) {
                    Drawable drawable = new BitmapDrawable(ResourceUtils.getResources(), bitmap);
                    UiUtils.setBackgroundCompat(rootLayout, drawable);
                }
            }, this));
            // Fullscreen makes the buffer view's background transparent; portrait gives it the
            // color_50p_000000 colour and restores the plain room drawable on the root.
            UiUtils.setBackgroundCompat(videoBufferView, new ColorDrawable(0));
        } else {
            UiUtils.setBackgroundCompat(videoBufferView, new ColorDrawable(ResourceUtils.getColor(R.color.color_50p_000000)));
            UiUtils.setBackgroundCompat(rootLayout, ResourceUtils.getDrawable(R.drawable.ccgroomsdk__bg_room));
        }
    }

    /**
     * 设置界面请求的屏幕方向。
     * @param orientation 方向
     */
    private void setOrientation(int orientation) {
        // Does nothing when no room activity is available.
        if(getRoomActivity() != null) {
            getRoomActivity().setRequestedOrientation(orientation);
        }
    }

    private void setBarsVisible(boolean visible) {
        BarUtils.setBarsVisible(visible, topBarLayout, middleBarLayout, bottomBarLayout);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(ChatStateEvent event){
        // Only type 1 hides the controls; other types are ignored.
        if(event.type == 1) {
            animateControls(false);
        }
    }
}
