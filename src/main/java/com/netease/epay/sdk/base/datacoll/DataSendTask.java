/*
 * Base for background upload tasks: subclasses turn their input into a DataPoint array, convert it
 * with dataPoints2request and pass the result to sendRquest. sendRquest encrypts the text through
 * LoghubUtil and POSTs it to postUrl through one OkHttpClient that is shared by all tasks and has
 * a gzip interceptor. Nothing is sent while HB_key is empty. Each send makes up to two attempts
 * and returns true as soon as one response has a successful status.
 */
package com.netease.epay.sdk.base.datacoll;

import android.os.AsyncTask;
import android.text.TextUtils;

import com.netease.epay.sdk.base.okhttp.GzipRequestInterceptor;
import com.netease.epay.sdk.base.util.LoghubUtil;

import okhttp3.MediaType;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;

import java.io.IOException;
import java.util.concurrent.TimeUnit;

import tc.Logger;

public abstract class DataSendTask<T> extends AsyncTask<T, Integer, String> {
    protected static String postUrl = "https://collector.example";
    protected static String HB_key;

    /**
     * Created by the first task constructed and reused by every later task, so the interceptor and
     * timeouts are fixed at that point.
     */
    private static OkHttpClient sOkHttpClient;
    private static final MediaType contentType = MediaType.parse("text/plain; charset=UTF-8");

    private int retry = 0;
    private static final int RETRY_MAX = 1;

    DataSendTask() {
        if (sOkHttpClient == null) {
            sOkHttpClient = new OkHttpClient.Builder()
                    .addInterceptor(new GzipRequestInterceptor(true))
                    .connectTimeout(12, TimeUnit.SECONDS)
                    .readTimeout(8, TimeUnit.SECONDS)
                    .writeTimeout(8, TimeUnit.SECONDS)
                    .build();
        }
    }

    protected boolean sendRquest(String data) {
        // Returns false without touching the network; RamDataSendTask treats any false as a failed
        // send and saves the points to disk.
        if (TextUtils.isEmpty(HB_key)) {
            return false;
        }
        Logger.debug("DataSendTask_wrapData:" + data);
        String encryptData = LoghubUtil.buildEncryptedData(data);
        // An empty encryption result also counts as a failed send.
        if (TextUtils.isEmpty(encryptData)) {
            return false;
        }
        Response response = null;
        Request.Builder builder = new Request.Builder();
        builder.header("X-Content-Type", "application/json");
        builder.url(postUrl);
        builder.post(RequestBody.create(contentType, encryptData));
        boolean isOk = false;
        // retry is an instance field reset on each call, so each call to sendRquest gets at most
        // RETRY_MAX + 1 = 2 attempts.
        retry = 0;
        while (retry <= RETRY_MAX) {
            try {
                response = sOkHttpClient.newCall(builder.build()).execute();
                if (response != null) {
                    // isSuccessful covers only 2xx codes, so a 500 response counts as a failed
                    // attempt and triggers the retry.
                    isOk = response.isSuccessful();
                    Logger.debug("DataSendTask:code" + response.code() + "msg" + response.message());
                }
            } catch (IOException e) {
                e.printStackTrace();
                Logger.debug("DataSendTask:Exception:" + e.getMessage());
            } finally {
                // The response is closed after every attempt so its connection is released before
                // the next try.
                if (response != null) {
                    response.close();
                }
                // The return inside finally ends the loop on the first success; after an
                // IOException isOk stays false, so the attempt is counted and retried.
                if (!isOk) {
                    retry++;
                } else {
                    return true;
                }
            }
        }
        return isOk;
    }

    protected String dataPoints2request(DataPoint[] datapoints) {
        return LoghubUtil.buildData(datapoints);
    }
}
