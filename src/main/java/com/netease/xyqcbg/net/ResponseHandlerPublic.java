package com.netease.xyqcbg.net;

import android.content.Context;

import org.json.JSONObject;

/**
 * A ResponseHandler whose onSuccess is public, so that code holding it can hand it a reply it got
 * through another request (ChannelCbgHuaweiHelper passes its check request's answer on to it).
 */
public abstract class ResponseHandlerPublic extends ResponseHandler {

    public ResponseHandlerPublic(Context context) {
        super(context);
    }

    @Override
    public abstract void onSuccess(JSONObject response);
}
