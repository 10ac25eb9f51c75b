/*
 * Base holder that keeps a GameContext in homeData and runs the subclass's initViewHolder once,
 * when the first non-null context arrives through the constructor or setHomeData.
 * enableInitViewHolder reports whether a context is already stored.
 */
package com.netease.cbg.viewholder.common;

import android.view.View;

import com.netease.cbg.common.GameContext;
import com.netease.cbg.kylin.ThunderUtil;
import com.netease.cbg.kylin.model.Thunder;
import com.netease.cbgbase.adapter.CommonHolder;

public class BaseBeanViewHolder extends CommonHolder {
    // Hotfix hook: when set, a patch may replace the body of a method.
    public static Thunder thunder;

    protected GameContext homeData;

    public BaseBeanViewHolder(View view, GameContext homeData) {
        super(view);
        if (homeData != null) {
            this.homeData = homeData;
            initViewHolder();
        }
    }

    public void setHomeData(GameContext homeData) {
        if (thunder != null) {
            Class[] paramTypes = {GameContext.class};
            if (ThunderUtil.canDrop(new Object[]{homeData}, paramTypes, this, thunder, false, 3909)) {
                ThunderUtil.dropVoid(new Object[]{homeData}, paramTypes, this, thunder, false, 3909);
                return;
            }
        }
        if (homeData != null) {
            // This is false only while no context is stored, so the first non-null context
            // triggers initViewHolder and later ones just replace homeData without rebuilding
            // views. A null argument changes nothing.
            if (!enableInitViewHolder()) {
                this.homeData = homeData;
                initViewHolder();
            } else {
                this.homeData = homeData;
            }
        }
    }

    @Override
    protected boolean enableInitViewHolder() {
        return homeData != null;
    }
}
