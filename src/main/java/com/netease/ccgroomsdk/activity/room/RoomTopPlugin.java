/*
 * Sets the room's status bar mode and keeps the gift banner container below the status bar on
 * notched screens. In portrait the container gets a top margin equal to the status bar height, and
 * in landscape that margin is removed again. A view tag records whether the margin is applied, so
 * repeated calls never stack it.
 */
package com.netease.ccgroomsdk.activity.room;

import android.os.Bundle;
import android.view.View;

import com.netease.cc.utils.DeviceInfo;
import com.netease.cc.utils.SystemUIUtils;
import com.netease.cc.utils.notch.NotchUtil;
import com.netease.cc.utils.statusbar.StatusBarUtil;
import com.netease.ccgroomsdk.CCGRoomSDKMgr;
import com.netease.ccgroomsdk.R;
import com.netease.ccgroomsdk.controller.roomplugin.RxRoomPlugin;

public class RoomTopPlugin extends RxRoomPlugin {
    /**
     * Same view id that GameBannerEffectPlugin plays its banners in; only its margin is changed
     * here.
     */
    private View svgaBannerContainer; //svga礼物横幅动画
    private View roomTopView; //房间top区域

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        bindViews(view);

        StatusBarUtil.setLightStatusBar(getRoomActivity(), false);
        // Only portrait gets the status bar mode and margin at creation. A view created in
        // landscape starts without a margin, and the landscape branch of applyNotchMargin leaves
        // it that way.
        if (DeviceInfo.isPortrait(getRoomActivity())) {
            StatusBarUtil.setStatusBarMode(roomTopView, CCGRoomSDKMgr.mContext, true, false);
            applyNotchMargin(svgaBannerContainer, true);
        }
    }

    @Override
    public void onDirectionChanged(boolean isLandscape) {
        super.onDirectionChanged(isLandscape);

        if (isLandscape) {
            // 能使用刘海 且 当前是横屏状态
            applyNotchMargin(svgaBannerContainer, false);
        } else {
            if (NotchUtil.hasNotch()) {
                SystemUIUtils.hideStatusBar3(getRoomActivity());
            }
            StatusBarUtil.setLightStatusBar(getRoomActivity(), false);
            // 横竖屏都加状态栏
            applyNotchMargin(svgaBannerContainer, true);
        }
        //状态栏处理
        StatusBarUtil.setStatusBarMode(roomTopView, getRoomActivity(), true, isLandscape);
        // 用于处理刘海屏 适配
        NotchUtil.setNotchMode(isLandscape, getRoomActivity());
    }

    //刘海屏 横屏适配
    public static void applyNotchMargin(View view, boolean isInNotchPortrait) {
        // Devices without a notch are left untouched in both orientations.
        if (view == null) {
            return;
        }
        // 不能使用刘海 或者
        // 横屏时 不使用刘海 则应让view留出距顶部statusbar高度的空间
        if (NotchUtil.hasNotch()) {
            // A missing tag counts as no margin added. Example with a status bar height of 60: the
            // first portrait call adds 60 and tags true, later portrait calls do nothing, a
            // landscape call adds -60 and tags false, and a landscape call on an untagged view
            // does nothing.
            Boolean hadInMargin = (Boolean) view.getTag(R.id.notch_add_margin_in_view);
            if (hadInMargin == null) {
                hadInMargin = false;
            }

            if (isInNotchPortrait && !hadInMargin) {
                NotchUtil.addMargin(
                        view, 0, StatusBarUtil.getStatusBarHeight(), 0, 0);
                view.setTag(R.id.notch_add_margin_in_view, true);
            } else if (!isInNotchPortrait && hadInMargin) {
                NotchUtil.addMargin(
                        view, 0, -StatusBarUtil.getStatusBarHeight(), 0, 0);
                view.setTag(R.id.notch_add_margin_in_view, false);
            }
        }
    }

    private void bindViews(View rootView) {
        roomTopView = rootView.findViewById(R.id.ccgroomsdk__layout_room_top);
        svgaBannerContainer = rootView.findViewById(R.id.ccgroomsdk__layout_svga_banner_effect_container);
    }
}
