/*
 * Plain holder of a label, a resource id and a count, all set by the constructor.
 */
package com.netease.ccgroomsdk.activity.emotion.model;

public class EmotionInfo {

    public String label;

    public int resId;

    public int count;

    public EmotionInfo(String label, int resrId, int count) {
        this.label = label;
        this.resId = resrId;
        this.count = count;
    }

}
