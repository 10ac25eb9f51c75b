/*
 * Inflate-finished callback that appends each asynchronously inflated view, unwrapped, to the
 * cachedViews queue of its ViewCacheUtil. getCachedView later takes views from the front of that
 * queue.
 */
package com.netease.cbg.util;

import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.asynclayoutinflater.view.AsyncLayoutInflater;

import com.netease.cbg.kylin.ThunderUtil;
import com.netease.cbg.kylin.model.Thunder;

public class ViewCacheUtil$2 implements AsyncLayoutInflater.OnInflateFinishedListener {
    public static Thunder thunder;
    /**
     * The cache that receives views, fixed by the constructor.
     */
    ViewCacheUtil viewCache;

    ViewCacheUtil$2(ViewCacheUtil viewCache) {
        this.viewCache = viewCache;
    }

    @Override
    public void onInflateFinished(@NonNull View view, int resid, @Nullable ViewGroup parent) {
        if (thunder != null) {
            Class[] types = {View.class, int.class, ViewGroup.class};
            // This is an instance callback, so the listener itself is the target and false is the
            // flag; resid is boxed to fit the Object array.
            if (ThunderUtil.canDrop(new Object[]{view, new Integer(resid), parent}, types, this, thunder, false, 3536)) {
                ThunderUtil.dropVoid(new Object[]{view, new Integer(resid), parent}, types, this, thunder, false, 3536);
                return;
            }
        }
        this.viewCache.cachedViews.add(view);
    }
}
