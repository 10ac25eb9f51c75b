/*
 * Carries the settings that DATrackUtil.init reads directly from its fields: the key, batching
 * flag, flush size, wrapper class and debug flag.
 */
package com.netease.epay.sdk.datac;

import com.netease.epay.sdk.base.datacoll.BaseDataPointWrapper;

public class DataCollectInit {

    protected String hub_key;
    protected boolean enableBatchHubble;
    protected int flushSize;
    protected boolean debug = false;
    protected Class<? extends BaseDataPointWrapper> dpWrapperClass;

    /**
     * Throws on a null key or wrapper class, so a constructed config always has both set;
     * flushSize is stored unchecked.
     */
    public DataCollectInit(String hub_key, boolean enableBatchHubble, int flushSize,
                           Class<? extends BaseDataPointWrapper> dpWrapperClass) {
        if (null == hub_key) {
            throw new RuntimeException("DataCollectConfig param: hub_key cannot be null");
        }
        if (null == dpWrapperClass) {
            throw new RuntimeException("DataCollectConfig param: dpWrapperClass cannot be null");

        }
        this.hub_key = hub_key;
        this.enableBatchHubble = enableBatchHubble;
        this.flushSize = flushSize;
        this.dpWrapperClass = dpWrapperClass;
    }

    /**
     * Debug output stays off unless this is called with true before init reads the config.
     */
    public void debug(boolean debug) {
        this.debug = debug;
    }
}
