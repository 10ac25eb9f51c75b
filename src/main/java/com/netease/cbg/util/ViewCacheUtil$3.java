package com.netease.cbg.util;

import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.asynclayoutinflater.view.AsyncLayoutInflater;

import com.netease.cbg.kylin.ThunderUtil;
import com.netease.cbg.kylin.model.Thunder;
import com.netease.cbg.viewholder.EquipBeanViewHolder;

/**
 * Inflate-finished callback that wraps each asynchronously inflated view in an EquipBeanViewHolder
 * and appends it to the holders queue of its ViewCacheUtil. getCachedHolder drains that queue from
 * the front.
 */
public class ViewCacheUtil$3 implements AsyncLayoutInflater.OnInflateFinishedListener {
    public static Thunder thunder;
    /**
     * The cache that receives holders, fixed by the constructor.
     */
    ViewCacheUtil viewCache;

    ViewCacheUtil$3(ViewCacheUtil viewCache) {
        this.viewCache = viewCache;
    }

    @Override
    public void onInflateFinished(@NonNull View view, int resid, @Nullable ViewGroup parent) {
        if (thunder != null) {
            Class[] types = {View.class, int.class, ViewGroup.class};
            if (ThunderUtil.canDrop(new Object[]{view, new Integer(resid), parent}, types, this, thunder, false, 3537)) {
                ThunderUtil.dropVoid(new Object[]{view, new Integer(resid), parent}, types, this, thunder, false, 3537);
                return;
            }
        }
        // When thunder is unset or canDrop declines, every finished view ends up here; resid and
        // parent are not used.
        this.viewCache.holders.add(new EquipBeanViewHolder(view));
    }
}
