/*
 * Runs a ten-second countdown on the gift panel, during which tapping the container resends the
 * selected gift. setTimerRunning(true) stamps a start time and starts a chain of delayed
 * main-thread messages, one per second. Each message carries that start time, so messages from an
 * earlier start stop once it no longer matches. In the last seconds a box animation plays each
 * second, and at zero a final animation ends with the container hidden.
 */
package com.netease.ccgroomsdk.activity.gift.effects;

import android.app.Activity;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.netease.cc.common.ui.UiUtils;
import com.netease.cc.utils.SimpleAnimationListener;
import com.netease.ccgroomsdk.R;
import com.netease.ccgroomsdk.activity.gift.fragment.GiftBaseFragment;
import com.netease.ccgroomsdk.controller.gift.plugin.GiftPlugin;

import java.util.Locale;

public class BatterTimerPlugin extends GiftPlugin {

    private static final int MSG_TIMER_TICK = 14;

    private TextView timerText;
    private ImageView boxImage;
    private RelativeLayout container;

    /**
     * Token for the current countdown; null while stopped, which makes pending ticks above zero do
     * nothing.
     */
    private Long startTime = null;

    Handler handler = new Handler(Looper.getMainLooper()) {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            if (msg.what == MSG_TIMER_TICK) {
                // arg1 holds the seconds left and obj the start time of the countdown that posted
                // the message.
                onTimerTick(msg.arg1, (Long) msg.obj);
            }
        }
    };


    @Override
    public void onDestroy() {
        super.onDestroy();
        setTimerRunning(false);
        // Removes every callback and message, so no tick runs after the plugin is gone.
        handler.removeCallbacksAndMessages(null);
    }

    @Override
    public void onViewCreated(View view, Bundle arguments) {
        super.onViewCreated(view, arguments);
        timerText = view.findViewById(R.id.tv_batter_timer);
        boxImage = view.findViewById(R.id.img_batter_box);
        container = view.findViewById(R.id.container_batter);
        container.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // 防止在礼物动画中点击发送礼物
                if (getFragment().isAnimating()) {
                    return;
                }
                getFragment().sendSelectedGift();
            }
        });
    }

    public void setTimerRunning(boolean running) {
        if (running) {
            // Pending ticks are dropped before the new start time is stored, so a restart begins
            // again at 10.
            handler.removeMessages(MSG_TIMER_TICK);
            startTime = System.currentTimeMillis();
            onTimerTick(10, startTime);
            UiUtils.setVisibilityWithReset(container, View.VISIBLE);
        } else {
            startTime = null;
            handler.removeMessages(MSG_TIMER_TICK);
            UiUtils.setVisibilityWithReset(container, View.GONE);
        }
    }

    private void onTimerTick(int seconds, Long time) {
        // The zero tick hides the text and plays the final animation; when that animation ends,
        // the timer stops and the container is hidden.
        if (seconds == 0) {
            UiUtils.setVisibilityWithReset(timerText, View.GONE);
            showBoxAnimation(true);
        } else if (startTime != null && startTime.longValue() == time.longValue()) {
            if (timerText != null) {
                timerText.setText(String.format(Locale.getDefault(), "%ds", seconds));
                timerText.setVisibility(View.VISIBLE);
            }
            // The count is decremented before the check below. Trace: the ticks for 3, 2 and 1
            // post 2, 1 and 0 and each plays the plain box animation, and the tick for 0 arrives
            // 10 seconds after the start.
            handler.sendMessageDelayed(Message.obtain(handler, MSG_TIMER_TICK, --seconds, 0, time), 1000);

            if (seconds < 3) {
                showBoxAnimation(false);
            }
        }
    }

    private void showBoxAnimation(boolean isFire) {
        // Does nothing when the fragment, its activity or the box view is missing.
        if (getActivity() != null && boxImage != null) {
            Animation boxAnim = AnimationUtils.loadAnimation(getActivity(), R.anim.ccgroomsdk__anim_gift_batter);
            boxAnim.setAnimationListener(new SimpleAnimationListener() {
                @Override
                public void onAnimationStart(Animation animation) {
                    if (boxImage != null) {
                        boxImage.setScaleType(ImageView.ScaleType.CENTER);
                        boxImage.setImageResource(isFire ?
                                R.drawable.ccgroomsdk__bg_batter_timer_box2 :
                                R.drawable.ccgroomsdk__bg_batter_timer_box1);
                        boxImage.setVisibility(View.VISIBLE);
                    }
                }

                @Override
                public void onAnimationEnd(Animation animation) {
                    // INVISIBLE keeps the box's layout space between animations, while the
                    // container itself is removed with GONE.
                    UiUtils.setVisibilityWithReset(boxImage, View.INVISIBLE);
                    if (isFire) {
                        handler.removeMessages(MSG_TIMER_TICK);
                        UiUtils.setVisibilityWithReset(container, View.GONE);
                    }
                }
            });
            boxImage.startAnimation(boxAnim);
        }
    }

    private Activity getActivity() {
        GiftBaseFragment fragment = getFragment();
        return fragment != null ? fragment.getActivity() : null;
    }
}
