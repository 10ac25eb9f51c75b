/*
 * Handles the end of ID-card recognition by uploading the stored card data and reporting the
 * outcome. deal either starts the upload or passes the failed event straight out. uploadIdCardInfo
 * builds the request from idCardInfo and, when a "face" controller is registered, adds its biz
 * type and uuid. Every outcome ends in exitWithEvent, which either exits the SDK or hands a
 * ControllerResult to the callback. Upload failures other than two codes show a retry dialog.
 */
package com.netease.epay.sdk.face.controller;

import android.content.Context;
import android.text.TextUtils;

import androidx.annotation.Keep;
import androidx.fragment.app.FragmentActivity;

import com.netease.epay.sdk.NetCallback;
import com.netease.epay.sdk.base.event.BaseEvent;
import com.netease.epay.sdk.base.network.HttpClient;
import com.netease.epay.sdk.base.network.NewBaseResponse;
import com.netease.epay.sdk.base.ui.TitleMsg2BtnFragment;
import com.netease.epay.sdk.base.util.LogicUtil;
import com.netease.epay.sdk.base.util.ToastUtil;
import com.netease.epay.sdk.controller.BaseController;
import com.netease.epay.sdk.controller.ControllerCallback;
import com.netease.epay.sdk.controller.ControllerResult;
import com.netease.epay.sdk.controller.ControllerRouter;
import com.netease.epay.sdk.face.R;
import com.netease.epay.sdk.model.JsonBuilder;

import org.json.JSONException;
import org.json.JSONObject;

/*
 *  处理身份证识别结束事件
 *  上传识别信息给后台
 */
public class IDCardRecognizeController extends BaseController {

    /**
     * Serialized by uploadIdCardInfo into the request's idcardInfo field through
     * IdCardInfo2.toJson.
     */
    private IdCardInfo2 idCardInfo;

    @Keep
    public IDCardRecognizeController(JSONObject json, ControllerCallback callback) {
        super(json, callback);
    }

    /**
     * Empty on purpose: work starts only when deal receives the recognition-finished event.
     */
    @Keep
    @Override
    public void start(Context context) {

    }

    @Override
    public void deal(BaseEvent event) {
        // A failed recognition event leaves with its own code and message and uploads nothing.
        if (event.isSuccess) {
            uploadIdCardInfo(event.activity);
        } else {
            exitWithEvent(event);
        }
    }

    private void exitWithEvent(BaseEvent event) {
        // With no controller callback, the SDK exits with the event itself; otherwise the code,
        // message and activity are wrapped into a result with no data object.
        if (callback == null) {
            exitSDK(event);
        } else {
            ControllerResult result = new ControllerResult(event.code, event.msg, null, event.activity);
            exitByCallBack(result);
        }
    }

    private void uploadIdCardInfo(final FragmentActivity activity) {
        JSONObject jsonObject = new JsonBuilder().build();
        LogicUtil.jsonPut(jsonObject, "idcardInfo", idCardInfo.toJson());

        // When no controller is registered under "face", the request goes out without
        // faceDetectBizType and uuid.
        FaceController faceController = (FaceController) ControllerRouter.getController("face");
        if (faceController != null) {
            LogicUtil.jsonPut(jsonObject, "faceDetectBizType", faceController.getFaceDetectBizType());
            LogicUtil.jsonPut(jsonObject, "uuid", faceController.uuid);
        }

        HttpClient.startRequest("upload_and_valid_idCard_info.htm", jsonObject, false, activity, new NetCallback<Object>() {
            @Override
            public void success(FragmentActivity activity, Object obj) {
                exitWithCode("000000", null);
            }

            @Override
            public void onUnhandledFail(final FragmentActivity activity, final NewBaseResponse b) {
                // These two codes end the flow at once with a toast; any other failure code asks
                // the user whether to retry.
                if (TextUtils.equals(b.retcode, "000004") || TextUtils.equals(b.retcode, "FC0002")) {
                    ToastUtil.show(activity, b.retdesc);
                    exitWithCode(b.retcode, b.retdesc);
                } else {
                    TitleMsg2BtnFragment fragment = TitleMsg2BtnFragment.getInstance(new TitleMsg2BtnFragment.ITitleTwoBtnFragCallback() {

                        @Override
                        public void rightClick() {
                            // Retry rebuilds and resends the whole request, so each new failure
                            // can show the dialog again.
                            uploadIdCardInfo(activity);
                        }

                        @Override
                        public void leftClick() {
                            exitWithCode(b.retcode, b.retdesc);
                        }

                        @Override
                        public String getMsg() {
                            return b.retdesc;
                        }

                        @Override
                        public String getTitle() {
                            return "失败，是否重试？";
                        }

                        @Override
                        public String getLeft() {
                            return activity.getResources().getString(R.string.epaysdk_cancel);
                        }

                        @Override
                        public String getRight() {
                            return activity.getResources().getString(R.string.epaysdk_ok);
                        }
                    });
                    LogicUtil.showFragmentInActivity(fragment, activity);
                }
            }

            // Uses the activity passed to uploadIdCardInfo, not the one the network callback
            // receives.
            private void exitWithCode(String code, String desc) {
                exitWithEvent(new BaseEvent(code, desc, activity));
            }

        });
    }

    public static class IdCardInfo2 {
        String idcardNo;//身份证号
        String name;//姓名
        String frontImg; // 正面图片
        String backImg; // 反面图片

        /**
         * Nests the images, giving
         * {"idcardImgs":{"frontImg":…,"backImg":…},"name":…,"idcardNo":…}; with org.json, putting
         * a null value leaves that key out.
         */
        public JSONObject toJson() {
            JSONObject idCardInfo = new JSONObject();
            JSONObject idcardImgs = new JSONObject();

            try {
                idcardImgs.put("frontImg", frontImg);
                idcardImgs.put("backImg", backImg);

                idCardInfo.put("idcardImgs", idcardImgs);
                idCardInfo.put("name", name);
                idCardInfo.put("idcardNo", idcardNo);
            } catch (JSONException e) {
                e.printStackTrace();
            }

            return idCardInfo;
        }
    }

}
