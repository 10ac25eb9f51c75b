package com.netease.ccgroomsdk.activity.emotion.listener;

import android.text.SpannableString;

/**
 * Receives the chosen emotion as a span-bearing string, together with its Emotion type constant.
 */
public interface EmotionSelectListener {
    /**
     * 表情被选中回调接口
     *
     * @param s           表情对应的SpannableString
     * @param emotionType 表情类型
     */
    void onSelect(SpannableString s, int emotionType);
}
