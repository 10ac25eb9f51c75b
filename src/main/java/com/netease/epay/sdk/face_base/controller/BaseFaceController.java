package com.netease.epay.sdk.face_base.controller;

import android.text.TextUtils;

import com.netease.epay.sdk.base.event.BaseEvent;
import com.netease.epay.sdk.controller.BaseController;
import com.netease.epay.sdk.controller.ControllerCallback;
import com.netease.epay.sdk.controller.ControllerResult;
import com.netease.epay.sdk.controller.ControllerRouter;

import org.json.JSONObject;

/**
 * The face check flow (route "face", or "faceH5" for the web check): holds what the caller asked
 * for (faceDetectBizType, faceId, faceToken, sceneType from ControllerJsonBuilder.getFaceJson) and
 * what the check gave (suggestChannel, verifyId), and ends with the check's result: back to the
 * caller's callback, or without one the whole SDK business ends with it.
 */
public abstract class BaseFaceController extends BaseController {
    /** The face check's kind ("verify", "promote_limit", ...), sent as faceDetectBizType. */
    protected String faceDetectBizType;
    protected String faceId;
    /** The caller's token of the check (a card's quickPayId in the add-card flow). */
    public String faceToken;
    public String sceneType;
    /** This check's id, sent with its requests as uuid. */
    public String uuid;
    /** The vendor's order of a finished check. */
    public String verifyId;
    /** The vendor the server chose (FaceMain's suggestChannel). */
    public String suggestChannel;
    private final boolean invokeByH5c;

    public BaseFaceController(JSONObject json, ControllerCallback callback) {
        super(json, callback);
        if (json != null) {
            faceDetectBizType = json.optString("faceDetectBizType", null);
            faceId = json.optString("faceId", null);
            faceToken = json.optString("faceToken", null);
            sceneType = json.optString("sceneType", null);
            uuid = json.optString("uuid", null);
        }
        if (TextUtils.isEmpty(uuid)) {
            uuid = java.util.UUID.randomUUID().toString();
        }
        // the web pages' face command runs inside the h5c business
        invokeByH5c = ControllerRouter.getController("h5c") != null;
    }

    /** The face check's kind; the face pages and requests send it as faceDetectBizType. */
    @Override
    public String getBizType() {
        return faceDetectBizType;
    }

    public String getFaceDetectBizType() {
        return faceDetectBizType;
    }

    /** The SDK business the check runs in, for the tracking events. */
    public String getTrackDataBizType() {
        return super.getBizType();
    }

    public boolean isInvokeByH5c() {
        return invokeByH5c;
    }

    @Override
    public void deal(BaseEvent event) {
        super.deal(event);
        if (callback != null) {
            ControllerResult result = new ControllerResult(event);
            if (!TextUtils.isEmpty(suggestChannel)) {
                result.put("suggestChannel", suggestChannel);
            }
            if (!TextUtils.isEmpty(verifyId)) {
                result.put("verifyId", verifyId);
            }
            exitByCallBack(result);
        } else {
            exitSDK(event);
        }
    }
}
