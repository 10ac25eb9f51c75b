/*
 * Runs one face-verification round with the WbCloudFaceVerifySdk. uploadIndifityInfo asks the
 * backend for a session and stores its orderNo. openCloudFaceService builds the SDK bundle,
 * initialises the SDK and, once login succeeds, starts verification. A successful verification is
 * confirmed through fetchFaceResult against the backend. SDK or backend failures are mapped to
 * either a retry dialog or a single-button dialog. The retry dialog's second button starts again
 * at uploadIndifityInfo, and most paths end in finishFace.
 */
package com.netease.epay.sdk.face.util;

import android.os.Bundle;
import android.text.TextUtils;

import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentTransaction;

import com.netease.epay.brick.stface.fragment.RetryFragment;
import com.netease.epay.sdk.NetCallback;
import com.netease.epay.sdk.base.core.BaseData;
import com.netease.epay.sdk.base.datacoll.EpayDaTrackUtil;
import com.netease.epay.sdk.base.error.ErrorCodeUtil;
import com.netease.epay.sdk.base.network.LoadingHandler;
import com.netease.epay.sdk.base.network.NewBaseResponse;
import com.netease.epay.sdk.base.nighthawk.BizParamGenerator;
import com.netease.epay.sdk.base.nighthawk.NightHawkMonitor;
import com.netease.epay.sdk.base.nighthawk.NightHawkParams;
import com.netease.epay.sdk.base.ui.OnlyMessageFragment;
import com.netease.epay.sdk.base.ui.SdkActivity;
import com.netease.epay.sdk.base.util.ExceptionUtil;
import com.netease.epay.sdk.controller.ControllerRouter;
import com.netease.epay.sdk.datac.SWBuilder;
import com.netease.epay.sdk.datac.soldier.PacManHelper;
import com.netease.epay.sdk.datac.soldier.Watch;
import com.netease.epay.sdk.face.R;
import com.netease.epay.sdk.face.controller.FaceController;
import com.netease.epay.sdk.face.model.FetchFaceResultResp;
import com.netease.epay.sdk.face.model.UploadIndifityResp;
import com.netease.epay.sdk.face.net.WebankBiz;
import com.netease.epay.sdk.face_base.controller.BaseFaceController;
import com.tencent.bugly.idasc.crashreport.CrashReport;
import com.tencent.bugly.idasc.proguard.p_2;
import com.tencent.cloud.huiyansdkface.facelight.api.WbCloudFaceVerifySdk;
import com.tencent.cloud.huiyansdkface.facelight.api.listeners.WbCloudFaceVerifyLoginListener;
import com.tencent.cloud.huiyansdkface.facelight.api.listeners.WbCloudFaceVerifyResultListener;
import com.tencent.cloud.huiyansdkface.facelight.api.result.WbFaceError;
import com.tencent.cloud.huiyansdkface.facelight.api.result.WbFaceVerifyResult;
import com.tencent.cloud.huiyansdkface.facelight.process.FaceVerifyStatus;

import java.lang.reflect.Field;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONObject;

public class FaceWebankHelper {

    /**
     * Holds the order number from the latest upload response. It is passed into the SDK input. It
     * is also the fallback order for fetchFaceResult when an SDK error after verification has no
     * mapping.
     */
    private String orderNo;
    private SdkActivity activity;
    /**
     * These local defaults reach the bundle only when the upload response carries no sdkConfig.
     * The mode field is passed in InputData in both cases.
     */
    private String color = "black";// 颜色设置
    private boolean isRecordVideo = true;// 是否录制视频
    private boolean isPlayVoice = true;// 是否播放提示音
    private String compareType = "idCard";// 默认活体与权威数据对比
    private FaceVerifyStatus.Mode mode = FaceVerifyStatus.Mode.GRADE;// 刷脸模式，普通还是动作活体

    public FaceWebankHelper(SdkActivity activity) {
        this.activity = activity;
    }

    /**
     * 关闭微众刷脸sdk中的"上报到Bugly"功能
     */
    private void closeWbCrashReport() {
        // 关掉Bugly
        CrashReport.enableBugly(false);

        // Uses reflection to set the static field named e on p_2 to true. Any failure, such as the
        // field being absent, is reported with code EP0201 and otherwise ignored, so the face flow
        // continues either way.
        try {
            Class wbBuygly = p_2.class;
            Field fieldIsReport = wbBuygly.getDeclaredField("e");
            fieldIsReport.setAccessible(true);
            fieldIsReport.set(null, true);
        } catch (Exception e) {
            ExceptionUtil.handleException(e, "EP0201");
        }
    }

    /**
     * Loading is shown here and hidden in both login callbacks, so the spinner never outlives SDK
     * init. A verification finish goes to fetchFaceResult on success and to handleWbFaceError on
     * failure. A null result shows an FC01a0 dialog instead.
     */
    public void openCloudFaceService(UploadIndifityResp result) {
        showLoading();

        Bundle bundle = new Bundle();
        // 设置WbCloudFaceVerifySdk.InputData
        WbCloudFaceVerifySdk.InputData inputData = new WbCloudFaceVerifySdk.InputData(result.faceId, orderNo, result.appId, "1.0.0", result.nonce, result.userId, result.sign, mode, result.license);
        bundle.putSerializable("inputData", inputData);

        // A server sdkConfig replaces all four local defaults at once, not key by key.
        if (result.sdkConfig != null) {
            configSdkData(result, bundle);
        } else {
            bundle.putString("colorMode", color);
            bundle.putBoolean("videoUpload", isRecordVideo);
            bundle.putBoolean("playVoice", isPlayVoice);
            bundle.putString("compareType", compareType);
        }

        // Runs before initSdk so the SDK's crash reporting is already changed when it starts.
        closeWbCrashReport();
        WbCloudFaceVerifySdk.getInstance().initSdk(activity, bundle, new WbCloudFaceVerifyLoginListener() {
            @Override
            public void onLoginSuccess() {
                hideLoading();
                // 开始人脸识别
                WbCloudFaceVerifySdk.getInstance().startWbFaceVerifySdk(activity, new WbCloudFaceVerifyResultListener() {
                    @Override
                    public void onFinish(WbFaceVerifyResult result) {
                        if (result != null) {
                            if (result.isSuccess()) {// 刷脸成功
                                fetchFaceResult(result.getOrderNo());
                            } else {// 刷脸失败
                                // Passing false selects the verify-stage watch code and action
                                // URL. It also lets an unmapped error fall through to a backend
                                // result query.
                                handleWbFaceError(result.getError(), false);
                            }
                        } else {
                            showSingleButtonDialog("FC01a0", "初始化失败");
                        }
                    }
                });
            }

            @Override
            public void onLoginFailed(WbFaceError wbFaceError) {
                hideLoading();
                // Passing true marks an init-stage failure, so an unmapped error ends in an FC0101
                // dialog rather than a result query.
                handleWbFaceError(wbFaceError, true);
            }
        });
    }

    /**
     * The single button finishes the flow with the code and message given here, ignoring the
     * values the dialog callback receives.
     */
    public void showSingleButtonDialog(final String errorCode, final String errorMsg) {
        OnlyMessageFragment dialogFragment = OnlyMessageFragment.newInstance(errorCode, errorMsg, "确定", new OnlyMessageFragment.IOnlyMessageCallback() {
            @Override
            public void callback(String code, String msg) {
                finishFace(errorCode, errorMsg);
            }
        });
        FragmentTransaction ft = activity.getSupportFragmentManager().beginTransaction();
        ft.add(dialogFragment, "DialogFragment");
        // commitAllowingStateLoss lets the dialog be added even after the activity saved its
        // state, instead of throwing; such a dialog is not restored.
        ft.commitAllowingStateLoss();
    }

    /**
     * The message shown is errorCode combined by ErrorCodeUtil.appendStdCodeIfNeed. Cancel
     * finishes the flow. The other button reruns uploadIndifityInfo, so each retry gets a fresh
     * session and a new orderNo.
     */
    private void showRetryDialog(final String errorCode, final String errorMsg) {
        RetryFragment dialogFragment = RetryFragment.newInstance(ErrorCodeUtil.appendStdCodeIfNeed(errorCode, errorMsg), new RetryFragment.IRetryCallback() {
            @Override
            public String getLeft() {
                return activity.getString(R.string.epaystface_cancel);
            }

            @Override
            public String getRight() {
                return activity.getString(R.string.epaystface_nextFail);
            }

            @Override
            public void leftClick() {
                finishFace(errorCode, errorMsg);
            }

            @Override
            public void rightClick() {
                uploadIndifityInfo();
            }
        });
        FragmentTransaction ft = activity.getSupportFragmentManager().beginTransaction();
        ft.add(dialogFragment, "DialogFragment");
        ft.commitAllowingStateLoss();
    }

    /**
     * When no face controller is registered, faceDetectBizType stays null and is sent as such. On
     * success the response orderNo is stored before the SDK opens. An unhandled failure first runs
     * the callback's default handling, then finishes with the server retcode and retdesc.
     */
    public void uploadIndifityInfo() {
        BaseFaceController controller = (FaceController) ControllerRouter.getController("face");
        String faceDetectBizType = null;
        if (controller != null) {
            faceDetectBizType = controller.getBizType();
        }
        String orderId = BaseData.getBus().orderId;
        JSONObject param = FaceController.getJsonForFace();
        WebankBiz.uploadIdentity(activity, param, faceDetectBizType, orderId, new NetCallback<UploadIndifityResp>() {
            @Override
            public void success(FragmentActivity activity, UploadIndifityResp result) {
                orderNo = result.orderNo;
                openCloudFaceService(result);
            }

            @Override
            public void onUnhandledFail(FragmentActivity activity, NewBaseResponse response) {
                super.onUnhandledFail(activity, response);
                finishFace(response.retcode, response.retdesc);
            }
        });
    }

    /**
     * The orderNo parameter shadows the field, and callers pass either the SDK result's order or
     * the field. It is stored as the controller's verifyId before the request. Both outcomes are
     * tracked and reported to NightHawkMonitor before the flow ends or a dialog opens.
     */
    private void fetchFaceResult(String orderNo) {
        String uuid = null;
        String faceDetectBizType = null;

        BaseFaceController controller = (FaceController) ControllerRouter.getController("face");
        if (controller != null) {
            uuid = controller.uuid;
            faceDetectBizType = controller.getBizType();
            controller.verifyId = orderNo;
        }
        JSONObject param = FaceController.getJsonForFace();
        WebankBiz.fetchFaceResult(activity, param, faceDetectBizType, uuid, orderNo, new NetCallback<FetchFaceResultResp>() {
            @Override
            public void success(final FragmentActivity activity, FetchFaceResultResp result) {
               Map<String,String> trackParams = new HashMap<>();
                trackParams.put("result", "SUCCESS");
                // clientRequestId comes from this NetCallback instance and ties the tracking event
                // to this request.
                trackParams.put("frid", this.clientRequestId);
                trackData(null, "faceResult", "callResult", trackParams);
                NightHawkParams params = BizParamGenerator.genFaceSuccessParams("webank");
                NightHawkMonitor.getInst().report(params, null);
                // 000000 is the success code handed to FaceExitUtil.
                finishFace("000000", activity.getResources().getString(R.string.epaysdk_face_succ));
            }


            @Override
            public void onUnhandledFail(FragmentActivity activity, NewBaseResponse response) {
                Map<String,String> trackParams = new HashMap<>();
                trackParams.put("result", "FAILED");
                trackParams.put("errorSource", "after");
                trackParams.put("errorCode", response.retcode);
                trackParams.put("errorMsg", response.retdesc);
                trackParams.put("frid", this.clientRequestId);
                trackData(null, "faceResult", "callResult", trackParams);
                NightHawkParams params = BizParamGenerator.genFailParams("webank", "1", response.retcode, response.retdesc);
                NightHawkMonitor.getInst().report(params, null);

                // WebankErrorUtil decides from the retcode alone whether the user may restart the
                // whole flow.
                if (WebankErrorUtil.isNeedRetry(response.retcode)) {
                    showRetryDialog(response.retcode, response.retdesc);
                } else {
                    showSingleButtonDialog(response.retcode, response.retdesc);
                }
            }
        });
    }

    /**
     * 指定刷脸sdk的配置信息
     * @param result
     * @param bundle
     */
    private static void configSdkData(UploadIndifityResp result , Bundle bundle){
        // The four booleans and uiType are always written from the model, even if the server
        // omitted them. Each string is written only when non-empty, so an empty or null value
        // leaves that key absent from the bundle.
        UploadIndifityResp.WBFaceSdkConfig sdkConfig = result.sdkConfig;
        bundle.putBoolean("isAbroad", sdkConfig.abroad);//是否为海外版刷脸sdk
        bundle.putBoolean("videoUpload",sdkConfig.videoUpload);
        bundle.putBoolean("playVoice", sdkConfig.playVoice);
        bundle.putBoolean("videoCheck", sdkConfig.videoCheck);
        bundle.putInt("uiType", sdkConfig.uiType);

        if (!TextUtils.isEmpty(sdkConfig.colorMode)) {
            bundle.putString("colorMode",sdkConfig.colorMode);
        }
        if (!TextUtils.isEmpty(sdkConfig.wbFaceVerifyLanguage)) {
            // The bundle key is WBFaceVerifyLanguage, capitalised differently from the model
            // field.
            bundle.putString("WBFaceVerifyLanguage",sdkConfig.wbFaceVerifyLanguage);
        }
        if (!TextUtils.isEmpty(sdkConfig.compareType)) {
            bundle.putString("compareType", sdkConfig.compareType);
        }

        if (!TextUtils.isEmpty(sdkConfig.customerTipsInLive)) {
            bundle.putString("customerTipsInLive", sdkConfig.customerTipsInLive);
        }
        if (!TextUtils.isEmpty(sdkConfig.customerTipsInUpload)) {
            bundle.putString("customerTipsInUpload", sdkConfig.customerTipsInUpload);
        }
        if (!TextUtils.isEmpty(sdkConfig.customerLongTip)) {
            bundle.putString("customerLongTip", sdkConfig.customerLongTip);
        }

        if (!TextUtils.isEmpty(sdkConfig.dialogTitle)) {
            bundle.putString("dialogTitle", sdkConfig.dialogTitle);
        }
        if (!TextUtils.isEmpty(sdkConfig.dialogText)) {
            bundle.putString("dialogText", sdkConfig.dialogText);
        }
        if (!TextUtils.isEmpty(sdkConfig.dialogYes)) {
            bundle.putString("dialogYes", sdkConfig.dialogYes);
        }
        if (!TextUtils.isEmpty(sdkConfig.dialogNo)) {
            bundle.putString("dialogNo", sdkConfig.dialogNo);
        }
    }

    /**
     * Every exit in this class goes through this protected method, which passes the current
     * activity to FaceExitUtil.
     */
    protected void finishFace(String errorCode, String errorMsg) {
        FaceExitUtil.finishFace(activity, errorCode, errorMsg);
    }

    public void hideLoading() {
        LoadingHandler.getInstance().dismissLoading(activity);
    }

    public void showLoading() {
        LoadingHandler.getInstance().showLoading(activity);
    }

    /**
     * Returns without tracking when no face controller exists. When a map is passed, the caller's
     * map itself gains isRealName, bizType and faceServiceProvider. A null map is replaced by a
     * new HashMap.
     */
    public void trackData(String faceFlowType, String actName, String actValue, Map<String,String> additionParams){
        BaseFaceController controller = (FaceController) ControllerRouter.getController("face");
        if (controller == null) {
            return;
        }
        Map<String, String> params = additionParams == null ? new HashMap<>() : additionParams;
        params.put("isRealName", String.valueOf(BaseData.isRealName()));
        params.put("bizType", controller.getTrackDataBizType());
        params.put("faceServiceProvider", controller.suggestChannel);
        EpayDaTrackUtil.trackEvent("faceDetect","verifyResult",faceFlowType, actName, actValue, params);
    }

    /**
     * Code 41000 is a user exit. Only flows invoked by H5c are finished, with FC0000; other flows
     * return here with no dialog and no finish. A code that WebankErrorUtil knows is reported to
     * the watch pipeline and the monitor, then shown per its isNeedRetry. A null or unknown error
     * leads to a result query after verification, or to an FC0101 dialog after init. In that
     * dialog, 未知错误 replaces the description when error is null.
     */
    private void handleWbFaceError(WbFaceError error, boolean isLoginFailed) {
        if (error != null && "41000".equals(error.getCode())) {
            // 用户手动退出
            BaseFaceController controller = (FaceController) ControllerRouter.getController("face");
            if (controller != null && controller.isInvokeByH5c()) {
                finishFace("FC0000", "用户手动退出该业务");
            }
            return;
        }
        if (error != null && WebankErrorUtil.getErrorInfo(error.getCode()) != null) {
            WebankErrorUtil.ErrorInfo errorInfo = WebankErrorUtil.getErrorInfo(error.getCode());
            // For example, an init failure gives watch code -300060 with action Webank.initSdk,
            // and a verify failure gives -300061 with Webank.startWbFaceVerifySdk.
            String watchCode = isLoginFailed ? "-300060" : "-300061";
            String errorMsg = "WebankErrorCode : " + error.getCode() + ", Desc : " + error.getDesc() + ", Reason : " + error.getReason();
            Watch.Builder builder = new SWBuilder();
            String actionUrl = isLoginFailed ? "Webank.initSdk" : "Webank.startWbFaceVerifySdk";

            //额外信息
            BaseFaceController controller = (FaceController) ControllerRouter.getController("face");
            if (controller != null) {
                builder.extra("invokeByH5c", String.valueOf(controller.isInvokeByH5c()));
                builder.extra("faceDetectBizType", controller.getBizType());
                if (!TextUtils.isEmpty(controller.sceneType)) {
                    builder.extra("sceneType", controller.sceneType);
                }
            }

            builder.action("EPayFaceError").actionURL(actionUrl).errorCode(watchCode).errorDes(errorMsg)
                    .extra("WebankErrorCode", String.valueOf(error.getCode()));//自定义扩充的字段
            // PacManHelper.eat receives the built watch event that carries the raw SDK code,
            // description and reason.
            PacManHelper.eat(builder.build());

            // The monitor gets the mapped code and message, not the SDK's own. The second argument
            // is 3 only for mapped code FC01a3, and 1 otherwise.
            NightHawkParams params = BizParamGenerator.genFailParams("webank",
                    "FC01a3".equals(errorInfo.mappingErrorCode) ? "3" : "1", errorInfo.mappingErrorCode, errorInfo.mappingErrorMsg);
            NightHawkMonitor.getInst().report(params, null);
            if (errorInfo.isNeedRetry) {
                showRetryDialog(errorInfo.mappingErrorCode, errorInfo.mappingErrorMsg);
            } else {
                //错误直接弹窗
                showSingleButtonDialog(errorInfo.mappingErrorCode, errorInfo.mappingErrorMsg);
            }
        } else {
            if (!isLoginFailed) {
                fetchFaceResult(orderNo);
            } else {
                showSingleButtonDialog("FC0101", error != null ? error.getDesc() : "未知错误");
            }
        }
    }
}
