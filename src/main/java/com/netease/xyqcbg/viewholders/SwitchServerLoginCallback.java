/*
 * Login callback created by SwitchServerConfirmListener. When selection starts, it resumes the
 * collect on the original view holder with the kept flags.
 */
package com.netease.xyqcbg.viewholders;

import com.netease.cbg.kylin.ThunderUtil;
import com.netease.cbg.kylin.model.Thunder;
import com.netease.xyqcbg.callback.FullSelectAdapter;

public class SwitchServerLoginCallback extends FullSelectAdapter {
    public static Thunder thunder;

    final SwitchServerConfirmListener outer;

    SwitchServerLoginCallback(SwitchServerConfirmListener outer) {
        this.outer = outer;
    }

    @Override
    public void onSelectStart() {
        if (thunder != null && ThunderUtil.canDrop(new Object[0], null, this, thunder, false, 6096)) {
            ThunderUtil.dropVoid(new Object[0], null, this, thunder, false, 6096);
            return;
        }
        // triedSwitchServer=true makes toggleCollect check the server again, so a login to a
        // server that still differs from the item's starts another check.
        outer.outer.outer.toggleCollect(outer.outer.collected, outer.outer.checkGrade, true, outer.outer.callback);
    }
}
