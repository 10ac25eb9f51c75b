/*
 * Adds a GlSurfaceView bubble to the room's root layout when AppConfig.getSettingStringC() is
 * empty, and removes it once a GlSurfaceCreatedEvent arrives. The plugin listens for that event
 * only between onStart and onStop.
 */
package com.netease.ccgroomsdk.activity.room;

import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import com.netease.cc.utils.EventBusHelper;
import com.netease.cc.utils.StringUtil;
import com.netease.ccgroomsdk.activity.gl.GlSurfaceCreatedEvent;
import com.netease.ccgroomsdk.activity.gl.GlSurfaceView;
import com.netease.ccgroomsdk.config.AppConfig;
import com.netease.ccgroomsdk.controller.roomplugin.RoomPlugin;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class OverlayPlugin extends RoomPlugin {
    /**
     * The room root, cast to RelativeLayout in onViewCreated; it must be set before addBubble and
     * the event handler use it.
     */
    private RelativeLayout container;

    private GlSurfaceView bubbleView;

    @Override
    public void onStart() {
        super.onStart();
        EventBusHelper.register(this);
    }

    @Override
    public void onStop() {
        super.onStop();
        EventBusHelper.unregister(this);
    }

    @Override
    public void onViewCreated(View root, Bundle savedInstanceState) {
        super.onViewCreated(root, savedInstanceState);
        container = (RelativeLayout) root;
        addBubble();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(GlSurfaceCreatedEvent event){
        // The bubble is removed only once; after it is nulled, later events do nothing until
        // addBubble runs again.
        if(bubbleView != null) {
            container.removeView(bubbleView);
            bubbleView = null;
        }
    }

    private void addBubble() {
        // 仅在配置为空时添加
        if (StringUtil.isEmptyOrNull(AppConfig.getSettingStringC())) {
            // The view is reused if it survived; it is detached from any earlier parent before
            // being added again.
            if (bubbleView == null) {
                bubbleView = new GlSurfaceView(getRoomActivity());
            }
            if (bubbleView.getParent() instanceof ViewGroup) {
                ((ViewGroup) bubbleView.getParent()).removeView(bubbleView);
            }
            container.addView(bubbleView);
        }
    }
}
