package com.netease.epay.sdk.face.controller;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;

import androidx.annotation.Keep;
import androidx.fragment.app.FragmentActivity;

import com.netease.epay.sdk.NetCallback;
import com.netease.epay.sdk.base.event.BaseEvent;
import com.netease.epay.sdk.base.network.HttpClient;
import com.netease.epay.sdk.base.network.NewBaseResponse;
import com.netease.epay.sdk.base.util.LogicUtil;
import com.netease.epay.sdk.controller.ControllerCallback;
import com.netease.epay.sdk.face.model.FaceMain;
import com.netease.epay.sdk.face.ui.FaceBeginStActivity;
import com.netease.epay.sdk.face_base.controller.BaseFaceController;
import com.netease.epay.sdk.model.JsonBuilder;

import org.json.JSONObject;

/**
 * The "face" route: asks the server how this check is to be done (FaceMain: the vendor it
 * suggests and the liveness settings) and opens that vendor's first face page; the pages end the
 * check through FaceActivityStack, which hands the result to deal().
 */
public class FaceController extends BaseFaceController {
    /** The server's face settings of the check, asked for before any page opens. */
    static final String URL_FACE_MAIN = "get_face_main.htm";
    /** The check can't run here (FaceDetectHandler reports it as FACE_DEGRADE). */
    static final String CODE_DEGRADE = "FC01d9";

    private FaceMain faceMain;

    @Keep
    public FaceController(JSONObject json, ControllerCallback callback) {
        super(json, callback);
    }

    /** The common body of the face requests. */
    public static JSONObject getJsonForFace() {
        return new JsonBuilder().addBizType().build();
    }

    @Keep
    @Override
    public void start(final Context context) {
        super.start(context);
        FragmentActivity activity = context instanceof FragmentActivity ? (FragmentActivity) context : null;
        JSONObject json = getJsonForFace();
        LogicUtil.jsonPut(json, "faceDetectBizType", faceDetectBizType);
        LogicUtil.jsonPut(json, "faceId", faceId);
        LogicUtil.jsonPut(json, "faceToken", faceToken);
        LogicUtil.jsonPut(json, "sceneType", sceneType);
        LogicUtil.jsonPut(json, "uuid", uuid);
        HttpClient.startRequest(URL_FACE_MAIN, json, false, activity, new NetCallback<FaceMain>() {
            @Override
            public void success(FragmentActivity act, FaceMain main) {
                openFacePage(act != null ? act : context, main);
            }

            @Override
            public void onUnhandledFail(FragmentActivity act, NewBaseResponse response) {
                deal(new BaseEvent(response, act));
            }
        });
    }

    public FaceMain getFaceMain() {
        return faceMain;
    }

    private void openFacePage(Context context, FaceMain main) {
        faceMain = main;
        suggestChannel = main == null ? null : main.suggestChannel;
        Class<?> page = main == null ? null : beginPageOf(main.suggestChannel);
        if (page == null) {
            deal(new BaseEvent(CODE_DEGRADE, "不支持人脸识别",
                    context instanceof FragmentActivity ? (FragmentActivity) context : null));
            return;
        }
        Intent intent = new Intent(context, page);
        if (!TextUtils.isEmpty(main.livenessSeq)) {
            intent.putExtra("extra_sequences", main.livenessSeq);
        }
        context.startActivity(intent);
    }

    /** The first page of the vendor's check, null when this build holds none for it. */
    static Class<?> beginPageOf(String channel) {
        return FaceMain.ST.equals(channel) ? FaceBeginStActivity.class : null;
    }
}
