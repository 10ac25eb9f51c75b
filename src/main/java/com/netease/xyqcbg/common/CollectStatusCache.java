package com.netease.xyqcbg.common;

import java.util.HashMap;
import java.util.Map;

/**
 * The collect state the user last set on an item's detail page, by server id and ordersn, kept
 * for the rest of the process so pages opened later see the new state before their lists reload.
 */
public class CollectStatusCache {

    private static final Map<String, Boolean> collected = new HashMap<>();

    public static synchronized void setCollected(int serverId, String gameOrdersn, boolean isCollected) {
        collected.put(serverId + "_" + gameOrdersn, isCollected);
    }
}
