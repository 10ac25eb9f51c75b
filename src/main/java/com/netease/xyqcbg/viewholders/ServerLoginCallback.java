/*
 * Login callback created by ServerConfirmListener. When selection starts, it calls toggleCollect
 * again on the view holder reached through the chain of outer references.
 */
package com.netease.xyqcbg.viewholders;

import com.netease.cbg.kylin.ThunderUtil;
import com.netease.cbg.kylin.model.Thunder;
import com.netease.xyqcbg.callback.FullSelectAdapter;

public class ServerLoginCallback extends FullSelectAdapter {
    public static Thunder thunder;

    final ServerConfirmListener outer;

    ServerLoginCallback(ServerConfirmListener outer) {
        this.outer = outer;
    }

    @Override
    public void onSelectStart() {
        if (thunder != null && ThunderUtil.canDrop(new Object[0], null, this, thunder, false, 6098)) {
            ThunderUtil.dropVoid(new Object[0], null, this, thunder, false, 6098);
            return;
        }
        // triedSwitchServer is true, so the server check runs again against the now current server
        // and passes on when the ids match. collected and the guided flag come from the original
        // call.
        outer.outer.outer.toggleCollect(
                outer.outer.collected,
                outer.outer.checkGrade,
                true,
                outer.outer.callback
        );
    }
}
