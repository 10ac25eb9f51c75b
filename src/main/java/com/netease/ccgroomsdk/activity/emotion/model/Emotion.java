/*
 * Serializable data for one emotion, which lets lists of emotions travel in Bundles. The type
 * field holds one of the three constants below. An emotion with a null tag can't be inserted and
 * gets no preview rectangle. gifResId is the image the preview shows, and a value of 0 shows no
 * preview.
 */
package com.netease.ccgroomsdk.activity.emotion.model;

import java.io.Serializable;

/***
 * 表情数据模型类
 */

public class Emotion implements Serializable {

    public static final int EMOTION_GAME = 1; //游戏表情

    public static final int EMOTION_SYS = 2; //系统表情

    public static final int EMOTION_VIP = 3; //VIP表情

    public int pngResId;
    public int gifResId;
    public String value;
    public boolean hide;
    public int sort;

    public String tag;

    public int type;

    /**
     * This only copies its arguments into a new instance and does no checking.
     */
    public static Emotion fromResource(int pngResId, int gifResId, String value, boolean hide, int sort, String tag, int type) {
        Emotion emotion = new Emotion();
        emotion.pngResId = pngResId;
        emotion.gifResId = gifResId;
        emotion.value = value;
        emotion.hide = hide;
        emotion.sort = sort;
        emotion.tag = tag;
        emotion.type = type;

        return emotion;
    }


}
