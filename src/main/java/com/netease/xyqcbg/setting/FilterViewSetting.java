/*
 * Stores one role's server filter state in a setting store named after the role id; "r1" gives
 * "r1_filter_view_setting". The two write methods each put a random UUID into
 * lastSelectedServerChangeTag. A reader that remembers the tag can then tell that a write happened
 * even when the stored value did not change. Both methods first let the static thunder hook handle
 * the call, and when it does they write nothing.
 */
package com.netease.xyqcbg.setting;

import com.netease.cbg.kylin.ThunderUtil;
import com.netease.cbg.kylin.model.Thunder;
import com.netease.cbgbase.setting.SettingStore;
import com.netease.cbgbase.setting.item.BooleanSetting;
import com.netease.cbgbase.setting.item.SettingString;
import com.netease.cbgbase.util.JsonUtil2;
import com.netease.xyqcbg.AppHolder;
import com.netease.xyqcbg.model.ServerTypeInfo;

import java.util.UUID;

public class FilterViewSetting extends SettingStore {
    public static Thunder thunder;

    /**
     * Starts false and becomes true on the first setCurrentServerSelect, so an explicit false can
     * be told apart from never set.
     */
    public final BooleanSetting isCurrentServerSetted = new BooleanSetting("key_is_current_server_setted", this, Boolean.FALSE);

    public final BooleanSetting isCurrentServerSelect = new BooleanSetting("key_is_current_server_select", this, Boolean.FALSE);

    public final SettingString lastSelectedServerInfo = new SettingString("key_last_selected_server_info", this);

    //最后选择的服务器改变时生成唯一值
    public final SettingString lastSelectedServerChangeTag = new SettingString("key_last_selected_server_change_tag", this, "no_change");

    //参数改变的标记
    public final SettingString argsChangeTag = new SettingString("key_args_change_tag", this, "no_change");

    //是否选中全部区服
    public final BooleanSetting allServerSelected = new BooleanSetting("key_all_server_selected", this);

    public FilterViewSetting(String roleImei) {
        super(AppHolder.getAppContext(), String.format("%s_filter_view_setting", roleImei));
    }

    public void setCurrentServerSelect(boolean selected) {
        if (thunder != null) {
            Class[] clsArray = new Class[]{boolean.class};
            if (ThunderUtil.canDrop(new Object[]{new Boolean(selected)}, clsArray, this, thunder, false, 5239)) {
                ThunderUtil.dropVoid(new Object[]{new Boolean(selected)}, clsArray, this, thunder, false, 5239);
                return;
            }
        }
        // The setted flag and the selection are written first and the new change tag last.
        isCurrentServerSetted.setTrue();
        isCurrentServerSelect.setValue(selected);
        lastSelectedServerChangeTag.setValue(UUID.randomUUID().toString());
    }

    public void saveLastSelectedServer(ServerTypeInfo lastSelectedServerTypeInfo) {
        if (thunder != null) {
            Class[] clsArray = new Class[]{ServerTypeInfo.class};
            if (ThunderUtil.canDrop(new Object[]{lastSelectedServerTypeInfo}, clsArray, this, thunder, false, 5241)) {
                ThunderUtil.dropVoid(new Object[]{lastSelectedServerTypeInfo}, clsArray, this, thunder, false, 5241);
                return;
            }
        }
        // The whole ServerTypeInfo is stored as one JSON string, so reading it back needs the
        // matching JSON parse.
        String lastSelectedServerInfoJsonStr = JsonUtil2.toJson2(lastSelectedServerTypeInfo);
        lastSelectedServerInfo.setValue(lastSelectedServerInfoJsonStr);
        lastSelectedServerChangeTag.setValue(UUID.randomUUID().toString());
    }

    /**
     * The "only this server" filter of the filter bar: on searches the own server, off selects all
     * servers (allServerSelected).
     */
    public void setFilterEnabled(boolean enabled) {
        // The value is inverted: enabled true stores allServerSelected as false. Unlike the two
        // methods above, this one writes no change tag and does not check the hook.
        allServerSelected.setValue(!enabled);
    }
}
