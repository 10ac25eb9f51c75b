/*
 * Base for list loaders that let an outside Callback watch each loaded page and vote on whether
 * more items are needed. onDataLoaded runs the base handling first and then passes the items and
 * raw JSON to the callback. In hasEnoughItems a callback's true is final; otherwise the base class
 * decides.
 */
package com.netease.xyqcbg.equiplist;

import android.content.Context;

import com.netease.cbg.equality.Callback;
import com.netease.cbg.kylin.ThunderUtil;
import com.netease.cbg.kylin.model.Thunder;
import com.netease.cbgbase.adapter.SimpleListAdapter;

import java.util.List;

import org.json.JSONObject;

public abstract class CallbackListLoader<T> extends BaseListView<T> {
    public static Thunder thunder;
    private Callback<T> callback;

    public CallbackListLoader(Context context, SimpleListAdapter adapter) {
        super(context, adapter);
    }

    public void setCallback(Callback callback) {
        this.callback = callback;
    }

    @Override
    protected void onDataLoaded(List<T> items, JSONObject data) {
        if (thunder != null) {
            Class[] parameterTypes = new Class[]{List.class, JSONObject.class};
            // When the static thunder is set and ThunderUtil.canDrop accepts this call,
            // ThunderUtil runs it and the body here is skipped; every method in these files opens
            // with the same guard.
            if (ThunderUtil.canDrop(new Object[]{items, data}, parameterTypes, this, thunder, false, 7814)) {
                ThunderUtil.dropVoid(new Object[]{items, data}, parameterTypes, this, thunder,
                        false, 7814);
                return;
            }
        }
        super.onDataLoaded(items, data);
        if (callback != null) {
            callback.onDataLoaded(items, data);
        }
    }

    @Override
    protected boolean hasEnoughItems() {
        if (thunder != null && ThunderUtil.canDrop(new Object[0], null, this, thunder, false,
                7815)) {
            return (Boolean) ThunderUtil.drop(new Object[0], null, this, thunder, false, 7815);
        }
        // A missing callback counts as false, so the result then comes from super alone.
        boolean canScroll = callback != null && callback.hasEnoughItems();
        return canScroll ? true : super.hasEnoughItems();
    }
}
