/*
 * Holds one row of the highlights grid: its view type and, for video rows, the playback model. The
 * one-argument constructor leaves the model null, as used for the trailing bottom row.
 */
package com.netease.ccgroomsdk.activity.highlights;

import com.netease.ccgroomsdk.controller.highlight.model.LivePlaybackModel;

public class HighlightItem {
    private int type;// 1 video_type, 2 bottom_type
    private LivePlaybackModel model;

    public HighlightItem(int type) {
        this.type = type;
    }

    public HighlightItem(int type, LivePlaybackModel model) {
        this.type = type;
        this.model = model;
    }

    public int getType() {
        return type;
    }

    public LivePlaybackModel getModel() {
        return model;
    }
}
