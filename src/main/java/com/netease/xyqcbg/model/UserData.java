/*
 * Exposes one static accessor that returns the product factory's page strategy as a
 * UserDataLoader, unless the static hook intercepts the call.
 */
package com.netease.xyqcbg.model;

import com.netease.cbg.common.ProductFactory;
import com.netease.cbg.kylin.ThunderUtil;
import com.netease.cbg.kylin.model.Thunder;
import com.netease.cbg.userdata.UserDataLoader;

public class UserData {
    // Hotfix hook; when set, calls may be redirected through ThunderUtil
    public static Thunder thunder;

    public static UserDataLoader get() {
        if (thunder != null && ThunderUtil.canDrop(new Object[0], null, null, thunder, true, 7364)) {
            return (UserDataLoader) ThunderUtil.drop(new Object[0], null, null, thunder, true, 7364);
        }
        // Yields null when no ProductFactory instance exists.
        return ProductFactory.getInstance() == null ? null : ProductFactory.getInstance().getPageStrategy();
    }
}
