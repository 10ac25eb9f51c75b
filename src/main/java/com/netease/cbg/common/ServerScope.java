package com.netease.cbg.common;

import com.netease.xyqcbg.setting.FilterViewSetting;

/**
 * Which servers a product's equip search covers, as the equip filter saves it
 * (EquipFilterServerHolder.saveFilterSettings): all servers, the current server, or servers that
 * can buy cross-server. Kept in the product's FilterViewSetting (allServerSelected,
 * isCurrentServerSelect), the flags ServerFilterHelper.isAllServerSelected reads.
 */
public class ServerScope {
    public final State state = new State();
    private final FilterViewSetting setting;

    public ServerScope(FilterViewSetting setting) {
        this.setting = setting;
    }

    public class State {
        public boolean isAllServers() {
            return setting.allServerSelected.isTrue();
        }

        public boolean isCurrentServer() {
            return setting.isCurrentServerSelect.isTrue();
        }
    }

    public void useAllServers() {
        setting.allServerSelected.setValue(true);
        setting.isCurrentServerSelect.setValue(false);
    }

    public void useCurrentServer() {
        setting.allServerSelected.setValue(false);
        setting.isCurrentServerSelect.setValue(true);
    }

    /** Cross-buy searches the servers whose items the chosen server can buy: neither all nor the current one. */
    public void useCrossBuy() {
        clearScope();
    }

    public void clearScope() {
        setting.allServerSelected.setValue(false);
        setting.isCurrentServerSelect.setValue(false);
    }
}
