/*
 * Handles touches on the video player area: a single tap shows or hides the landscape controls and
 * a double tap switches screen orientation. A GestureDetector built in onFragmentActivityCreated
 * sees every touch first and turns a double tap into a toggleOrientation call on the direction
 * plugin. Other ACTION_DOWN events are taken as single taps, and the time since the last tap
 * decides whether one counts. Both actions look up the direction plugin by name and do nothing
 * when it is missing.
 */
package com.netease.ccgroomsdk.activity.room;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.os.Bundle;
import android.os.SystemClock;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;
import android.widget.FrameLayout;

import com.netease.cc.utils.DeviceInfo;
import com.netease.ccgroomsdk.CCGRoomSDKMgr;
import com.netease.ccgroomsdk.R;
import com.netease.ccgroomsdk.controller.roomplugin.RoomPlugin;

/**
 * Description: (横/竖屏) 视频区域 触摸事件处理
 */

public class RoomVideoTouchPlugin extends RoomPlugin {
    /**
     * Video player container; its touch listener is set in onViewCreated and the layout must
     * contain it.
     */
    private FrameLayout videoPlayerLayout;
    /**
     * 视频区域手势监听器
     */
    private GestureDetector gestureDetector;
    /**
     * 视频区域触摸监听器
     */
    private final View.OnTouchListener touchListener = new View.OnTouchListener() {
        // Uptime of the previous ACTION_DOWN. It starts at 0, so the first tap always counts as a
        // single tap.
        private long lastTapTime;

        @Override
        @SuppressLint({"InflateParams", "ClickableViewAccessibility"})
        public boolean onTouch(View view, MotionEvent event) {
            // The detector sees every event first; an event it consumes skips the single-tap
            // logic.
            if (gestureDetector.onTouchEvent(event)) { // 如果手势处理了双击事件
                return true;
            }

            // Only ACTION_DOWN is handled below; other actions return false.
            if (event.getAction() != MotionEvent.ACTION_DOWN) {
                return false;
            }

            // 处理单击事件
            long time = SystemClock.uptimeMillis();
            // lastTapTime is updated on every down, so a quick second tap is timed against the
            // first one.
            long delta = time - lastTapTime;
            lastTapTime = time;
            // Example: downs at 1000 ms and 1200 ms give delta 200, so the second does not toggle;
            // a down at 1600 ms gives delta 400 and toggles.
            if (delta > 300) { // 非双击
                toggleDirection();
            }
            return true;
        }
    };

    /**
     * Creates the gesture detector, which must exist before the first touch reaches touchListener.
     */
    @Override
    public void onFragmentActivityCreated(Bundle savedInstanceState) {
        super.onFragmentActivityCreated(savedInstanceState);
        // The detector is built on the SDK context, with VideoGestureListener handling double
        // taps.
        gestureDetector = new GestureDetector(CCGRoomSDKMgr.mContext, new VideoGestureListener());
    }

    /**
     * Binds the video container and attaches the touch listener.
     */
    @Override
    @SuppressLint("ClickableViewAccessibility")
    public void onViewCreated(View rootView, Bundle savedInstanceState) {
        super.onViewCreated(rootView, savedInstanceState);
        videoPlayerLayout = rootView.findViewById(R.id.ccgroomsdk__layout_room_video_player);
        // The container is dereferenced without a null check.
        videoPlayerLayout.setOnTouchListener(touchListener);
    }

    /**
     * Only in landscape, flips the direction plugin's controls to the opposite of its current
     * fullscreen flag; portrait taps do nothing.
     */
    private void toggleDirection() {
        Activity activity = getRoomFragment().getActivity();
        // Orientation is read from the room fragment's activity.
        if (DeviceInfo.isLandscape(activity)) {
            LandscapePlugin plugin = (LandscapePlugin)getPlugin("com.netease.ccgroomsdk.activity.plugin.RoomDirectionPlugin");
            if (plugin != null) {
                plugin.animateControls(!plugin.fullscreen);
            }
        }
    }

    /**
     * Asks the direction plugin to switch orientation; does nothing when the plugin is not found.
     */
    private void refreshDirection() {
        LandscapePlugin plugin = (LandscapePlugin)getPlugin("com.netease.ccgroomsdk.activity.plugin.RoomDirectionPlugin");
        if (plugin != null) {
            plugin.toggleOrientation();
        }
    }

    /**
     * Acts on double taps only; other gestures keep the default behaviour.
     */
    class VideoGestureListener extends GestureDetector.SimpleOnGestureListener {

        @Override
        public boolean onDoubleTapEvent(MotionEvent e) {
            // onDoubleTapEvent fires for the down, move and up of the second tap; checking
            // ACTION_UP switches orientation once per double tap.
            if (e.getAction() == MotionEvent.ACTION_UP) {
                refreshDirection();
            }
            return super.onDoubleTapEvent(e);
        }
    }

}
