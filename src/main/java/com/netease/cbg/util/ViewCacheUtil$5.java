package com.netease.cbg.util;

import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.asynclayoutinflater.view.AsyncLayoutInflater;

import com.netease.cbg.kylin.ThunderUtil;
import com.netease.cbg.kylin.model.Thunder;
import com.netease.cbg.viewholder.GenericViewHolder2;

/**
 * Inflate-finished callback that wraps each asynchronously inflated view in a GenericViewHolder2
 * and appends it to the viewHolders queue of its ViewCacheUtil.
 */
public class ViewCacheUtil$5 implements AsyncLayoutInflater.OnInflateFinishedListener {
    public static Thunder thunder;
    /**
     * The cache that receives the holders, set once by the constructor.
     */
    ViewCacheUtil viewCache;

    ViewCacheUtil$5(ViewCacheUtil viewCache) {
        this.viewCache = viewCache;
    }

    @Override
    public void onInflateFinished(@NonNull View view, int resid, @Nullable ViewGroup parent) {
        if (thunder != null) {
            Class[] types = {View.class, int.class, ViewGroup.class};
            if (ThunderUtil.canDrop(new Object[]{view, new Integer(resid), parent}, types, this, thunder, false, 3539)) {
                ThunderUtil.dropVoid(new Object[]{view, new Integer(resid), parent}, types, this, thunder, false, 3539);
                return;
            }
        }
        // Unlike the two EquipBeanViewHolder listeners, this one wraps the view in
        // GenericViewHolder2 directly; resid and parent are unused.
        this.viewCache.viewHolders.add(new GenericViewHolder2(view));
    }
}
