package com.netease.cc.utils;

import android.content.Context;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

/**
 * A GridLayoutManager that logs (instead of crashing on) the RecyclerView's "inconsistency
 * detected" errors, which a data change during layout can raise.
 */
public class CatchLayoutCrashGridLayoutManager extends GridLayoutManager {
    public CatchLayoutCrashGridLayoutManager(Context context, int spanCount) {
        super(context, spanCount);
    }

    @Override
    public void onLayoutChildren(RecyclerView.Recycler recycler, RecyclerView.State state) {
        try {
            super.onLayoutChildren(recycler, state);
        } catch (IndexOutOfBoundsException e) {
            com.netease.cc.common.log.Log.error("CatchLayoutCrashGridLayoutManager", "onLayoutChildren", e, false);
        }
    }
}
