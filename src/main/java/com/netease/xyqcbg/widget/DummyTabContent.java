/*
 * Supplies `TabHost` with a new, empty `View` for every tab, ignoring the tag, unless the
 * `thunder` hook takes over the call.
 */
package com.netease.xyqcbg.widget;

import android.content.Context;
import android.view.View;
import android.widget.TabHost;

import com.netease.cbg.kylin.ThunderUtil;
import com.netease.cbg.kylin.model.Thunder;

/**
 * 创建空View
 */
public class DummyTabContent implements TabHost.TabContentFactory {
    /**
     * Held for the factory's lifetime and used as the context of each created view.
     */
    private Context mContext;

    public DummyTabContent(Context mContext) {
        this.mContext = mContext;
    }

    @Override
    public View createTabContent(String tag) {
        if (thunder != null) {
            Class[] argTypes = new Class[]{String.class};
            if (ThunderUtil.canDrop(new Object[]{tag}, argTypes, this, thunder, false, 5965)) {
                return (View) ThunderUtil.drop(new Object[]{tag}, argTypes, this, thunder, false, 5965);
            }
        }
        return new View(mContext);
    }

    public static Thunder thunder;
}
