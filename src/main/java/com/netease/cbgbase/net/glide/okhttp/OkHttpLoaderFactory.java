package com.netease.cbgbase.net.glide.okhttp;

import com.bumptech.glide.integration.okhttp3.OkHttpUrlLoader;

import okhttp3.Call;

/**
 * Glide's OkHttp loader factory (okhttp3-integration) under the name the image loader uses: GlideUrl
 * loads go through the given OkHttp client.
 */
public class OkHttpLoaderFactory extends OkHttpUrlLoader.Factory {

    public OkHttpLoaderFactory(Call.Factory client) {
        super(client);
    }
}
