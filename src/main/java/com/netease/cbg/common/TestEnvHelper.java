package com.netease.cbg.common;

import android.text.TextUtils;

import org.json.JSONObject;

/** The test environments of the test server screen ("test_env_list" of the global config). */
public class TestEnvHelper {

    /** One test environment: its name and the suffix put before ".dev" in the dev hosts. */
    public static class TestEnv {
        public final String name;
        public final String suffix;

        public TestEnv(String name, String suffix) {
            this.name = name;
            this.suffix = suffix;
        }

        public static TestEnv parse(JSONObject json) {
            return new TestEnv(json.optString("name"), json.optString("suffix"));
        }
    }

    /** The base url of a host: as it is when it carries a scheme, else over http. */
    public static String getUrl(String host) {
        if (TextUtils.isEmpty(host)) {
            return "";
        }
        return host.contains("://") ? host : "http://" + host;
    }
}
