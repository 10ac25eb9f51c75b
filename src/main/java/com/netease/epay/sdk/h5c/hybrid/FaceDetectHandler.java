/*
 * Runs face detection for a web page through the "face" controller route and answers over the same
 * callback. A null message gets code 3. When the face SDK is absent, the page gets code 0 with
 * isSupportFaceDetect false and an error text, and no routing happens. Otherwise the biz type,
 * scene type and page-supplied biz info go to the route. Every route outcome, success or failure,
 * is answered with code 0 and the details inside the result object, so the page must read
 * isSuccess rather than the reply code.
 */
package com.netease.epay.sdk.h5c.hybrid;

import android.content.Context;
import android.text.TextUtils;
import android.webkit.WebView;

import com.netease.epay.sdk.base.hybrid.JsCallback;
import com.netease.epay.sdk.base.hybrid.common.FinanceHandler;
import com.netease.epay.sdk.base.hybrid.common.FinanceRep;
import com.netease.epay.sdk.base.util.LogicUtil;
import com.netease.epay.sdk.controller.ControllerCallback;
import com.netease.epay.sdk.controller.ControllerJsonBuilder;
import com.netease.epay.sdk.controller.ControllerResult;
import com.netease.epay.sdk.controller.ControllerRouter;
import com.netease.epay.sdk.h5c.msg.FaceDetectMsg;

import org.json.JSONObject;

public class FaceDetectHandler extends FinanceHandler<FaceDetectMsg> {

    @Override
    protected FaceDetectMsg buildMsgFromJson(JSONObject json) {
        return new FaceDetectMsg(json);
    }

    @Override
    protected void handleRequest(WebView webView, Context context, final FaceDetectMsg faceDetectMsg, final JsCallback jsCallback) {

        if (faceDetectMsg == null) {
            jsCallback.confirm(FinanceRep.createRep(3, null, command));
            return;
        }

        // 如果不支持人脸SDK，直接回调失败
        if (!ControllerRouter.isSupportFaceSdk()) {
            JSONObject result = new JSONObject();
            LogicUtil.jsonPut(result, "errorMsg", "不支持人脸识别");
            LogicUtil.jsonPut(result, "isSupportFaceDetect", false);
            // The reply code stays 0 even though detection is unavailable; the page tells this
            // case apart only by isSupportFaceDetect and errorMsg.
            FinanceRep rep = FinanceRep.createRep(0, "", command);
            rep.result = result;

            jsCallback.confirm(rep);
            return;
        }

        // 构建Controller模块所需的jsonObj
        JSONObject jsonObject = ControllerJsonBuilder.getFaceJson(faceDetectMsg.faceDetectBizType, null, null, faceDetectMsg.sceneType);
        LogicUtil.jsonPut(jsonObject, "h5cFaceBizInfo", faceDetectMsg.h5cFaceBizInfo);

        // 执行人脸逻辑
        ControllerRouter.route("face", context, jsonObject, new ControllerCallback() {
            @Override
            public void dealResult(ControllerResult result) {
                JSONObject resultJson = new JSONObject();

                // 降级错误码 FACE_DEGRADE
                boolean isDegrade = TextUtils.equals(result.code, "FC01d9");

                LogicUtil.jsonPut(resultJson, "isSuccess", result.isSuccess);
                LogicUtil.jsonPut(resultJson, "errorMsg", result.msg);
                LogicUtil.jsonPut(resultJson, "errorCode", result.code);
                // The two flags are always opposite: for code FC01d9, isSupportFaceDetect is false
                // and isFaceDegrade is true; any other code, including null, gives true and false.
                LogicUtil.jsonPut(resultJson, "isSupportFaceDetect", !isDegrade);
                LogicUtil.jsonPut(resultJson, "isFaceDegrade", isDegrade);

                // suggestChannel and verifyId are read only when otherParams exists, so a route
                // result without extra params yields neither key.
                if (result.otherParams != null) {
                    LogicUtil.jsonPut(resultJson, "suggestChannel", result.otherParams.opt("suggestChannel"));
                    LogicUtil.jsonPut(resultJson, "verifyId", result.otherParams.opt("verifyId"));
                }

                FinanceRep rep = FinanceRep.createRep(0, "", command);
                rep.result = resultJson;
                jsCallback.confirm(rep);
            }
        });
    }
}
