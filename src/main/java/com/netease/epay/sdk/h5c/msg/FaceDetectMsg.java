/*
 * Parses a face-detect request into biz type, biz info and scene type, along with the account id
 * that H5CBaseMsg reads. No field is validated here.
 */
package com.netease.epay.sdk.h5c.msg;

import org.json.JSONObject;

/**
 * <p>
 * 刷脸信息bean
 */

public class FaceDetectMsg extends H5CBaseMsg {
    public String faceDetectBizType;
    public String h5cFaceBizInfo;
    public String sceneType;

    public FaceDetectMsg(JSONObject msg) {
        super(msg);

        faceDetectBizType = msg.optString("faceDetectBizType");
        h5cFaceBizInfo = msg.optString("h5cFaceBizInfo");
        sceneType = msg.optString("sceneType");
    }
}
