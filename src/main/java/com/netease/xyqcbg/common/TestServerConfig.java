package com.netease.xyqcbg.common;

import org.json.JSONArray;
import org.json.JSONException;

/**
 * The product's test servers (测试服), a JSON array of server ids as the product config holds it:
 * items cannot be bought between a test server and a normal one.
 */
public class TestServerConfig {

    private final String serverIdsJson;

    public TestServerConfig(String serverIdsJson) {
        this.serverIdsJson = serverIdsJson;
    }

    public boolean isTestServer(int serverId) throws JSONException {
        if (serverIdsJson == null || serverIdsJson.isEmpty()) {
            return false;
        }
        JSONArray serverIds = new JSONArray(serverIdsJson);
        for (int i = 0; i < serverIds.length(); i++) {
            if (serverIds.getInt(i) == serverId) {
                return true;
            }
        }
        return false;
    }
}
