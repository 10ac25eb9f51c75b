package com.netease.cbg.config;

/** Where a product's filter conditions are among the static files. */
public class FilterConditionPaths {

    /**
     * @param appFilter true for the app filter conditions (v2), false for the query conditions
     */
    public static String getPath(String product, boolean appFilter) {
        return product + (appFilter ? "/config/app_filter_condition.json" : "/config/query_conditions.json");
    }
}
