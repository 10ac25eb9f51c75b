/*
 * Callback fired when the picker's delete cell is tapped.
 */
package com.netease.ccgroomsdk.activity.emotion.listener;

/**
 * 表情删除监听接口
 */
public interface EmotionDeleteListener {
    void onDelete();
}
