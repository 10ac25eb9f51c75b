/*
 * Liveness capture screen built on MotionLivenessActivity. When the base class reports success,
 * the liveness image is Base64-encoded on a background thread, merged into the face request JSON
 * and sent to validate_liveness_info_v2.data. Parsing that response also starts a separate image
 * upload whenever the server returns a livenessId. The outcome becomes tracking events, NightHawk
 * reports, and either a finish, a retry dialog or a single-button dialog. Capture failures are
 * reported with diagnostic extras before the base class handles them. Results reach
 * FaceActivityStack through finishFace, and the activity stays registered with that stack for its
 * lifetime.
 */
package com.netease.epay.sdk.face.ui;

import android.content.res.Configuration;
import android.os.Bundle;
import android.text.TextUtils;

import androidx.fragment.app.FragmentActivity;

import com.netease.epay.brick.stface.MotionLivenessActivity;
import com.netease.epay.brick.stface.util.FaceModelFiles;
import com.netease.epay.brick.stface.util.JsonUtil2;
import com.netease.epay.brick.stface.util.SenseIdErrors;
import com.netease.epay.sdk.NetCallback;
import com.netease.epay.sdk.base.network.HttpClient;
import com.netease.epay.sdk.base.network.NewBaseResponse;
import com.netease.epay.sdk.base.nighthawk.BizParamGenerator;
import com.netease.epay.sdk.base.nighthawk.NightHawkMonitor;
import com.netease.epay.sdk.base.nighthawk.NightHawkParams;
import com.netease.epay.sdk.base.util.BackgroundDispatcher;
import com.netease.epay.sdk.base.util.FileUtil;
import com.netease.epay.sdk.base.util.LogicUtil;
import com.netease.epay.sdk.base.util.SdkBase64;
import com.netease.epay.sdk.controller.ControllerRouter;
import com.netease.epay.sdk.datac.DATrackUtil;
import com.netease.epay.sdk.datac.SWBuilder;
import com.netease.epay.sdk.datac.soldier.PacManHelper;
import com.netease.epay.sdk.datac.soldier.Watch;
import com.netease.epay.sdk.face.R;
import com.netease.epay.sdk.face.dialog.FaceDialogHelper;
import com.netease.epay.sdk.face.controller.FaceController;
import com.netease.epay.sdk.face.model.FaceValidateResp;
import com.netease.epay.sdk.face.result.FaceActivityStack;
import com.netease.epay.sdk.model.JsonBuilder;
import com.sensetime.senseid.sdk.liveness.interactive.common.type.ResultCode;

import java.io.File;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public class FaceRecognizeStActivity extends MotionLivenessActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Replaces the dialog helper inside the base class's holder, so the retry dialogs shown
        // through mDialogHolder use FaceDialogHelper.
        mDialogHolder.setDialogHelper(new FaceDialogHelper(this));
        FaceActivityStack.addActivity(this);
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        if (newConfig != null) {
            int flags = newConfig.uiMode & Configuration.UI_MODE_NIGHT_MASK;
            if (flags == Configuration.UI_MODE_NIGHT_YES || flags == Configuration.UI_MODE_NIGHT_NO) {
                return;
            }
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        FaceActivityStack.removeActivity(this);
    }

    /**
     * 检测成功后回调此方法，并返回byte[]的活体图片
     */
    @Override
    public void successExit(String codeId, final byte[] livenessBytes, final List<byte[]> imgs) {
        HashMap<String, String> map = new HashMap<>();
        map.put("result", "success");
        dataCollect("livingDetectResult", map);
        // Encoding and JSON building run off the main thread, and the validation request is also
        // started from that background task, with this activity as its context.
        BackgroundDispatcher.getInstance().execute(new Runnable() {
            @Override
            public void run() {
                // object is the request body. livenessInfo, faceDetectBizType and uuid are added
                // to it, and the same object is sent again unchanged if validation is retried.
                JSONObject object = FaceController.getJsonForFace();
                String ecodeFile = SdkBase64.encode(livenessBytes);
                // 转成JSONObject活体图片信息
                JSONObject jsonObject = new JSONObject();
                LogicUtil.jsonPut(jsonObject, "livenessEncodeFile", ecodeFile);
                LogicUtil.jsonPut(object, "livenessInfo", jsonObject);
                FaceController controller = (FaceController) ControllerRouter.getController("face");

                if (controller != null) {
                    LogicUtil.jsonPut(object, "faceDetectBizType", controller.getBizType());
                    LogicUtil.jsonPut(object, "uuid", controller.uuid);
                }
                // imgsInfo is kept apart from the validation request and is sent only later, by
                // uploadLivenessImages, once a livenessId is known.
                JSONObject imgsInfo = new JsonBuilder().build();
                LogicUtil.jsonPut(imgsInfo, "livenessImgs", getLivenessImgs(imgs));
                validateLiveness(object, imgsInfo);
            }
        });
    }

    protected void validateLiveness(final JSONObject object, final JSONObject imgsInfo) {
        // The retry dialog for codes 090107 to 090109 calls this again with the same object and
        // imgsInfo, so each retry logs a new requestFaceDetect event.
        dataCollect("requestFaceDetect", null);
        HttpClient.startRequest("validate_liveness_info_v2.data", object, false, this, new NetCallback() {
            @Override
            public Object onBodyJson(String jsonText) {
                // Parsing here lets the image upload start as soon as the body arrives, before
                // success or failure is dispatched.
                return parseValidateResponse(jsonText);
            }

            @Override
            public void success(FragmentActivity act, Object obj) {
                // 成功
                handleValidateSuccess(act, (FaceValidateResp) obj);

            }

            public void handleValidateSuccess(FragmentActivity act, FaceValidateResp faceValidateResp) {
                HashMap<String, String> map = new HashMap<>();
                map.put("result", "success");
                dataCollect("faceDetectResult", map);
                NightHawkMonitor.getInst().report(BizParamGenerator.genFaceSuccessParams("st"), null);
                // Finishing is skipped when the activity is gone or already finishing.
                if (act != null && !act.isFinishing()) {
                    finishWithCode("000000", getResources().getString(R.string.epaysdk_face_succ));
                }
            }

            public FaceValidateResp parseValidateResponse(String jsonText) {
                try {
                    JSONObject jo = new JSONObject(jsonText);
                    // optString returns an empty string when livenessId is absent, and then no
                    // upload is made. A malformed body only prints the exception, and the
                    // inherited onBodyJson result is still returned.
                    String livenessId = jo.optString("livenessId");
                    if (!TextUtils.isEmpty(livenessId)) {
                        // imgsInfo is changed in place, so on a retried validation a newly
                        // returned livenessId overwrites the earlier one.
                        JsonUtil2.put(imgsInfo, "livenessId", livenessId);
                        uploadLivenessImages(imgsInfo);
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                return (FaceValidateResp) super.onBodyJson(jsonText);
            }

            @Override
            public void onUnhandledFail(FragmentActivity act, NewBaseResponse resp) {
                HashMap<String, String> map = new HashMap<>();
                map.put("result", "fail");
                map.put("resultdesc", resp.toString());
                dataCollect("faceDetectResult", map);
                // The report uses fail type 1 with the server's retcode and retdesc. Capture-level
                // failures in failWithResultCode use type 1 or 3 instead.
                NightHawkParams nightHawkParams = BizParamGenerator.genFailParams("st", "1", resp.retcode, resp.retdesc);
                NightHawkMonitor.getInst().report(nightHawkParams, null);
                if (act != null && !act.isFinishing()) {
                    // Codes 090083 and 090084 get a single button labelled with epaysdk_known.
                    // 090082 offers restarting capture through rebegin, and 090107 to 090109 offer
                    // resending the same request. Any other code gets a single OK dialog. Cancel
                    // in either retry dialog finishes with the server code and message.
                    switch (resp.retcode) {
                        case "090083":
                        case "090084":
                            showSingleButtonDialog(resp.retcode, resp.retdesc, getString(R.string.epaysdk_known));
                            break;
                        case "090082":
                            mDialogHolder.showRetryDialog(resp.retdesc, new Runnable() {
                                @Override
                                public void run() {
                                    HashMap<String, String> map = new HashMap<>();
                                    map.put("state", "2");
                                    // State 2 marks a retry that restarts capture, state 3 below
                                    // marks a retry that only resends the request, and cancel logs
                                    // state 1.
                                    dataCollect("failPop", "tryAgain", map);
                                    rebegin();
                                }
                            }, new Runnable() {
                                @Override
                                public void run() {
                                    HashMap<String, String> map = new HashMap<>();
                                    map.put("state", "1");
                                    dataCollect("failPop", "cancel", map);
                                    finishWithCode(resp.retcode, resp.retdesc);
                                }
                            });
                            break;
                        case "090107":
                        case "090108":
                        case "090109":
                            // 本次可重试
                            mDialogHolder.showRetryDialog(resp.retdesc, new Runnable() {
                                @Override
                                public void run() {
                                    HashMap<String, String> map = new HashMap<>();
                                    map.put("state", "3");
                                    dataCollect("failPop", "tryAgain", map);
                                    validateLiveness(object, imgsInfo);
                                }
                            }, new Runnable() {
                                @Override
                                public void run() {
                                    HashMap<String, String> map = new HashMap<>();
                                    map.put("state", "1");
                                    dataCollect("failPop", "cancel", map);
                                    finishWithCode(resp.retcode, resp.retdesc);
                                }
                            });
                            break;
                        default:
                            // 弹框 确定按钮
                            showSingleButtonDialog(resp.retcode, resp.retdesc, getString(R.string.epaysdk_ok));
                            break;

                    }
                }
            }

        });
    }


    private void uploadLivenessImages(JSONObject obj) {
        // No activity is passed and the success callback is empty, so a successful upload changes
        // nothing on screen.
        HttpClient.startRequest("liveness_img_upload.data", obj, false, null, new NetCallback<Object>() {

            @Override
            public void success(FragmentActivity act, Object obj) {

            }

        });
    }

    @Override
    protected void dataCollect(String event, String bizType, Map<String, String> map) {
        if (map == null) {
            map = new HashMap<>();
        }
        // Unlike FaceBeginBaseActivity.trackFaceEvent, isNewUser is always 3 here. The given map
        // is changed in place.
        map.put("isNewUser", "3");
        map.put("bizType", "内嵌epaysdk");
        DATrackUtil.trackEvent(bizType, "faceDetect", event, map);
    }

    private void finishWithCode(String code, String desc) {
        finishFace(code, desc, null);
    }

    @Override
    protected void finishFace(String resultCode, String desc, String faceId) {
        // -200 becomes FC0000 with the same message the begin screen's back button uses. Every
        // other code is passed through unchanged.
        if ("-200".equals(resultCode)) {
            FaceActivityStack.finishWithEvent(this, "FC0000", "用户手动退出该业务");
            return;
        }
        FaceActivityStack.finishWithEvent(this, resultCode, desc);
    }

    @Override
    public void failWithResultCode(ResultCode resultCode, String errMsg) {
        Watch.Builder builder = new SWBuilder();
        builder.action("EPayFaceError")
                .errorCode(SenseIdErrors.getErrorCode(resultCode))
                .errorDes("FaceRecognizeStActivity.failWithResultCode:" + resultCode.name());
        // Guards against a null sequence or an index outside it; in that case the STActionStep
        // extra is simply left out.
        if (mSequences != null && mCurrentMotionIndex < mSequences.length && mCurrentMotionIndex >= 0) {
            builder.extra("STActionStep", String.valueOf(mSequences[mCurrentMotionIndex]));
        }
        if (errMsg != null) {
            builder.extra("STReqId", errMsg);
        }
        // For an invalid license, the report carries the file's MD5 and, when the file exists, its
        // Base64 contents, after which the file is deleted. A null license path is reported with
        // the fixed marker string instead of an MD5.
        if (resultCode == ResultCode.STID_E_LICENSE_INVALID) {
            String licensePark = "LicenseUtil.livenessLicPath_is_null";
            if (FaceModelFiles.licensePath != null) {
                File licenseFile = new File(FaceModelFiles.licensePath);
                licensePark = FileUtil.getMd5(licenseFile);
                if (licenseFile.exists()) {
                    String base64Str = FileUtil.fileToBase64(licenseFile);
                    builder.extra("STLicFile", base64Str);
                    licenseFile.delete();
                }
            }
            builder.extra("STLicFileMd5", licensePark);
        } else if (resultCode == ResultCode.STID_E_MODEL_INVALID) {
            builder.extra("st_file_align_model_md5", FileUtil.getMd5(FaceModelFiles.alignModelPath));
            builder.extra("st_file_detect_model_md5", FileUtil.getMd5(FaceModelFiles.smallFaceModelPath));
            builder.extra("st_file_liveness_model_md5", FileUtil.getMd5(FaceModelFiles.livenessModelPath));
            builder.extra("st_file_interactive_lic_md5", FileUtil.getMd5(FaceModelFiles.licensePath));
        }
        PacManHelper.eat(builder.build());
        // Invalid or expired licenses and models, and an invalid bundle id, are reported as type
        // 3, while every other capture error is type 1. The enum's ordinal and name serve as the
        // code and description.
        String errType = "1";
        if ((resultCode == ResultCode.STID_E_LICENSE_INVALID) || (resultCode == ResultCode.STID_E_LICENSE_EXPIRE) || (resultCode == ResultCode.STID_E_MODEL_INVALID) || (resultCode == ResultCode.STID_E_MODEL_EXPIRE) || (resultCode == ResultCode.STID_E_LICENSE_BUNDLE_ID_INVALID)) {
            errType = "3";
        }
        NightHawkParams nightHawkParams = BizParamGenerator.genFailParams("st", errType, String.valueOf(resultCode.ordinal()), resultCode.name());
        NightHawkMonitor.getInst().report(nightHawkParams, null);
        // The base class handling runs last, after both reports have been sent.
        super.failWithResultCode(resultCode, errMsg);

    }

    @Override
    public void failExit(String codeId, String errMsg) {
        // -200 is not reported as an error, and finishFace treats the same code as a user exit.
        if (!"-200".equals(codeId)) {
            Watch.Builder builder = new SWBuilder();
            builder.action("EPayFaceError")
                    .errorCode(codeId)
                    .errorDes("FaceRecognizeStActivity.failExit:" + errMsg);
            PacManHelper.eat(builder.build());
        }
        super.failExit(codeId, errMsg);
    }

}
