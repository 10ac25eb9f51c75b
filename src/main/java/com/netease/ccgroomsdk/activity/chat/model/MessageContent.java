/*
 * Holds one message's text in plain and spannable form, along with its style, the emotions it
 * contains, and start and end positions.
 */
package com.netease.ccgroomsdk.activity.chat.model;

import android.text.SpannableString;

import com.netease.ccgroomsdk.activity.emotion.model.EmotionInfo;

import java.util.ArrayList;
import java.util.List;

public class MessageContent {
    public MessageStyle style = new MessageStyle();
    public String plainText;
    public SpannableString spannableText;
    public List<EmotionInfo> emotions = new ArrayList<>();
    public int start;
    public int end;
}
