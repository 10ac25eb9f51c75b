/*
 * Switches an activity window between normal and immersive full-screen system UI by orientation.
 * Both public methods call setImmersiveMode and then setNavigationHidden. Each reads the decor
 * view's current system UI flags, adds or clears its own set and writes them back, so unrelated
 * flags survive. The order matters because setNavigationHidden clears the LAYOUT_STABLE flag that
 * setImmersiveMode adds.
 */
package com.netease.ccgroomsdk.activity.fullscreen;

import android.app.Activity;
import android.content.res.Configuration;
import android.os.Build;
import android.view.View;
import android.view.Window;

import androidx.annotation.NonNull;

import com.netease.cc.utils.DeviceInfo;
import com.netease.cc.utils.statusbar.StatusBarUtil;

public class FullscreenHelper {
    private Activity activity;

    public FullscreenHelper(@NonNull Activity activity){
        this.activity = activity;
    }

    public void onConfigurationChanged(Configuration newConfig){
        if(newConfig.orientation == Configuration.ORIENTATION_PORTRAIT){
            StatusBarUtil.setLightStatusBar(activity, false);
        }
        // Any non-portrait orientation turns both on. Entering ends with LAYOUT_HIDE_NAVIGATION,
        // HIDE_NAVIGATION, LAYOUT_FULLSCREEN, FULLSCREEN and, on KitKat and later,
        // IMMERSIVE_STICKY, without LAYOUT_STABLE; leaving clears them all.
        setImmersiveMode(newConfig.orientation != Configuration.ORIENTATION_PORTRAIT);
        setNavigationHidden(newConfig.orientation != Configuration.ORIENTATION_PORTRAIT);

        // Reapplies setLightStatusBar(activity, false) when DeviceInfo.isLowSpeedNetwork returns
        // true for the requested orientation.
        if(DeviceInfo.isLowSpeedNetwork(activity.getRequestedOrientation())){
            StatusBarUtil.setLightStatusBar(activity, false);
        }
    }

    public void updateScreenMode(){
        // Works from the requested orientation rather than a Configuration, so it can run outside
        // a configuration change; setLightStatusBar(activity, false) is applied in every case.
        boolean isVertical = DeviceInfo.isLowSpeedNetwork(activity.getRequestedOrientation());
        setImmersiveMode(!isVertical);
        setNavigationHidden(!isVertical);
        StatusBarUtil.setLightStatusBar(activity, false);
    }

    /**
     * 设置沉浸式
     *
     * @param isImmersive 要沉浸式吗
     */
    private void setImmersiveMode(boolean isImmersive){
        Window window = activity.getWindow();
        // A missing window or decor view makes this a no-op.
        if(window != null){
            View decorView = window.getDecorView();
            if(decorView != null){
                int snvFlags = decorView.getSystemUiVisibility();
                if(isImmersive){      //进入横屏沉浸式
                    snvFlags = snvFlags | View.SYSTEM_UI_FLAG_LAYOUT_STABLE | View.
                            SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION | View.SYSTEM_UI_FLAG_HIDE_NAVIGATION;
                    // IMMERSIVE_STICKY exists only from KitKat, hence the version check in both
                    // branches here and in setNavigationHidden.
                    if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT){
                        snvFlags |= View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY;
                    }
                }else{     //退出横屏沉浸式
                    snvFlags = snvFlags & ~View.SYSTEM_UI_FLAG_LAYOUT_STABLE & ~View
                            .SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION & ~View
                            .SYSTEM_UI_FLAG_HIDE_NAVIGATION;
                    if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT){
                        snvFlags &= ~View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY;
                    }
                }
                decorView.setSystemUiVisibility(snvFlags);
            }
        }
    }

    /**
     * 设置全屏
     *
     * @param isHidden true代表隐藏，false代表显示
     */
    private void setNavigationHidden(boolean isHidden){
        Window window = activity.getWindow();
        if(window != null){
            View decorView = window.getDecorView();
            if(decorView != null){
                int decorFlags = decorView.getSystemUiVisibility();
                if(isHidden){
                    decorFlags = (decorFlags & ~View.SYSTEM_UI_FLAG_LAYOUT_STABLE) | View.
                            SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN | View.SYSTEM_UI_FLAG_FULLSCREEN;
                    if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT){
                        decorFlags |= View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY;
                    }
                }else{
                    decorFlags = decorFlags & ~View.SYSTEM_UI_FLAG_LAYOUT_STABLE & ~View
                            .SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN & ~View.SYSTEM_UI_FLAG_FULLSCREEN;
                    if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT){
                        decorFlags &= ~View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY;
                    }
                }
                decorView.setSystemUiVisibility(decorFlags);
            }
        }
    }
}
