/*
 * Static shortcut to the shared guide setting store. It returns GuideSetting.getInstance unless
 * the static thunder hook supplies the object.
 */
package com.netease.xyqcbg.setting;

import com.netease.cbg.kylin.ThunderUtil;
import com.netease.cbg.kylin.model.Thunder;

@Deprecated
public class SettingsAccessor {
    public static Thunder thunder;

    public static GuideSetting getGuideSetting() {
        if (thunder != null && ThunderUtil.canDrop(new Object[0], null, null, thunder, true, 5242)) {
            return (GuideSetting) ThunderUtil.drop(new Object[0], null, null, thunder, true, 5242);
        }
        return GuideSetting.getInstance();
    }
}
