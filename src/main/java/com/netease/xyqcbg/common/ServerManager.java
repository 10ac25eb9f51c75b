package com.netease.xyqcbg.common;

import android.content.Context;

import com.netease.cbg.common.ProductFactory;
import com.netease.cbg.models.ServerArea;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * The game servers of the current product, grouped by area, read in the background from the
 * product's static files (config/app_server_list.json, see AppServerListConfig). Until the static
 * files are downloaded the list is empty.
 */
public class ServerManager {
    private static final ServerManager instance = new ServerManager();
    private volatile List<ServerArea> serverAreas = Collections.emptyList();
    private volatile boolean loading;

    public static ServerManager getInstance() {
        return instance;
    }

    public synchronized void loadServers(Context context) {
        if (loading) {
            return;
        }
        final ProductFactory product = ProductFactory.getCurrent();
        if (product == null) {
            return;
        }
        loading = true;
        new Thread(new Runnable() {
            @Override
            public void run() {
                try {
                    AppServerListConfig config = new AppServerListConfig(product.getIdentifier());
                    serverAreas = new ArrayList<>(config.serverAreas);
                } finally {
                    loading = false;
                }
            }
        }, "server-list").start();
    }

    /** The areas read so far; empty before loadServers finished or without static files. */
    public List<ServerArea> getServerAreas() {
        return serverAreas;
    }
}
