package com.netease.ccgroomsdk.activity.chat.spans;

import com.netease.cc.utils.DimenUtils;

/**
 * One face (emoji, custom face, badge image) inside a chat line: its kind, the text range it
 * replaces and the image url.
 */
public class FaceSpanInfo {
    /** Edge length of square faces (type 4), in pixels. */
    public static int faceSize = DimenUtils.dp(20);

    public final int type;
    public final int start;
    public final int end;
    public final String url;

    public FaceSpanInfo(int type, int start, int end, String url) {
        this.type = type;
        this.start = start;
        this.end = end;
        this.url = url;
    }
}
