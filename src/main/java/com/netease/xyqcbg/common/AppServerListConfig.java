/*
 * Loads the app server list JSON under a base directory into a list of server areas. It answers
 * lookups for a server by id, by id and name, or by master flag, and says whether the current
 * game's server has cross servers. The constructor sets the config path and then calls reload, and
 * the lookups scan serverAreas area by area. Each method first offers the call to ThunderUtil
 * through the shared static thunder field and returns ThunderUtil's result when canDrop accepts
 * it.
 */
package com.netease.xyqcbg.common;

import android.text.TextUtils;

import com.netease.cbg.common.GameContext;
import com.netease.cbg.config.BaseConfig2;
import com.netease.cbg.kylin.ThunderUtil;
import com.netease.cbg.kylin.model.Thunder;
import com.netease.cbg.models.Server;
import com.netease.cbg.models.ServerArea;
import com.netease.cbgbase.util.JsonUtil2;
import com.netease.xyqcbg.activities.ServerListBase;

import java.io.IOException;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import org.json.JSONException;

public class AppServerListConfig extends BaseConfig2 {
    /**
     * Shared by all instances; while it is null, every method runs its own body.
     */
    public static Thunder thunder;
    public List<ServerArea> serverAreas = new ArrayList<ServerArea>();
    /**
     * Kept so hasCrossServers can obtain the GameContext for the same base directory.
     */
    private String baseDir;
    public AppServerListConfig(String base) {
        super(base + "/config/app_server_list.json");
        this.baseDir = base;
        reload();
    }

    @Override
    public void loadConfig() throws JSONException, IOException {
        // When the call is dropped, parsing is skipped and serverAreas keeps its previous list.
        if (thunder != null && ThunderUtil.canDrop(new Object[0], null, this, thunder, false, 4849)) {
            ThunderUtil.dropVoid(new Object[0], null, this, thunder, false, 4849);
            return;
        }
        super.loadConfig();
        // The new list is swapped in only at the end, so a JSONException mid-parse leaves the old
        // serverAreas in place.
        List<ServerArea> areas = new ArrayList<ServerArea>();

        // Each top-level value is a JSON string holding one area, which is parsed into a
        // ServerArea.
        Iterator<String> keys = configJson.keys();
        while (keys.hasNext()) {
            String key = keys.next();
            ServerArea area = JsonUtil2.<ServerArea>fromJson2(configJson.getString(key), ServerArea.class);
            // Copies the area's name and id onto each server, so a server returned by the lookups
            // carries its area.
            for (Server s : area.servers) {
                s.area_name = area.area_name;
                s.areaid = area.areaid;
            }
            areas.add(area);
        }
        serverAreas = areas;
    }

    // 根据serverid 获取服务器信息
    public Server getServerById(int serverid) {
        if (thunder != null) {
            Class[] types = {int.class};
            if (ThunderUtil.canDrop(new Object[]{new Integer(serverid)}, types, this, thunder, false, 4850)) {
                return (Server) ThunderUtil.drop(new Object[]{new Integer(serverid)}, types, this, thunder, false, 4850);
            }
        }
        // Guards against a null list; an empty list falls through the loops and also yields null.
        if (serverAreas == null) {
            return null;
        }
        // Returns the first match in area order, so a serverid listed in two areas resolves to the
        // earlier area.
        for (ServerArea area : serverAreas) {
            for (Server s : area.servers) {
                if (serverid == s.serverid) {
                    return s;
                }
            }
        }
        return null;
    }

    public Server getServerByIdAndName(int serverid, String server_name) {
        if (thunder != null) {
            Class[] types = {int.class, String.class};
            if (ThunderUtil.canDrop(new Object[]{new Integer(serverid), server_name}, types, this, thunder, false, 4851)) {
                return (Server) ThunderUtil.drop(new Object[]{new Integer(serverid), server_name}, types, this, thunder, false, 4851);
            }
        }
        if (serverAreas == null) {
            return null;
        }
        for (ServerArea area : serverAreas) {
            for (Server s : area.servers) {
                // TextUtils.equals treats two nulls as equal, so a null server_name matches a
                // server whose name is null.
                if (serverid == s.serverid && TextUtils.equals(server_name, s.server_name)) {
                    return s;
                }
            }
        }
        return null;
    }

    public Server getMasterServerById(int id) {
        if (thunder != null) {
            Class[] types = {int.class};
            if (ThunderUtil.canDrop(new Object[]{new Integer(id)}, types, this, thunder, false, 4852)) {
                return (Server) ThunderUtil.drop(new Object[]{new Integer(id)}, types, this, thunder, false, 4852);
            }
        }
        // For id 5 with both a plain entry and an is_master_name entry, only the master entry
        // matches.
        for (ServerArea area : serverAreas) {
            for (Server server : area.servers) {
                if (id == server.serverid && server.is_master_name) {
                    return server;
                }
            }
        }
        return null;
    }

    public Server getServerPreferMaster(int id) {
        if (thunder != null) {
            Class[] types = {int.class};
            if (ThunderUtil.canDrop(new Object[]{new Integer(id)}, types, this, thunder, false, 4853)) {
                return (Server) ThunderUtil.drop(new Object[]{new Integer(id)}, types, this, thunder, false, 4853);
            }
        }
        // If there is no master entry, it falls back to the first plain entry for the id, or null.
        Server server = getMasterServerById(id);
        return server != null ? server : getServerById(id);
    }

    public boolean hasCrossServers() {
        if (thunder != null && ThunderUtil.canDrop(new Object[0], null, this, thunder, false, 4854)) {
            return (Boolean) ThunderUtil.drop(new Object[0], null, this, thunder, false, 4854);
        }
        // Reads the server stored in this base directory's game data, then looks up its full entry
        // here.
        Server server = GameContext.obtain(baseDir).getGameData().getServer();
        if (ServerListBase.checkEmptyServer(server)) {
            return false;
        }
        Server serverInfo = getServerById(server.serverid);
        if (serverInfo == null) {
            return false;
        }
        if (serverInfo.cross_serverids == null || serverInfo.cross_serverids.size() == 0) {
            return false;
        }
        if (serverInfo.cross_serverids.size() == 1) {
            // A single entry counts only if it is another server: with serverid 10, the list [10]
            // gives false and [12] gives true.
            return serverInfo.cross_serverids.get(0) != server.serverid;
        }
        // Two or more entries count as cross servers even when one of them is the server's own id.
        return true;
    }
}
