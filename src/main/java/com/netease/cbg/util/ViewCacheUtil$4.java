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
 * and appends it to the adapterHolders queue of its ViewCacheUtil. getCachedAdapterHolder removes
 * entries from the front.
 */
public class ViewCacheUtil$4 implements AsyncLayoutInflater.OnInflateFinishedListener {
    public static Thunder thunder;
    /**
     * The cache that receives adapter holders, set once by the constructor.
     */
    ViewCacheUtil viewCache;

    ViewCacheUtil$4(ViewCacheUtil viewCache) {
        this.viewCache = viewCache;
    }

    @Override
    public void onInflateFinished(@NonNull View view, int resid, @Nullable ViewGroup parent) {
        if (thunder != null) {
            Class[] types = {View.class, int.class, ViewGroup.class};
            if (ThunderUtil.canDrop(new Object[]{view, new Integer(resid), parent}, types, this, thunder, false, 3538)) {
                ThunderUtil.dropVoid(new Object[]{view, new Integer(resid), parent}, types, this, thunder, false, 3538);
                return;
            }
        }
        // When the hook is unset or declines, each finished view becomes one holder here; resid
        // and parent are ignored.
        this.viewCache.adapterHolders.add(new EquipBeanViewHolder(view));
    }
}
