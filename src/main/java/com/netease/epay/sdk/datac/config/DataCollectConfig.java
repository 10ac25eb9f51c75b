package com.netease.epay.sdk.datac.config;

import com.netease.epay.sdk.base.qconfig.IConfigFromJson;

import org.json.JSONObject;

/** "NEP_Batch_Hubble_Config": whether points are sent in batches, and how many per batch. */
public class DataCollectConfig implements IConfigFromJson {
    public int size = 6;
    public boolean enableBatchHubblePost;

    @Override
    public IConfigFromJson json(JSONObject json) {
        size = json.optInt("size", size);
        enableBatchHubblePost = json.optBoolean("enableBatchHubblePost", enableBatchHubblePost);
        return this;
    }
}
