/*
 * Plain record sent in a Message to describe a span touch: span data, message style and TextView.
 */
package com.netease.ccgroomsdk.activity.chat.spans;

import android.widget.TextView;

import com.netease.ccgroomsdk.activity.chat.model.MessageStyle;

/**
 * 被点击的span及其所在TextView的信息
 */
public class SpanHolder {
    public Object span;
    public MessageStyle message;
    public TextView textView;
}
