package com.netease.epay.sdk.datac;

import com.netease.epay.sdk.datac.soldier.Watch;

import java.util.HashMap;
import java.util.Map;

/** A record that carries extra typed values besides the string pairs. */
public class ExpandWatch extends Watch {
    private final Map<String, Object> expandMap = new HashMap<>();

    public Map<String, Object> getExpandMap() {
        return expandMap;
    }
}
