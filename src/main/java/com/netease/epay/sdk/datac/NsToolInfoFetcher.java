/*
 * Fetches a network-info text over HTTP in the background and hands it to the subclass through
 * onInfoReceived. fetch queues a GET on the client the caller passes in. Both the failure path and
 * the response path end by calling onInfoReceived with fetchedInfo. That value stays null unless a
 * successful response body was read.
 */
package com.netease.epay.sdk.datac;

import java.io.IOException;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

/**
 * description : fetch nstool network info; passes null when nothing was fetched
 */
public abstract class NsToolInfoFetcher {

    String fetchedInfo = null; // null until fetched

    public abstract void onInfoReceived(String info);

    private Callback callback = new Callback() {
        @Override
        public void onFailure(Call call, IOException e) {
            onInfoReceived(fetchedInfo);
        }

        @Override
        public void onResponse(Call call, Response response) {
            try {
                if (response.isSuccessful()) {
                    fetchedInfo = response.body().string();
                    System.out.println(fetchedInfo);
                } else {
                    // A non-success response is closed without being read, so its connection is
                    // released and fetchedInfo keeps its earlier value.
                    response.body().close();
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
            onInfoReceived(fetchedInfo);
        }
    };

    public final void fetch(OkHttpClient okHttpClient) {
        Request request = new Request.Builder().url("https://nstool.example/info.js").build();
        okHttpClient.newCall(request).enqueue(callback);
    }

}
