/*
 * Base holder for rows that need a ProductFactory. initViewHolder runs only once a non-null
 * factory is present, whether it comes from the constructor or later from bindFactory.
 */
package com.netease.cbg.viewholder.common;

import android.view.View;

import com.netease.cbg.common.ProductFactory;
import com.netease.cbg.kylin.ThunderUtil;
import com.netease.cbg.kylin.model.Thunder;
import com.netease.cbgbase.adapter.AbsViewHolder;

@Deprecated
public class ProductFactoryAbsViewHolder extends AbsViewHolder {
    public static Thunder thunder;
    protected ProductFactory factory;


    public ProductFactoryAbsViewHolder(View view, ProductFactory factory) {
        super(view);
        // Any call to enableInitViewHolder made while super(view) runs sees factory as null, so
        // initialisation happens here once the factory is stored.
        if (factory != null) {
            this.factory = factory;
            initViewHolder();
        }
    }


    public void bindFactory(ProductFactory factory) {
        if (thunder != null && ThunderUtil.canDrop(new Object[]{factory}, new Class[]{ProductFactory.class}, this, thunder, false, 20398)) {
            ThunderUtil.dropVoid(new Object[]{factory}, new Class[]{ProductFactory.class}, this, thunder, false, 20398);
        } else {
            ThunderUtil.canTrace(20398);
            if (factory != null) {
                // A holder that still lacks a factory is initialised now and then
                // handleViewLifecycle is called. One that already has a factory only swaps it,
                // without running initViewHolder again. A null factory is ignored.
                if (!enableInitViewHolder()) {
                    this.factory = factory;
                    initViewHolder();
                    handleViewLifecycle();
                } else {
                    this.factory = factory;
                }
            }
        }
    }

    @Override
    protected boolean enableInitViewHolder() {
        return factory != null;
    }
}
