/*
 * Shows a tip over the video when it plays without wifi. The tip starts hidden, with a transparent
 * background in landscape and a half-dark one otherwise. setTipsVisible drives it and tells the
 * attached VideoCallback through onShow or onHide only when the visibility really changes. Tapping
 * the continue text calls onDestroy on the callback, hides the tip and sets a static flag. That
 * flag makes every instance ignore later show requests until one of them is detached from its
 * window.
 */
package com.netease.ccgroomsdk.activity.video.view;

import android.content.Context;
import android.content.res.Configuration;
import android.graphics.Color;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.netease.cc.common.log.Log;
import com.netease.cc.utils.DeviceInfo;
import com.netease.cc.utils.ResourceUtils;
import com.netease.cc.utils.StringUtil;
import com.netease.cc.utils.ViewClickListener;
import com.netease.ccgroomsdk.R;
import com.netease.ccgroomsdk.activity.video.callback.VideoCallback;

public class VideoNoWifiTipsView extends RelativeLayout {

    /**
     * Static, so one dismissal is shared by all instances; it is cleared in onDetachedFromWindow.
     */
    private static boolean userDismissed = false;
    private VideoCallback videoNoWifiListener;

    /**
     * The view is hidden directly instead of through setTipsVisible, so this tap sends only
     * onDestroy to the callback and never onHide.
     */
    private final ViewClickListener continueClickListener = new ViewClickListener() {
        @Override
        public void onViewClick(View view) {
            if (view.getId() == R.id.ccgroomsdk__tv_continue_watch) {
                if (videoNoWifiListener != null) {
                    Log.info("TAG_ROOM", "video no wifi tips continue...", true);
                    videoNoWifiListener.onDestroy();
                }
                setVisibility(View.GONE);
                userDismissed = true;
            }
        }
    };

    /**
     * This constructor delegates to the attribute-set constructor, so the layout is inflated and
     * the tip starts hidden.
     */
    public VideoNoWifiTipsView(Context context) {
        this(context, null);
    }

    public VideoNoWifiTipsView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    @Override
    protected void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        // The orientation may have changed, so the background colour is chosen again.
        updateBackgroundColor();
    }

    private void init(Context context) {
        LayoutInflater.from(context).inflate(R.layout.ccgroomsdk__layout_live_state_no_wifi, this);
        ((TextView) findViewById(R.id.ccgroomsdk__tv_continue_watch)).setOnClickListener(continueClickListener);
        // Starting hidden means the first setTipsVisible(true) counts as a change and fires
        // onShow.
        setVisibility(View.GONE);
        updateBackgroundColor();
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        // Dropping the callback means later visibility changes reach no listener. Resetting the
        // static flag lets the next attached tip show again.
        videoNoWifiListener = null;
        userDismissed = false;
    }

    /**
     * 显示、隐藏非wifi环境播放提示
     *
     * @param isVisible true为显示，否则为隐藏
     */
    public void setTipsVisible(boolean isVisible) {
        // After the user tapped continue, show requests are refused, while hide requests still go
        // through.
        if (userDismissed && isVisible) {
            return;
        }

        // INVISIBLE counts as hidden here. For example, hiding an INVISIBLE tip is treated as no
        // change and sends no onHide, though setVisibility still turns it to GONE.
        boolean alreadyShowOrHide = (isVisible && getVisibility() == View.VISIBLE) || (!isVisible && getVisibility() != View.VISIBLE);
        clearAnimation();
        setVisibility(isVisible ? View.VISIBLE : View.GONE);
        if (!alreadyShowOrHide) {
            if (videoNoWifiListener != null) {
                if (isVisible) {
                    Log.info("TAG_ROOM", "video no wifi tips show...", true);
                    videoNoWifiListener.onShow();
                } else {
                    Log.info("TAG_ROOM", "video no wifi tips hide...", true);
                    videoNoWifiListener.onHide();
                }
            }
        } else {
            // A repeated request sends no callback; only the current visibility is logged.
            Log.info("TAG_ROOM", StringUtil.format("%s video no wifi tips, visibility:%d",
                            isVisible ? "show" : "hide", getVisibility()),
                    true);
        }
    }

    public void setVideoNoWifiListener(VideoCallback videoNoWifiListener) {
        this.videoNoWifiListener = videoNoWifiListener;
    }

    private void updateBackgroundColor() {
        setBackgroundColor(DeviceInfo.isLandscape(getContext()) ? Color.TRANSPARENT : ResourceUtils.getColor(R.color.color_50p_000000));
    }
}
