/*
 * Sends the two face-recognition requests, each starting from the shared JSON that
 * FaceController.getJsonForFace builds. uploadIdentity posts to upload_identity.data and
 * fetchFaceResult posts to fetch_face_result.data, handing the caller's callback to HttpClient
 * unchanged.
 */
package com.netease.epay.sdk.face.net;

import androidx.fragment.app.FragmentActivity;

import com.netease.epay.sdk.NetCallback;
import com.netease.epay.sdk.base.network.HttpClient;
import com.netease.epay.sdk.base.util.LogicUtil;
import com.netease.epay.sdk.face.controller.FaceController;
import com.netease.epay.sdk.face.model.FetchFaceResultResp;

import org.json.JSONObject;

/**
 * 人脸识别相关网络请求
 */
public class FaceRequest {

    public FaceRequest() {
    }

    /**
     * 上传识别信息
     */
    public void uploadIdentity(FragmentActivity activity, String faceDetectBizType, String uuid, NetCallback callback) {
        JSONObject jsonObject = FaceController.getJsonForFace();
        LogicUtil.jsonPut(jsonObject, "faceDetectBizType", faceDetectBizType);
        // The uuid argument is sent under the key orderId here, while fetchFaceResult sends its
        // uuid under the key uuid.
        LogicUtil.jsonPut(jsonObject, "orderId", uuid);
        HttpClient.startRequest("upload_identity.data", jsonObject, false, activity, callback, true);
    }

    /**
     * 查询人脸识别结果
     */
    public void fetchFaceResult(FragmentActivity activity, String uuid, String orderNo, NetCallback<FetchFaceResultResp> callback) {
        JSONObject jsonObject = FaceController.getJsonForFace();
        LogicUtil.jsonPut(jsonObject, "uuid", uuid);
        LogicUtil.jsonPut(jsonObject, "orderNo", orderNo);
        HttpClient.startRequest("fetch_face_result.data", jsonObject, false, activity, callback, true);
    }

}
