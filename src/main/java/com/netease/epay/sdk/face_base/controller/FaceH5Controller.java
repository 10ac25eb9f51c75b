/*
 * Drives an H5 face check: start saves the context and opens a transparent activity, and deal
 * later routes each event. A success while isFaceFetchSuccess is false opens a result-fetching
 * activity with that saved context, so start must run first; failures, or successes once the flag
 * is set, go to the base controller.
 */
package com.netease.epay.sdk.face_base.controller;

import android.content.Context;

import androidx.annotation.Keep;

import com.netease.epay.sdk.base.event.BaseEvent;
import com.netease.epay.sdk.base.util.JumpUtil;
import com.netease.epay.sdk.controller.ControllerCallback;
import com.netease.epay.sdk.face_base.ui.FaceH5FetchResultActivity;
import com.netease.epay.sdk.face_base.ui.FaceH5TransparentActivity;

import org.json.JSONException;
import org.json.JSONObject;

public class FaceH5Controller extends BaseFaceController {
    public boolean isFaceFetchSuccess;
    private Context mContext;

    @Keep
    public FaceH5Controller(JSONObject ctrlJson, ControllerCallback controllerCallback) throws JSONException {
        super(ctrlJson, controllerCallback);
    }

    @Override
    public void deal(BaseEvent event) {
        if (event.isSuccess && !isFaceFetchSuccess) {
            JumpUtil.go2Activity(mContext, FaceH5FetchResultActivity.class, null);
        } else {
            super.deal(event);
        }
    }

    @Override
    @Keep
    public void start(Context context) {
        this.mContext = context;
        JumpUtil.go2Activity(context, FaceH5TransparentActivity.class, null);
    }
}
