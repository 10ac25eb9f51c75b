/*
 * Keeps the network callbacks of one CbgBaseActivity so they can be replayed: addCallback collects
 * them in a set, runCallbacksAgain calls runAgain on each and empties the set, and clearCallbacks
 * empties it without running them. The activity also serves as the context and as the source of
 * the GameContext.
 */
package com.netease.cbg.network.check;

import android.content.Context;

import com.netease.cbg.activities.CbgBaseActivity;
import com.netease.cbg.common.GameContext;
import com.netease.cbg.kylin.ThunderUtil;
import com.netease.cbg.kylin.model.Thunder;
import com.netease.xyqcbg.net.ProgressNetCallback;

import java.util.HashSet;
import java.util.Set;

import org.json.JSONObject;

public class ActivityRequest {

    // 热修复补丁入口，非空时补丁可接管下列方法
    public static Thunder thunder;

    protected CbgBaseActivity activity;

    /**
     * A HashSet, so a callback added twice is held, and replayed, only once, in no defined order.
     */
    private Set<ProgressNetCallback> callbacks;

    /**
     * Returns the held activity typed as a Context.
     */
    public Context getContext3() {
        return activity;
    }

    public ActivityRequest(CbgBaseActivity activity) {
        this.activity = activity;
        callbacks = new HashSet<>();
    }

    public void addCallback(ProgressNetCallback callback, JSONObject responseJson) {
        if (thunder != null) {
            Class[] cs = {ProgressNetCallback.class, JSONObject.class};
            if (ThunderUtil.canDrop(new Object[]{callback, responseJson}, cs, this, thunder, false, 3013)) {
                ThunderUtil.dropVoid(new Object[]{callback, responseJson}, cs, this, thunder, false, 3013);
                return;
            }
        }
        callbacks.add(callback);
    }

    public void onDestroy() {
    }

    /** Lets go of the request's page: the same as onDestroy. */
    public void release() {
        onDestroy();
    }

    protected void clearCallbacks() {
        if (thunder != null && ThunderUtil.canDrop(new Object[0], null, this, thunder, false, 3014)) {
            ThunderUtil.dropVoid(new Object[0], null, this, thunder, false, 3014);
            return;
        }
        callbacks.clear();
    }

    protected GameContext getProductFactory() {
        if (thunder != null && ThunderUtil.canDrop(new Object[0], null, this, thunder, false, 3015)) {
            return (GameContext) ThunderUtil.drop(new Object[0], null, this, thunder, false, 3015);
        }
        return activity.getProductFactory();
    }

    protected void runCallbacksAgain() {
        if (thunder != null && ThunderUtil.canDrop(new Object[0], null, this, thunder, false, 3016)) {
            ThunderUtil.dropVoid(new Object[0], null, this, thunder, false, 3016);
            return;
        }
        // Null entries are skipped. The set is cleared only after the loop, so it is not changed
        // while being iterated, and each held callback runs once until it is added again.
        for (ProgressNetCallback callback : callbacks) {
            if (callback != null) {
                callback.runAgain();
            }
        }
        callbacks.clear();
    }


}
