package com.netease.ccgroomsdk.activity.effect;

import android.view.View;

/**
 * 播放动效监听接口
 */
public interface EffectListener{
    /** 播放开始 */
    void onEffectStart(View animationView);

    /** 播放结束 */
    void onEffectEnd(View animationView);
}
