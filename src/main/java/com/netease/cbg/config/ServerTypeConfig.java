package com.netease.cbg.config;

import com.netease.cbgbase.staticfile.config.ListConfig;

import org.json.JSONObject;

import java.util.List;

/**
 * The server-type choices of a product's equip filter: "server_type_options" of its config file,
 * [{"name": "...", "type": n}, ...]. EquipFilterServerHolder shows them in place of its built-in
 * migration/classic options when the list is not empty; the chosen type goes to the query as
 * "server_type".
 */
public class ServerTypeConfig {
    public static class Option {
        private final String name;
        private final int type;

        public Option(String name, int type) {
            this.name = name;
            this.type = type;
        }

        public String getName() {
            return name;
        }

        public int getType() {
            return type;
        }
    }

    private final ListConfig<Option> serverTypeOptions;

    public ServerTypeConfig(ProductConfig config) {
        serverTypeOptions = new ListConfig<>("server_type_options", config, (array, index) -> {
            JSONObject item = array.getJSONObject(index);
            return new Option(item.optString("name"), item.optInt("type"));
        });
    }

    public List<Option> getServerTypeOptions() {
        return serverTypeOptions.getList();
    }
}
