package com.netease.cbg.config;

import com.netease.cbg.models.Server;
import com.netease.cbg.models.ServerArea;
import com.netease.xyqcbg.common.AppServerListConfig;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

/** A game's areas and servers (its app_server_list.json), looked up by server and by area. */
public class ServerRepository extends AppServerListConfig {

    public ServerRepository(String gameName) {
        super(gameName);
    }

    public Server getServer(int serverId) {
        return getServerById(serverId);
    }

    public Server findServerById(int serverId) {
        return getServerById(serverId);
    }

    /** The areas whose every server is among the given servers. */
    public List<ServerArea> getCompleteAreas(List<Server> servers) {
        Set<Integer> selected = new HashSet<>();
        for (Server server : servers) {
            selected.add(server.serverid);
        }
        List<ServerArea> complete = new ArrayList<>();
        for (ServerArea area : serverAreas) {
            if (area.servers == null || area.servers.isEmpty()) {
                continue;
            }
            boolean all = true;
            for (Server server : area.servers) {
                if (!selected.contains(server.serverid)) {
                    all = false;
                    break;
                }
            }
            if (all) {
                complete.add(area);
            }
        }
        return complete;
    }
}
