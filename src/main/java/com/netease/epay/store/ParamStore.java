/*
 * Process-wide static holder that exposes a string map, a current value and an index through
 * read-only accessors; lookup yields null for an absent key.
 */
package com.netease.epay.store;

import java.util.HashMap;
import java.util.Map;

public class ParamStore {
    private static Map<String,String> cache = new HashMap<String, String>();
    private static String currentValue;
    private static int index;

    public static String lookup(String key){
        return cache.get(key);
    }

    public static String getCurrentValue() {
        return currentValue;
    }

    public static int getIndex(){
        return index;
    }

}
