package com.netease.cc.common.okhttp.utils;

import android.content.Context;

import com.netease.ccgroomsdk.config.SDKConfig;

import java.io.IOException;

import okhttp3.Interceptor;
import okhttp3.Request;
import okhttp3.Response;

/**
 * Tells the server which client sends a request: "client-version" is the client type and the
 * host app's version name.
 */
public class ClientVersionUtils implements Interceptor {
    private final Context context;

    public ClientVersionUtils(Context context) {
        this.context = context.getApplicationContext();
    }

    public static String getClientVersion(Context context) {
        String version;
        try {
            version = context.getPackageManager().getPackageInfo(context.getPackageName(), 0).versionName;
        } catch (Exception e) {
            version = "";
        }
        return SDKConfig.getInstance().getClientType() + "/" + version;
    }

    @Override
    public Response intercept(Chain chain) throws IOException {
        Request request = chain.request().newBuilder()
                .header("client-version", getClientVersion(context))
                .build();
        return chain.proceed(request);
    }
}
