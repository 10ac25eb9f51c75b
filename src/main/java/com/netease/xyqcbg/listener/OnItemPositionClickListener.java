package com.netease.xyqcbg.listener;

import android.view.View;

/**
 * Told which item of a list or popup was tapped: its view and its position.
 */
public interface OnItemPositionClickListener {
    void onItemClick(View view, int position);
}
