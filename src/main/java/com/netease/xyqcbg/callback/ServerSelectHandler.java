/*
 * Base callback for a server picker. A subclass overrides either form of onSelectSuccess. Unless
 * the static thunder hook takes the call, the two-argument form forwards to the one-argument form
 * and drops the filter view id. Cancel does nothing by default.
 */
package com.netease.xyqcbg.callback;

import com.netease.cbg.kylin.ThunderUtil;
import com.netease.cbg.kylin.model.Thunder;
import com.netease.cbg.models.Server;

public abstract class ServerSelectHandler {
    public static Thunder thunder;
    public void onSelectSuccess(Server selectedServer) {}

    /**
     * 选择服务器成功的回调
     *
     * @param selectedServer 选择的服务器
     * @param filterViewId 筛选视图id
     */
    public void onSelectSuccess(Server selectedServer, int filterViewId) {
        if (thunder != null) {
            Class[] clsArray = new Class[]{Server.class, Integer.TYPE};
            // canDrop decides whether the hook handles this call. When it does, dropVoid gets the
            // same boxed arguments and type array, and the one-argument callback is not reached.
            if (!ThunderUtil.canDrop(new Object[]{selectedServer, new Integer(filterViewId)}, clsArray, this, thunder, false, 5208)) {
                onSelectSuccess(selectedServer);
            } else {
                ThunderUtil.dropVoid(new Object[]{selectedServer, new Integer(filterViewId)}, clsArray, this, thunder, false, 5208);
            }
        } else {
            onSelectSuccess(selectedServer);
        }
    }

    public void onSelectCancel() {

    }
}
