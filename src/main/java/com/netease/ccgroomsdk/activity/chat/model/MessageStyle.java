/*
 * The text style of a message, which defaults to white with font style 1.
 */
package com.netease.ccgroomsdk.activity.chat.model;

import android.graphics.Color;

public class MessageStyle {
    public String fontFamily;
    public int color = Color.WHITE;
    public int fontStyle = 1;
}
