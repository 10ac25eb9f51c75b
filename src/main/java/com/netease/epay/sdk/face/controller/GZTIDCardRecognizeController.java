/*
 * Controller for a GZT ID-card capture flow that reads a mode of "default", "front" or "back" from
 * its parameters. It rejects any other value at construction with event code "-107". start opens
 * GZTIDCardRecognizeBeginActivity only when storage and camera permissions are already granted,
 * and otherwise does nothing. The capture activities later hand their outcome to deal, which
 * clears the shared captured-image map, sends the begin activity a finishing intent and then
 * reports the event. The report goes either through an SDK exit or through the callback.
 */
package com.netease.epay.sdk.face.controller;

import android.Manifest;
import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;

import androidx.annotation.Keep;

import com.netease.epay.sdk.base.event.BaseEvent;
import com.netease.epay.sdk.base.util.JumpUtil;
import com.netease.epay.sdk.base.util.PermissionUtils;
import com.netease.epay.sdk.controller.BaseController;
import com.netease.epay.sdk.controller.ControllerCallback;
import com.netease.epay.sdk.controller.ControllerResult;
import com.netease.epay.sdk.face.ui.GZTIDCardRecognizeBeginActivity;
import com.netease.epay.sdk.face.ui.GZTIDCardRecognizeResultActivity;

import org.json.JSONException;
import org.json.JSONObject;

/**
 *
 * GZT身份证识别
 */
public class GZTIDCardRecognizeController extends BaseController {
    public String mode = "default"; // default,front,back
    @Keep
    public GZTIDCardRecognizeController(JSONObject params, ControllerCallback callback) {
        super(params, callback);

        if (params != null && params.has("mode")) {
            try {
                // If reading the value throws, mode keeps "default".
                mode = params.getString("mode");
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }

        if(!TextUtils.equals(mode,"default") && !TextUtils.equals(mode,"front") && !TextUtils.equals(mode,"back")){
            finishWithEvent(new BaseEvent("-107",""));
        }
    }

    @Keep
    @Override
    public void start(Context context) {
        if (PermissionUtils.hasSelfPermissions(context, Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.CAMERA))
            JumpUtil.go2Activity(context, GZTIDCardRecognizeBeginActivity.class, null);

    }

    @Override
    public void deal(BaseEvent event) {
        GZTIDCardRecognizeResultActivity.idCardImages.clear();
        startBeginActivity(event.activity);
        finishWithEvent(event);
    }

    private void startBeginActivity(Context activity){
        if(activity == null)
            return;
        Intent intent = new Intent(activity, GZTIDCardRecognizeBeginActivity.class);
        // CLEAR_TOP with SINGLE_TOP finishes the activities above an existing begin page and
        // delivers this intent to it, where the finish extra makes it close itself.
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP).addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP).putExtra("finish",true);
        activity.startActivity(intent);
    }

    private void finishWithEvent(BaseEvent event) {
        // Without a callback the SDK is exited with the event itself; otherwise the event's code,
        // message and activity are wrapped in a ControllerResult.
        if (callback == null)
            exitSDK(event);
        else
            exitByCallBack(new ControllerResult(event.code, event.msg, null, event.activity));
    }
}
