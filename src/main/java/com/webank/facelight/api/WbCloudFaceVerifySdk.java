/*
 * Holds the shared state of the face-verification flow and drives its setup. initSdk reads the
 * caller's Bundle, starts crash reporting, logging and the HTTP client, and resets the
 * server-tunable defaults. It then has checkParams validate the InputData fields in turn; when
 * they pass, it fires an asynchronous CDN config fetch and a login request, and both callbacks
 * write their results back into this instance's fields. The login outcome reaches the caller
 * through the LoginListener, after which startFaceVerify launches the guide or verify Activity.
 * Those screens read thresholds, texts and flags through the getters and store captured images and
 * state through the setters.
 */
package com.webank.facelight.api;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;

import com.tencent.bugly.webank.crashreport.CrashReport;
import com.tencent.turingcam.TuringFaceDefender;
import com.tencent.youtu.ytagreflectlivecheck.jni.model.YTImageInfo;
import com.tencent.ytcommon.util.YTCommonInterface;
import com.webank.facelight.api.action.LoginListener;
import com.webank.facelight.api.action.VerifyCallback;
import com.webank.facelight.api.error.ErrorInfo;
import com.webank.facelight.net.GetCdnGradeInfo;
import com.webank.facelight.net.LoginRequest;
import com.webank.facelight.net.model.Param;
import com.webank.facelight.net.model.result.LoginResult;
import com.webank.facelight.process.FaceVerifyStatus;
import com.webank.facelight.tools.DeviceUtils;
import com.webank.facelight.tools.crypto.KeyGenerator2;
import com.webank.facelight.tools.crypto.ResponseDecoder;
import com.webank.facelight.ui.FaceGuideActivity;
import com.webank.facelight.ui.FaceVerifyActivity;
import com.webank.mbank.wehttp2.WeHttpClient;
import com.webank.mbank.wehttp2.WeLog;
import com.webank.mbank.wehttp2.WeReq;
import com.webank.normal.tools.WLogger;
import com.webank.simple.wbanalytics.AnalyticsConfig;
import com.webank.simple.wbanalytics.AnalyticsService;
import com.webank.simple.wbanalytics.AnalyticsSettings;

import java.io.IOException;
import java.io.Serializable;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Properties;

/**
 * 刷脸SDK总入口
 */
public class WbCloudFaceVerifySdk {

    /**
     * Single shared instance created on first getInstance call; every screen and callback reads
     * and writes the same fields through it.
     */
    private static WbCloudFaceVerifySdk sInstance;

    static {
        // Runs once when the class is first initialised, before any instance exists; the shared
        // C++ runtime is loaded first so the native libraries after it can resolve against it, and
        // a missing library makes class initialisation fail with an UnsatisfiedLinkError.
        System.loadLibrary("c++_shared");
        System.loadLibrary("opencv_tinyworld");
        System.loadLibrary("YTCommon");
        System.loadLibrary("YTFaceTracker");
        System.loadLibrary("YTPoseDetect");
        System.loadLibrary("YTAGReflectLiveCheck");
    }

    private LoginListener mLoginListener; // 注册（登录）流程时的回调
    private VerifyCallback mResultCallback; // 刷脸流程时的回调

    private WeHttpClient mHttpClient; // 网络请求框架实例

    /**
     * "1" turns analytics reporting on when startFaceVerify runs; starts as "0" and is replaced
     * only by a successful login reply that carries the field.
     */
    private String needLogReport = "0";
    /**
     * Both protocol fields stay empty strings until a successful login reply supplies them, and
     * resetDefaults does not clear them, so a later init keeps the previous values.
     */
    private String protocolCorpName = "";
    private String authProtocolVersion = "";
    private String extraInfo = "";

    /**
     * Set true as soon as requestLogin starts and never set back to false in this class.
     */
    private boolean loginStarted;
    /**
     * Written only through setRunning and read through isRunning; this class itself never changes
     * it.
     */
    private boolean runningState;
    /**
     * Chosen from the "isIpv6" Bundle flag at init; a failed login over IPv6 clears it so the
     * single retry and any later client creation use the IPv4 base address.
     */
    private boolean isIpv6;
    private boolean isEnableLog;
    private boolean useTestReportUrl; // 为 true 时埋点上报到测试地址
    /**
     * When true, checkParams skips the faceId requirement and logs in with compare mode "grade".
     */
    private boolean isSimpleMode;
    /**
     * Read from the "enableCloseEyes" Bundle flag and reported in the analytics login properties.
     */
    private boolean enableCloseEyes;
    /**
     * Read from the Bundle key "blinkSafety", default 1, and reported as "blinkSafetyLevel".
     */
    private int faceAttackLevel = 1;

    /**
     * Input parameters taken from the Bundle's "inputData" entry; stays null until checkParams
     * reads it, so getAgreementNo must not run before initSdk.
     */
    private InputData mInputData;
    private FaceVerifyStatus.Mode verifyMode = FaceVerifyStatus.Mode.GRADE;
    private String optimalGradeType; // 指定的相似度计算方案
    /**
     * Filled from the login reply when optimalGradeType contains "3", in which case an empty value
     * fails the login; setColorData can also replace it.
     */
    private String colorData;
    private YTImageInfo firstImageInfo; //第一张图片
    private YTImageInfo secondImageInfo; //第二张图片
    private YTImageInfo thirdImageInfo; //第三张图片
    /**
     * Taken from the login reply and set to null when the reply lacks it, so a value stored
     * earlier through setActiveType does not survive a successful login.
     */
    private String activeType;

/* -- 以下设置项由 SDK init 时传入的参数决定 ，可由用户配置 -- */

    private boolean showSuccessPage;
    private boolean showFailPage;
    private String colorMode;
    private boolean videoUpload; // 是否上传视频
    private boolean isReturnVideo; // 是否返回视频
    private boolean playVoice; // 是否需要语音播报
    private boolean videoCheck; // 是否进行视频检测
    private String compareType;  // 比对类型（idCard or none）

    // UI 类型，默认0
    private int uiType;

    private String dialogTitle;//dialog标题
    private String dialogText;//dialog内容
    private String dialogYes;//dialog是按钮内容
    private String dialogNo;//dialog否按钮内容

    /**
     * Only stored and returned here through its setter and getter; no logic in this class depends
     * on it.
     */
    private boolean inputConfiged;
    private String userPublicKey; // 业务侧传入的用户公钥
    private String userAESIv; // 业务侧传入的用户AES向量

/* -- 以上设置项由 SDK init 时传入的参数决定 ，可由用户配置 -- */

/* -- 以下设置项由 服务端 决定 ，非用户配置 -- */

    private int maxRetry; //最大重试次数
    /**
     * Default "30000" from resetDefaults, replaced by the CDN reply and then by a matching special
     * appId set.
     */
    private String outOfTime;
    private String turingTime;//图灵初始化获取超时
    /**
     * Default "1000"; updated by the CDN reply in the same way as outOfTime.
     */
    private String recordTime;
    private String dialogType;//dialog类型
    private String authType;//授权书展示类型
    /**
     * "1" sends startFaceVerify to the guide screen first; default "0", replaced by a login reply
     * that carries it.
     */
    private String needAuth;
    private String lightDiffScore;//亮暗帧差分阈值
    private String lightFaceAreaMin; //人脸在图像中占比最小阈值
    private String lightFaceAreaMax; //人脸在图像中占比最大阈值

    private String lightFaceYawMin; //人脸偏航角最小阈值
    private String lightFaceYawMax; //人脸偏航角最大阈值
    private String lightFacePitchMin; //人脸俯仰角最小阈值
    private String lightFacePitchMax; //人脸俯仰角最大阈值
    private String lightFaceRollMin; //人脸翻滚角最小阈值
    private String lightFaceRollMax; //人脸翻滚角最大阈值
    /**
     * Both point thresholds default to "0.5" and are replaced only by the CDN reply's top-level
     * fields, never by a special appId set.
     */
    private String lightPointsPercent;
    private String lightPointsVis;

    // 系统版本不高于该值时使用720p
    private int highPixelThreshold;

    /**
     * Starts as an empty string, but checkParams assigns Bundle.getString without a default, so it
     * becomes null when the Bundle has no "ytModelLoc" key.
     */
    private String ytModelLoc = "";
    /**
     * Filled from the login reply; an empty value makes getH5FaceId return an empty string.
     */
    private String testMsg = "";

    /**
     * Read from the "cameraSwitch" Bundle flag, default false.
     */
    private boolean cameraSwitch;

    /**
     * The two short tips are cut to at most 17 characters and the long tip to at most 70 by
     * checkParams; each is null when the Bundle lacks its key.
     */
    private String customerTipsInLive;

    private String customerTipsInUpload;

    private String customerLongTip;

/* -- 以上设置项由 服务端 决定 ，非用户配置 -- */

    /*--------------------------------------------------------*/

    public boolean isVideoCheck() {
        // Always false when videoUpload is false, because checkParams forces it off in that case.
        return videoCheck;
    }

    public String getYtModelLoc() {
        // May be null, as explained at the field.
        return ytModelLoc;
    }

/*--------------------------------------------------------*/

    public String getProtocolCorpName() {
        // Empty until a successful login reply sets it.
        return protocolCorpName;
    }

    public String getProtocolNo() {
        // Returns the authProtocolVersion value from the login reply, or an empty string before
        // one arrives.
        return authProtocolVersion;
    }

    /**
     * 获取H5页面的faceId
     * @return
     */
    public String getH5FaceId(){
        // With an empty testMsg the result is "", otherwise the fixed prefix followed by testMsg,
        // for example testMsg "x" gives the prefix plus "x".
        if (TextUtils.isEmpty(testMsg)) {
            return "";
        }else{
            return "android" + "ios" + "appId" + "h5faceId" + testMsg;
        }
    }

    /**
     * These threshold getters return strings exactly as configured, the resetDefaults value or the
     * CDN override, and leave parsing to the caller.
     */
    public String getLightFaceAreaMin() {
        return lightFaceAreaMin;
    }

    public String getLightFaceAreaMax() {
        return lightFaceAreaMax;
    }

    public String getLightFaceYawMin() {
        return lightFaceYawMin;
    }

    public String getLightFaceYawMax() {
        return lightFaceYawMax;
    }

    public String getLightFacePitchMin() {
        return lightFacePitchMin;
    }

    public String getLightFacePitchMax() {
        return lightFacePitchMax;
    }

    public String getLightFaceRollMin() {
        return lightFaceRollMin;
    }

    public String getLightFaceRollMax() {
        return lightFaceRollMax;
    }

    public String getLightPointsPercent() {
        return lightPointsPercent;
    }

    public String getLightPointsVis() {
        return lightPointsVis;
    }

    /**
     * Returned as a string, default "30000", possibly replaced asynchronously after init.
     */
    public String getOutOfTime() {
        return outOfTime;
    }

    /**
     * Default "5000" until the CDN reply or a matching special set replaces it.
     */
    public String getTuringTime() {
        return turingTime;
    }

    /**
     * Read from the "uiType" Bundle int, default 0.
     */
    public int getUiType() {
        return uiType;
    }

    /**
     * At most 17 characters; for example a 20-character tip comes back as its first 17.
     */
    public String getCustomerTipsInLive() {
        return customerTipsInLive;
    }

    public String getCustomerTipsInUpload() {
        return customerTipsInUpload;
    }

    /**
     * At most 70 characters after checkParams.
     */
    public String getCustomerLongTip() {
        return customerLongTip;
    }

    /**
     * The dialog texts are cut by checkParams: title to 8 characters, text to 15 and each button
     * label to 5; each is null when not supplied.
     */
    public String getDialogTitle() {
        return dialogTitle;
    }

    public String getDialogText() {
        return dialogText;
    }

    public String getDialogYes() {
        return dialogYes;
    }

    public String getDialogNo() {
        return dialogNo;
    }

    /**
     * Read from the Bundle key "returnVideo", default false.
     */
    public boolean isReturnVideo() {
        return isReturnVideo;
    }

    /**
     * Returns the client built during initSdk, or builds one now if none exists yet, using the
     * current isIpv6 and isEnableLog values.
     */
    public WeHttpClient getHttpClient() {
        if (mHttpClient != null) {
            return mHttpClient;
        }
        return createHttpClient();
    }

    /**
     * resetDefaults sets maxRetry back to 0, so a value set before initSdk is lost.
     */
    public void setMaxRetry(int maxRetry) {
        this.maxRetry = maxRetry;
    }

    /**
     * Entry point that must run before startFaceVerify; the login result arrives later through
     * loginListener, which is stored first so every error path in the steps below can report to
     * it.
     */
    public void initSdk(Context context, Bundle inputData, LoginListener loginListener) {
        WLogger.info("WbCloudFaceVerifySdk", "initSdk");
        this.mLoginListener = loginListener;
        // The two flags are read before the logger and HTTP client are built because both use
        // them; with a null Bundle they keep their earlier values.
        if (inputData != null) {
            isEnableLog = inputData.getBoolean("isEnableLog", false);
            isIpv6 = inputData.getBoolean("isIpv6", false);
        }
        // Order matters: resetDefaults runs before checkParams so the defaults are in place before
        // the CDN fetch that checkParams starts can overwrite them; a null Bundle still reaches
        // checkParams, which reports it.
        initTuring(context);
        initCrashReport(context.getApplicationContext());
        initLogAndNetwork();
        resetDefaults();
        checkParams(context.getApplicationContext(), inputData);
    }

    /**
     * Context must be an Activity because it is cast to one for the transition call; needAuth is
     * set by resetDefaults, so initSdk must have run first.
     */
    public void startFaceVerify(Context context, VerifyCallback resultCallback) {
        // needLogReport comes from the login reply, so reporting is switched before the start
        // event below is tracked.
        if (needLogReport.equals("1")) {
            WLogger.debug("WbCloudFaceVerifySdk", "enable startStatService");
            AnalyticsSettings.setStatEnabled(true);
        } else {
            WLogger.debug("WbCloudFaceVerifySdk", "disable startStatService");
            AnalyticsSettings.setStatEnabled(false);
        }
        AnalyticsService.trackEvent(context, "faceservice_startwb", Param.getCompareMode(), null);
        // Stored for the verify screens to fetch through getResultCallback.
        this.mResultCallback = resultCallback;
        // 需要授权时先进入引导页
        Class<?> activityClass = needAuth.equals("1") ? FaceGuideActivity.class : FaceVerifyActivity.class;
        // With needAuth "1" the guide screen opens first; otherwise the verify screen opens
        // directly, and passing 0, 0 afterwards disables the transition animation.
        Intent intent = new Intent();
        intent.setClass(context, activityClass);
        context.startActivity(intent);
        ((Activity) context).overridePendingTransition(0, 0);
    }

    /**
     * Setters such as this one let the capture screens hand results back into the shared instance
     * for later reads through the getters.
     */
    public void setFirstImageInfo(YTImageInfo firstImageInfo) {
        this.firstImageInfo = firstImageInfo;
    }

    public void setColorData(String colorData) {
        this.colorData = colorData;
    }

    public void setInputConfiged(boolean inputConfiged) {
        this.inputConfiged = inputConfiged;
    }

    public String getUserPublicKey() {
        return userPublicKey;
    }

    public String getUserAESIv() {
        return userAESIv;
    }

    public boolean isPlayVoice() {
        return playVoice;
    }

    public boolean isCameraSwitch() {
        return cameraSwitch;
    }

    public void setSecondImageInfo(YTImageInfo secondImageInfo) {
        this.secondImageInfo = secondImageInfo;
    }

    public void setActiveType(String activeType) {
        this.activeType = activeType;
    }

    /**
     * Only flips runningState; no other state changes with it.
     */
    public void setRunning(boolean running) {
        runningState = running;
    }

    public void setThirdImageInfo(YTImageInfo thirdImageInfo) {
        this.thirdImageInfo = thirdImageInfo;
    }

    public void setExtraInfo(String extraInfo) {
        this.extraInfo = extraInfo;
    }

    public String getLightDiffScore() {
        return lightDiffScore;
    }

    // 初始化加解密能力：生成AES密钥并保存，再将其加密后作为 encKey
    private void initEncryption(Context context) {
        WLogger.info("WbCloudFaceVerifySdk", "initEncry");
        // A fresh key is generated on each init; its raw bytes go to ResponseDecoder so the
        // encrypted login reply can be decrypted later, and this must happen before requestLogin.
        String mSecKey = KeyGenerator2.generateKey();
        WLogger.info("WbCloudFaceVerifySdk", "key generated");
        ResponseDecoder.getInstance().setKey(mSecKey.getBytes()); // 存储本地key作为解密用

        String encKey = null;
        // When encrypting the key throws, the failure is logged and tracked and encKey stays null,
        // and that null is what Param receives.
        try {
            encKey = DeviceUtils.encryptKey(mSecKey.getBytes("utf8"));
            WLogger.info("WbCloudFaceVerifySdk", "get enAESKey:" + encKey);
        } catch (Exception e) {
            e.printStackTrace();
            WLogger.error("WbCloudFaceVerifySdk", "encryptClientRandomKey failed:" + e.getLocalizedMessage());
            AnalyticsService.trackEvent(context, "faceservice_encry_fail",
                    "encry AESKEY FAILED:" + e.getMessage(), null);
        }

        // The encrypted form of the key is what travels with requests, while the plain key stays
        // local for decryption.
        Param.setEnKey(encKey);
    }

    /**
     * 校验输入参数并初始化
     *
     * @param context
     * @param config
     */
    private void checkParams(Context context, Bundle config) {
        // Checks run in a fixed chain and each stage runs only when the previous field passed, so
        // the first empty or invalid field decides the error reported through notifyParamsError at
        // the end; success paths return early after starting login.
        WLogger.info("WbCloudFaceVerifySdk", "checkParams");
        // Stay null on the success paths, which return before the final notify call.
        String errCode = null, errMsg = null, errLog = null;
        // A null Bundle is reported as code "11000", the same code used for every empty field
        // below.
        if (config == null) {
            errCode = "11000";
            errMsg = "传入参数为空";
            errLog = "传入InputData对象为空";
            WLogger.error("WbCloudFaceVerifySdk", "InputData is null!");
            AnalyticsService.trackEvent(context, "faceservice_params_invalid", "InputData", null);
        } else {
            WLogger.info("WbCloudFaceVerifySdk", "start read setting");
            // Any Bundle entry under "inputData" that is not an InputData would throw a
            // ClassCastException here.
            mInputData = (InputData) config.getSerializable("inputData");
            // Without InputData the method returns at once, so neither an error nor a login is
            // reported.
            if (mInputData == null) return;

            WLogger.info("WbCloudFaceVerifySdk", "start read param");
            // Each field is stored in Param as soon as it passes, so the later steps, for example
            // the report order number built from appId and order number, can read it back from
            // Param.
            if (mInputData.openApiAppId == null || mInputData.openApiAppId.length() == 0) {
                errCode = "11000";
                errMsg = "传入参数为空";
                errLog = "传入openApiAppId为空";
                WLogger.error("WbCloudFaceVerifySdk", "openApiAppId is null!");
                AnalyticsService.trackEvent(context, "faceservice_params_invalid", "openApiAppId", null);
            } else {
                Param.setAppId(mInputData.openApiAppId);
                WLogger.info("WbCloudFaceVerifySdk", "Param.setAppId");
                if (mInputData.agreementNo == null || mInputData.agreementNo.length() == 0) {
                    errCode = "11000";
                    errMsg = "传入参数为空";
                    errLog = "传入agreementNo为空";
                    WLogger.error("WbCloudFaceVerifySdk", "agreementNo is null!");
                    AnalyticsService.trackEvent(context, "faceservice_params_invalid", "agreementNo", null);
                } else {
                    Param.setOrderNo(mInputData.agreementNo);
                    WLogger.info("WbCloudFaceVerifySdk", " Param.setOrderNo");

                    // 开始构造埋点信息
                    String reportUrl =
                            useTestReportUrl
                                    ? "https://report-test.example/rcrm-codcs/mob-data-collect"
                                    : "https://report.example/rcrm-codcs/mob-data-collect";
                    // 使用 appid + orderNo 作为上报订单号
                    String reportOrderNo = Param.getAppId() + Param.getOrderNo();
                    // Analytics is set up only after appId and order number are known, because
                    // together they form the report order number; for appId "A1" and agreementNo
                    // "B2" it is "A1B2".
                    AnalyticsService.init(context, new AnalyticsConfig.Builder("YOUR_ANALYTICS_APP_KEY", reportOrderNo, reportUrl)
                            .setMode("standard")
                            .setUserId(mInputData.openApiUserId)
                            .setVersion("v4.0.4")
                            .setReportEnabled(true)
                            .setLogEnabled(isEnableLog)
                            .build());
                    AnalyticsService.trackEvent(context, "faceservice_sdk_init", null, null);

                    // The key is prepared and the CDN fetch started before the remaining checks,
                    // so both happen even if a later field such as openApiUserId is empty.
                    initEncryption(context);

                    // 拉取cdn配置信息
                    fetchCdnConfig(context);

                    // Analytics was already built with this user id, possibly null, before the
                    // check here rejects an empty one.
                    if (mInputData.openApiUserId == null || mInputData.openApiUserId.length() == 0) {
                        errCode = "11000";
                        errMsg = "传入参数为空";
                        errLog = "传入openApiUserId为空";
                        WLogger.error("WbCloudFaceVerifySdk", "openApiUserId is null!");
                        AnalyticsService.trackEvent(context, "faceservice_params_invalid", "openApiUserId", null);
                    } else {
                        Param.setUserId(mInputData.openApiUserId);
                        WLogger.error("WbCloudFaceVerifySdk", "Param.setUserId");
                        if (mInputData.openApiAppVersion == null
                                || mInputData.openApiAppVersion.length() == 0) {
                            errCode = "11000";
                            errMsg = "传入参数为空";
                            errLog = "传入openApiAppVersion为空";
                            WLogger.error("WbCloudFaceVerifySdk", "openApiAppVersion is null!");
                            AnalyticsService.trackEvent(context, "faceservice_params_invalid", "openApiAppVersion", null);
                        } else {
                            Param.setVersion(mInputData.openApiAppVersion);
                            WLogger.info("WbCloudFaceVerifySdk", " Param.setVersion");
                            // An empty licence fails with "11000"; a non-empty licence is then
                            // checked by the native auth call, and any nonzero result fails with
                            // "11001" and that result appended to the message.
                            if (mInputData.keyLicence == null || mInputData.keyLicence.length() == 0) {
                                errCode = "11000";
                                errMsg = "传入参数为空";
                                errLog = "传入keyLicence为空";
                                WLogger.error("WbCloudFaceVerifySdk", "keyLicence is null!");
                                AnalyticsService.trackEvent(context, "faceservice_params_invalid", "keyLicence", null);
                            } else {
                                int keyValid = YTCommonInterface.initAuth(context, mInputData.keyLicence, 1);
                                if (keyValid != 0) {
                                    errCode = "11001";
                                    errMsg = "传入keyLicence不可用";
                                    errLog = "传入keyLicence不可用(" + keyValid + ")";
                                    WLogger.error("WbCloudFaceVerifySdk", "keyLicence is not valid!keyValid=" + keyValid);
                                    AnalyticsService.trackEvent(context, "faceservice_keylicence_invalid",
                                            "keyValid=" + keyValid, null);
                                } else {
                                    WLogger.info("WbCloudFaceVerifySdk", " Param valid keyLicence");

                                    /* 1、
                                     * 刷脸完成后是否显示成功/失败页，默认不显示 */
                                    showSuccessPage = config.getBoolean("showSuccessPage", false);
                                    // From here on the Bundle settings are read; each one is read
                                    // only after the licence passes, so on any earlier failure
                                    // they keep their previous values.
                                    showFailPage = config.getBoolean("showFailPage", false);

                                    /* 2、
                                     * 水印颜色，默认black */
                                    colorMode = config.getString("colorMode", "black");

                                    // Video options are read independently, then reconciled below
                                    // so that checking never runs without uploading.
                                    videoCheck = config.getBoolean("videoCheck", false);

                                    videoUpload = config.getBoolean("videoUpload", true);

                                    playVoice = config.getBoolean("playVoice", true);

                                    enableCloseEyes = config.getBoolean("enableCloseEyes", false);

                                    // No default is passed, so a missing key leaves ytModelLoc
                                    // null.
                                    ytModelLoc = config.getString("ytModelLoc");

                                    cameraSwitch = config.getBoolean("cameraSwitch", false);

                                    faceAttackLevel = config.getInt("blinkSafety", 1);

                                    // The three tips are truncated only when non-empty, so null
                                    // and "" are kept as they are.
                                    uiType = config.getInt("uiType", 0);

                                    // 自定义提示语，超长时截断
                                    customerTipsInLive = config.getString("customerTipsInLive");
                                    customerTipsInUpload = config.getString("customerTipsInUpload");
                                    customerLongTip = config.getString("customerLongTip");
                                    // substring(0, 17) keeps the first 17 UTF-16 chars; a 17-char
                                    // tip is kept whole, an 18-char tip loses its last char.
                                    if (!TextUtils.isEmpty(customerTipsInLive)) {
                                        customerTipsInLive = customerTipsInLive.length() > 17
                                                ? customerTipsInLive.substring(0, 17) : customerTipsInLive;
                                    }
                                    if (!TextUtils.isEmpty(customerTipsInUpload)) {
                                        customerTipsInUpload = customerTipsInUpload.length() > 17
                                                ? customerTipsInUpload.substring(0, 17) : customerTipsInUpload;
                                    }
                                    if (!TextUtils.isEmpty(customerLongTip)) {
                                        customerLongTip = customerLongTip.length() > 70
                                                ? customerLongTip.substring(0, 70) : customerLongTip;
                                    }

                                    // 自定义dialog文案，超长时截断
                                    dialogTitle = config.getString("dialogTitle");
                                    dialogText = config.getString("dialogText");
                                    dialogYes = config.getString("dialogYes");
                                    dialogNo = config.getString("dialogNo");
                                    // Same truncation rule as the tips, with limits 8, 15, 5 and
                                    // 5.
                                    if (!TextUtils.isEmpty(dialogTitle)) {
                                        dialogTitle = dialogTitle.length() > 8 ? dialogTitle.substring(0, 8) : dialogTitle;
                                    }
                                    if (!TextUtils.isEmpty(dialogText)) {
                                        dialogText = dialogText.length() > 15 ? dialogText.substring(0, 15) : dialogText;
                                    }
                                    if (!TextUtils.isEmpty(dialogYes)) {
                                        dialogYes = dialogYes.length() > 5 ? dialogYes.substring(0, 5) : dialogYes;
                                    }
                                    if (!TextUtils.isEmpty(dialogNo)) {
                                        dialogNo = dialogNo.length() > 5 ? dialogNo.substring(0, 5) : dialogNo;
                                    }

                                    WLogger.info("WbCloudFaceVerifySdk", "checkParams check isUploadVideo");
                                    // 不上传视频时不做视频检测
                                    if (!videoUpload) {
                                        // Enforces that videoCheck is never true while videoUpload
                                        // is false.
                                        videoCheck = false;
                                    }
                                    // VideoConfig receives the upload flag here; the CDN reply may
                                    // later also enable 720p on it.
                                    VideoConfig.getInstance().setVideoUpload(videoUpload);

                                    // Simple mode is read before compareType because it overrides
                                    // the compare mode chosen below.
                                    isSimpleMode = config.getBoolean("isSimpleMode", false);
                                    WLogger.info("WbCloudFaceVerifySdk", "isSimpleMode=" + isSimpleMode);

                                    // Read from the Bundle key "returnVideo".
                                    isReturnVideo = config.getBoolean("returnVideo", false);

                                    // 用户公钥
                                    userPublicKey = config.getString("userPublicKey");
                                    // 用户AES向量
                                    userAESIv = config.getString("userAESIv");

                                    // compareType defaults to "idCard"; only the exact string
                                    // "none" or simple mode skip the faceId requirement.
                                    WLogger.info("WbCloudFaceVerifySdk", "finish read setting");
                                    /*
                                     * idCard 身份证比对 ， none 只进行活体检测*/
                                    compareType = config.getString("compareType", "idCard");
                                    // Simple mode wins over "none": with both set, the mode
                                    // becomes "grade" and not "gradelive".
                                    if (compareType.equals("none") || isSimpleMode) {
                                        // Both branches store faceId even when it is null, then
                                        // collect device info and log in.
                                        if (isSimpleMode) {
                                            WLogger.info("WbCloudFaceVerifySdk", "SIMPLE");
                                            Param.setCompareMode("grade");
                                            Param.setFaceId(mInputData.faceId);
                                            initDeviceInfo(context);
                                            requestLogin(context);
                                            return;
                                        } else { //纯活体
                                            WLogger.info("WbCloudFaceVerifySdk", "NONE");
                                            // "none" selects pure liveness, sent to the server as
                                            // compare mode "gradelive".
                                            Param.setCompareMode("gradelive");
                                            Param.setFaceId(mInputData.faceId);
                                            initDeviceInfo(context);
                                            requestLogin(context);
                                            return;
                                        }
                                    }
                                    // Every other compareType value, including "idCard", uses
                                    // "grade" and requires a non-empty faceId.
                                    Param.setCompareMode("grade");
                                    if (mInputData.faceId == null ||
                                            mInputData.faceId.length() == 0) {
                                        errCode = "11000";
                                        errMsg = "传入参数为空";
                                        errLog = "传入faceId为空";
                                        WLogger.error("WbCloudFaceVerifySdk", "faceId is null!");
                                        AnalyticsService.trackEvent(context, "faceservice_params_invalid", "faceId", null);
                                    } else {
                                        Param.setFaceId(mInputData.faceId);
                                        WLogger.info("WbCloudFaceVerifySdk", "Param.setFaceId");
                                        // Device info must be in Param before the login request is
                                        // built.
                                        initDeviceInfo(context);
                                        requestLogin(context);
                                        return;
                                    }
                                }
                            }
                        }
                    }
                }
            }
        }

        // Reached only through a failed check; a null listener means the error is just dropped.
        notifyParamsError(errCode, errMsg, errLog);
    }

    /**
     * Server-side login failures use the login-server error domain with a fixed description and
     * the caller-facing detail in the message.
     */
    private void notifyLoginFailed(String code, String errLog) {
        WLogger.warn("WbCloudFaceVerifySdk", "LoginFailed!" + errLog);
        if (mLoginListener != null) {
            ErrorInfo errorInfo = new ErrorInfo();
            errorInfo.setDomain("WBFaceErrorDomainLoginServer");
            errorInfo.setCode(code);
            errorInfo.setDesc("网络异常");
            errorInfo.setMsg(errLog);
            mLoginListener.onLoginFailed(errorInfo);
        }
    }

    /**
     * Parameter failures use the params error domain; nothing happens without a listener.
     */
    private void notifyParamsError(String code, String msg, String log) {
        if (mLoginListener != null) {
            ErrorInfo errorInfo = new ErrorInfo();
            errorInfo.setDomain("WBFaceErrorDomainParams");
            errorInfo.setCode(code);
            errorInfo.setDesc(msg);
            errorInfo.setMsg(log);
            mLoginListener.onLoginFailed(errorInfo);
        }
    }

    /**
     * Double-checked locking: the unsynchronised test skips the lock once the instance exists, and
     * the second test inside the lock stops two threads from both creating one.
     */
    public static WbCloudFaceVerifySdk getInstance() {

        if (sInstance == null) {
            synchronized (WbCloudFaceVerifySdk.class) {
                if (sInstance == null) {
                    sInstance = new WbCloudFaceVerifySdk();
                }
            }
        }
        return sInstance;
    }

    /**
     * The logger is set up first so the HTTP client's log builder writes through an initialised
     * logger.
     */
    private void initLogAndNetwork() {
        initLogger();
        createHttpClient();
    }

    private void initLogger() {
        // 日志记录设置
        WLogger.init(isEnableLog, "cloud face");
        // When logging is enabled each init gets its own log file, named after the current time in
        // milliseconds.
        if (isEnableLog) {
            WLogger.setLogFileName("WeCloudFaceLog_" + System.currentTimeMillis());
        }
    }

    private WeHttpClient createHttpClient() {
        String url = null;
        // The literal comparison "pro".equals("pro") is always true, so the production base
        // address for the chosen IP family is the one that applies.
        if (isIpv6) {
            if ("pro".equals("pro")) {
                url = "https://ipv6-api.example/";
            } else if ("pro".equals("sit")) {
                url = "https://ipv6-api-test.example/";
            }
        } else {
            if ("pro".equals("pro")) {
                url = "https://api.example/";
            } else if ("pro".equals("sit")) {
                url = "https://api-test.example/";
            }
        }
        // Always builds a new client and replaces the stored one, so a client taken earlier
        // through getHttpClient keeps its old configuration.
        mHttpClient = new WeHttpClient();
        WeLog.Builder logBuilder = new WeLog.Builder()
                .setLevel(isEnableLog ? WeLog.Level.BODY : WeLog.Level.NONE)
                .enablePrettyLog(true)
                .enableTag(true)
                .setLogger((String message) -> WLogger.info("WeHttp", message))
                .enableCutLongLog(true);

        // Sets the three timeouts to 14 in the library's units and enables full body logging only
        // when logging is on.
        mHttpClient.config()
                .setTimeouts(14L, 14L, 14L)
                .setLogBuilder(logBuilder)
                .applyDefaults()
                .baseUrl(url);

        return mHttpClient;
    }

    /**
     * 用来初始化或重置状态
     */
    private void resetDefaults() {
        // Clears the retry counters, so each init starts a fresh count.
        maxRetry = 0;
        retryCount = 0;
        //未拉cdn之前暂设默认值
        colorMode = "black";

        // Defaults used until the asynchronous CDN reply arrives, or for the whole session when
        // that fetch fails.
        lightDiffScore = "150";

        lightFaceAreaMin = "0.2";
        lightFaceAreaMax = "0.5";

        lightFaceYawMin = "-15";
        lightFaceYawMax = "15";
        lightFacePitchMin = "-15";
        lightFacePitchMax = "15";
        lightFaceRollMin = "-10";
        lightFaceRollMax = "10";
        lightPointsPercent = "0.5";
        lightPointsVis = "0.5";

        // With threshold 21, a device whose SDK level is 21 or lower gets 720p when the CDN reply
        // asks for the check, one at 22 or above does not.
        highPixelThreshold = 21;
        outOfTime = "30000";
        turingTime = "5000";
        recordTime = "1000";
        dialogType = "2";
        authType = "1";
        // "0" means the verify screen opens directly unless the login reply says otherwise.
        needAuth = "0";
    }

    /**
     * Snapshot of the caller-chosen settings attached to the login success and failure analytics
     * events.
     */
    private Properties buildLogProperties() {
        Properties p = new Properties();
        p.setProperty("isShowSuccessPage", String.valueOf(showSuccessPage)); //是否展示成功页面
        p.setProperty("isShowFailPage", String.valueOf(showFailPage));//是否展示失败页面
        p.setProperty("colorMode", colorMode);
        p.setProperty("isCheckVideo", String.valueOf(videoCheck));
        p.setProperty("isUploadVideo", String.valueOf(videoUpload));
        p.setProperty("isPlayVoice", String.valueOf(playVoice));
        p.setProperty("isEnableCloseEyes", String.valueOf(enableCloseEyes));
        p.setProperty("isIpv6", String.valueOf(isIpv6));
        p.setProperty("camSwitch", String.valueOf(cameraSwitch));
        p.setProperty("blinkSafetyLevel", String.valueOf(faceAttackLevel));

        return p;

    }

    /**
     * Snapshot of the server-tuned thresholds, sent with the CDN response event after the reply's
     * values are applied.
     */
    private Properties buildConfigProperties() {
        Properties p = new Properties();
        p.setProperty("lightDiffScore", lightDiffScore);
        p.setProperty("lightFaceAreaMin ", lightFaceAreaMin);
        p.setProperty("lightFaceAreaMax", lightFaceAreaMax);
        p.setProperty("lightFaceYawMin", lightFaceYawMin);
        p.setProperty("lightFaceYawMax", lightFaceYawMax);
        p.setProperty("lightFacePitchMin", lightFacePitchMin);
        p.setProperty("lightFacePitchMax", lightFacePitchMax);
        p.setProperty("lightFaceRollMin", lightFaceRollMin);
        p.setProperty("lightFaceRollMax", lightFaceRollMax);
        p.setProperty("lightPointsPercent", lightPointsPercent);
        p.setProperty("lightPointsVis", lightPointsVis);
        p.setProperty("outoftime", outOfTime);
        p.setProperty("turingTime", turingTime);
        p.setProperty("thresgold", String.valueOf(highPixelThreshold));

        return p;
    }

    private void fetchCdnConfig(Context context) {
        WLogger.info("WbCloudFaceVerifySdk", "getConfigInfo");

        String url = null;
        // As with the API address, the always-true literal test selects the production config
        // location.
        if ("pro".equals("pro")) {
            url = "https://cdn.example/kyc/GradeInfo.json";
        } else if ("pro".equals("sit")) {
            url = "https://cdn-test.example/kyc/GradeInfo.json";
        }

        WLogger.info("WbCloudFaceVerifySdk", "start getConfigInfo request");
        AnalyticsService.trackEvent(context, "faceservice_cdn_request", null, null);
        // Asynchronous; it returns before the reply arrives, so the fields it updates may change
        // after initSdk returns and even after login finishes.
        GetCdnGradeInfo.requestExec(
                url, new WeReq.Callback<GetCdnGradeInfo.GetGradeInfoResponse>() {
                    @Override
                    public void onFinish() {

                    }

                    @Override
                    public void onStart(WeReq weReq) {

                    }

                    @Override
                    public void onSuccess(WeReq request,
                                         GetCdnGradeInfo.GetGradeInfoResponse response) {

                        WLogger.error("WbCloudFaceVerifySdk", "cdn拉取设置信息 onSuccess");
                        // A null reply changes nothing, but the response event below is still
                        // tracked with the current values.
                        if(response!=null){
                            String time = response.outOfTime;

                            String turingTime = response.turingTime;

                            String recordTime = response.recordTime;

                            String authType = response.authType;
                            String dialogType = response.dialogType;
                            // android 使用独立的字段
                            String lightScore = response.androidLightScore;
                            // Only the Android-specific fields are read for light and pose
                            // thresholds.
                            String faceAreaMax = response.androidFaceAreaMax;
                            String faceAreaMin = response.androidFaceAreaMin;

                            String faceYawMax = response.androidFaceYawMax;
                            String faceYawMin = response.androidFaceYawMin;
                            String facePitchMax = response.androidFacePitchMax;
                            String facePitchMin = response.androidFacePitchMin;
                            String faceRollMax = response.androidFaceRollMax;
                            String faceRollMin = response.androidFaceRollMin;
                            String facePointsVis = response.androidFacePointsVis;
                            String facePointsPercent = response.androidFacePointsPercent;

                            // Each field is applied only when non-empty, so a missing value keeps
                            // the resetDefaults value.
                            if (TextUtils.isEmpty(time)) {
                                WLogger.error("WbCloudFaceVerifySdk", "cdn拉取的time为空！");
                            } else {
                                WLogger.info("WbCloudFaceVerifySdk", "cdn拉取到的time=" + time);
                                WbCloudFaceVerifySdk.this.outOfTime = time;
                            }
                            if (TextUtils.isEmpty(turingTime)) {
                                WLogger.error("WbCloudFaceVerifySdk", "cdn拉取的turingSdkTime为空！");
                            } else {
                                WLogger.info("WbCloudFaceVerifySdk", "cdn拉取到的turingSdkTime=" + turingTime);
                                WbCloudFaceVerifySdk.this.turingTime = turingTime;
                            }
                            if (TextUtils.isEmpty(recordTime)) {
                                WLogger.error("WbCloudFaceVerifySdk", "cdn拉取的recordTime为空！");
                            } else {
                                WLogger.info("WbCloudFaceVerifySdk", "cdn拉取到的recordTime=" + recordTime);
                                WbCloudFaceVerifySdk.this.recordTime = recordTime;
                            }
                            if (TextUtils.isEmpty(authType)) {
                                WLogger.error("WbCloudFaceVerifySdk", "cdn拉取的authType为空！");
                            } else {
                                WLogger.error("WbCloudFaceVerifySdk", "cdn拉取的authType=" + authType);
                                WbCloudFaceVerifySdk.this.authType = authType;
                            }
                            if (TextUtils.isEmpty(dialogType)) {
                                WLogger.error("WbCloudFaceVerifySdk", "cdn拉取的dialogType为空！");
                            } else {
                                WLogger.error("WbCloudFaceVerifySdk", "cdn拉取的dialogType=" + dialogType);
                                WbCloudFaceVerifySdk.this.dialogType = dialogType;
                            }
                            if (TextUtils.isEmpty(lightScore)) {
                                WLogger.error("WbCloudFaceVerifySdk", "cdn拉取的lightScore为空！");
                            } else {
                                WLogger.info("WbCloudFaceVerifySdk", "cdn拉取到的lightScore=" + lightScore);
                                WbCloudFaceVerifySdk.this.lightDiffScore = lightScore;
                            }

                            if (TextUtils.isEmpty(faceAreaMax)) {
                                WLogger.error("WbCloudFaceVerifySdk", "cdn拉取的faceAreaMax为空！");
                            } else {
                                WLogger.info("WbCloudFaceVerifySdk", "cdn拉取到的faceAreaMax=" + faceAreaMax);
                                WbCloudFaceVerifySdk.this.lightFaceAreaMax = faceAreaMax;
                            }
                            if (TextUtils.isEmpty(faceAreaMin)) {
                                WLogger.error("WbCloudFaceVerifySdk", "cdn拉取的faceAreaMin为空！");
                            } else {
                                WLogger.info("WbCloudFaceVerifySdk", "cdn拉取到的faceAreaMin=" + faceAreaMin);
                                WbCloudFaceVerifySdk.this.lightFaceAreaMin = faceAreaMin;
                            }

                            if (TextUtils.isEmpty(faceYawMax)) {
                                WLogger.error("WbCloudFaceVerifySdk", "cdn拉取的faceYawMax为空！");
                            } else {
                                WLogger.info("WbCloudFaceVerifySdk", "cdn拉取到的faceYawMax=" + faceYawMax);
                                WbCloudFaceVerifySdk.this.lightFaceYawMax = faceYawMax;
                            }
                            if (TextUtils.isEmpty(faceYawMin)) {
                                WLogger.error("WbCloudFaceVerifySdk", "cdn拉取的faceYawMin为空！");
                            } else {
                                WLogger.info("WbCloudFaceVerifySdk", "cdn拉取到的faceYawMin=" + faceYawMin);
                                WbCloudFaceVerifySdk.this.lightFaceYawMin = faceYawMin;
                            }

                            if (TextUtils.isEmpty(facePitchMax)) {
                                WLogger.error("WbCloudFaceVerifySdk", "cdn拉取的facePitchMax为空！");
                            } else {
                                WLogger.info("WbCloudFaceVerifySdk", "cdn拉取到的facePitchMax=" + facePitchMax);
                                WbCloudFaceVerifySdk.this.lightFacePitchMax = facePitchMax;
                            }
                            if (TextUtils.isEmpty(facePitchMin)) {
                                WLogger.error("WbCloudFaceVerifySdk", "cdn拉取的facePitchMin为空！");
                            } else {
                                WLogger.info("WbCloudFaceVerifySdk", "cdn拉取到的facePitchMin=" + facePitchMin);
                                WbCloudFaceVerifySdk.this.lightFacePitchMin = facePitchMin;
                            }

                            if (TextUtils.isEmpty(faceRollMax)) {
                                WLogger.error("WbCloudFaceVerifySdk", "cdn拉取的faceRollMax为空！");
                            } else {
                                WLogger.info("WbCloudFaceVerifySdk", "cdn拉取到的faceRollMax=" + faceRollMax);
                                WbCloudFaceVerifySdk.this.lightFaceRollMax = faceRollMax;
                            }
                            if (TextUtils.isEmpty(faceRollMin)) {
                                WLogger.error("WbCloudFaceVerifySdk", "cdn拉取的faceRollMin为空！");
                            } else {
                                WLogger.info("WbCloudFaceVerifySdk", "cdn拉取到的faceRollMin=" + faceRollMin);
                                WbCloudFaceVerifySdk.this.lightFaceRollMin = faceRollMin;
                            }

                            if (TextUtils.isEmpty(facePointsVis)) {
                                WLogger.error("WbCloudFaceVerifySdk", "cdn拉取的facePointsVis为空！");
                            } else {
                                WLogger.info("WbCloudFaceVerifySdk", "cdn拉取到的facePointsVis=" + facePointsVis);
                                WbCloudFaceVerifySdk.this.lightPointsVis = facePointsVis;
                            }
                            if (TextUtils.isEmpty(facePointsPercent)) {
                                WLogger.error("WbCloudFaceVerifySdk", "cdn拉取的facePointsPercent为空！");
                            } else {
                                WLogger.info("WbCloudFaceVerifySdk", "cdn拉取到的facePointsPercent=" + facePointsPercent);
                                WbCloudFaceVerifySdk.this.lightPointsPercent = facePointsPercent;
                            }
                            // 拉取720p版本阈值
                            if (response.highPixelAndroidVersionThresgold != 0 && response.highPixelAndroidVersionThresgold > 13) {
                                // A threshold is accepted only above 13, so a missing value of 0
                                // or a small one such as 10 keeps the current threshold, 21 by
                                // default.
                                WLogger.info("WbCloudFaceVerifySdk", "cdn拉取到的highPixelAndroidVersionThresgold=" + response.highPixelAndroidVersionThresgold);
                                WbCloudFaceVerifySdk.this.highPixelThreshold = response.highPixelAndroidVersionThresgold;
                            } else {
                                WLogger.error("WbCloudFaceVerifySdk", "cdn拉取到的阈值异常:" + response.highPixelAndroidVersionThresgold + "使用默认值thresgold=" + highPixelThreshold);
                            }

                            // 特定appId使用单独的配置
                            if (response.specialAppIdSet != null
                                    && response.specialAppIdSet.length != 0) {
                                // Per-appId overrides are applied after the general values, so a
                                // matching set wins over them.
                                WLogger.info("WbCloudFaceVerifySdk", "need special appId set!");

                                GetCdnGradeInfo.specialSet[] tempSet =
                                        response.specialAppIdSet;

                                // Every set and every id is scanned; when the appId appears in
                                // several sets, each match applies in turn and the last set wins
                                // field by field.
                                for (int k = 0; k < tempSet.length; k++) {
                                    List<String> list = tempSet[k].appIdSet;
                                    if (list != null && list.size() > 0) {
                                        for (int i = 0; i < list.size(); i++) {
                                            String tempId = list.get(i);
                                            // Empty ids are skipped so they cannot match anything.
                                            if (TextUtils.isEmpty(tempId)) {
                                                continue;
                                            } else {
                                                // Compared with the appId stored in Param during
                                                // checkParams.
                                                if (tempId.equals(Param.getAppId())) {
                                                    WLogger.info("WbCloudFaceVerifySdk", "appId matched!");
                                                    // Only fields the matching set fills in replace the
                                                    // current values; the light score and point
                                                    // thresholds cannot be changed by a set.
                                                    if (!TextUtils.isEmpty(tempSet[k].outOfTime)) {
                                                        WbCloudFaceVerifySdk.this.outOfTime = tempSet[k].outOfTime;
                                                        WLogger.info("WbCloudFaceVerifySdk", "update outOfTime：" + WbCloudFaceVerifySdk.this.outOfTime);
                                                    }
                                                    if (!TextUtils.isEmpty(tempSet[k].turingTime)) {
                                                        WbCloudFaceVerifySdk.this.turingTime = tempSet[k].turingTime;
                                                        WLogger.info("WbCloudFaceVerifySdk", "update turingTime：" + WbCloudFaceVerifySdk.this.turingTime);
                                                    }
                                                    if (!TextUtils.isEmpty(tempSet[k].recordTime)) {
                                                        WbCloudFaceVerifySdk.this.recordTime = tempSet[k].recordTime;
                                                        WLogger.info("WbCloudFaceVerifySdk", "update recordTime：" + WbCloudFaceVerifySdk.this.recordTime);
                                                    }
                                                    if (!TextUtils.isEmpty(tempSet[k].authType)) {
                                                        WbCloudFaceVerifySdk.this.authType = tempSet[k].authType;
                                                        WLogger.info("WbCloudFaceVerifySdk", "update authType：" + WbCloudFaceVerifySdk.this.authType);
                                                    }
                                                    if (!TextUtils.isEmpty(tempSet[k].dialogType)) {
                                                        WbCloudFaceVerifySdk.this.dialogType = tempSet[k].dialogType;
                                                        WLogger.info("WbCloudFaceVerifySdk", "update dialogType：" + WbCloudFaceVerifySdk.this.dialogType);
                                                    }
                                                    if (!TextUtils.isEmpty(tempSet[k].androidFaceAreaMax)) {
                                                        WbCloudFaceVerifySdk.this.lightFaceAreaMax = tempSet[k].androidFaceAreaMax;
                                                        WLogger.info("WbCloudFaceVerifySdk", "update androidFaceAreaMax：" + lightFaceAreaMax);
                                                    }
                                                    if (!TextUtils.isEmpty(tempSet[k].androidFaceAreaMin)) {
                                                        WbCloudFaceVerifySdk.this.lightFaceAreaMin = tempSet[k].androidFaceAreaMin;
                                                        WLogger.info("WbCloudFaceVerifySdk", "update androidFaceAreaMin：" + lightFaceAreaMin);
                                                    }
                                                    if (!TextUtils.isEmpty(tempSet[k].androidFaceYawMax)) {
                                                        WbCloudFaceVerifySdk.this.lightFaceYawMax = tempSet[k].androidFaceYawMax;
                                                        WLogger.info("WbCloudFaceVerifySdk", "update androidFaceYawMax：" + lightFaceYawMax);
                                                    }
                                                    if (!TextUtils.isEmpty(tempSet[k].androidFaceYawMin)) {
                                                        WbCloudFaceVerifySdk.this.lightFaceYawMin = tempSet[k].androidFaceYawMin;
                                                        WLogger.info("WbCloudFaceVerifySdk", "update androidFaceYawMin：" + lightFaceYawMin);
                                                    }
                                                    if (!TextUtils.isEmpty(tempSet[k].androidFacePitchMax)) {
                                                        WbCloudFaceVerifySdk.this.lightFacePitchMax = tempSet[k].androidFacePitchMax;
                                                        WLogger.info("WbCloudFaceVerifySdk", "update androidFacePitchMax：" + lightFacePitchMax);
                                                    }
                                                    if (!TextUtils.isEmpty(tempSet[k].androidFacePitchMin)) {
                                                        WbCloudFaceVerifySdk.this.lightFacePitchMin = tempSet[k].androidFacePitchMin;
                                                        WLogger.info("WbCloudFaceVerifySdk", "update androidFacePitchMin：" + lightFacePitchMin);
                                                    }
                                                    if (!TextUtils.isEmpty(tempSet[k].androidFaceRollMax)) {
                                                        WbCloudFaceVerifySdk.this.lightFaceRollMax = tempSet[k].androidFaceRollMax;
                                                        WLogger.info("WbCloudFaceVerifySdk", "update androidFaceRollMax:" + lightFaceRollMax);
                                                    }
                                                    if (!TextUtils.isEmpty(tempSet[k].androidFaceRollMin)) {
                                                        WbCloudFaceVerifySdk.this.lightFaceRollMin = tempSet[k].androidFaceRollMin;
                                                        WLogger.info("WbCloudFaceVerifySdk", "update androidFaceRollMin：" + lightFaceRollMin);
                                                    }

                                                    // Same rule as the general threshold: values of 13
                                                    // or below are ignored.
                                                    if (tempSet[k].highPixelAndroidVersionThresgold != 0 && tempSet[k].highPixelAndroidVersionThresgold > 13) {
                                                        WbCloudFaceVerifySdk.this.highPixelThreshold = tempSet[k].highPixelAndroidVersionThresgold;
                                                        WLogger.info("WbCloudFaceVerifySdk", "update thresgold：" + highPixelThreshold);
                                                    } else {
                                                        WLogger.error("WbCloudFaceVerifySdk", "cdn拉取到的specialSet阈值异常:" + tempSet[k].highPixelAndroidVersionThresgold + "使用thresgold=" + highPixelThreshold);
                                                    }
                                                }
                                            }
                                        }
                                    } else {
                                        WLogger.error("WbCloudFaceVerifySdk", "no appId SET!");
                                    }

                                }
                            }

                            // The 720p decision is made after all overrides, so it uses the final
                            // threshold.
                            String t720p;
                            // Boolean.valueOf yields true only for a true flag; anything else
                            // leaves 720p off.
                            if (Boolean.valueOf(response.androidUseHighPixel)) {
                                // 系统版本不高于阈值时使用720p
                                WLogger.info("WbCloudFaceVerifySdk", "需要判断是否使用720P");
                                int androidVer = Build.VERSION.SDK_INT;
                                WLogger.info("WbCloudFaceVerifySdk", "本机androidVer =" + androidVer + ";阈值thresgold =" + highPixelThreshold);
                                // A device above the threshold keeps the default resolution; one
                                // at or below it turns 720p on in VideoConfig.
                                if (androidVer > highPixelThreshold) {
                                    t720p = "this devise dont use 720p";
                                    WLogger.info("WbCloudFaceVerifySdk", t720p);
                                } else {
                                    t720p = "this devise use 720p";
                                    WLogger.info("WbCloudFaceVerifySdk", t720p);
                                    VideoConfig.getInstance().enable720p();
                                }
                            } else {
                                t720p = "不需要使用720P";
                                WLogger.info("WbCloudFaceVerifySdk", t720p);
                            }
                        }
                        // Tracked on every success callback, with the thresholds as they stand
                        // after the updates above.
                        AnalyticsService.trackEvent(context, "faceservice_cdn_response",
                                "onSuccess", buildConfigProperties());//配置信息上传
                    }

                    @Override
                    public void onFailed(WeReq request, WeReq.ErrType errorType,
                                         int errorCode,
                                         String errorMsg, IOException exception) {
                        // On failure every default stays in effect and only the error is logged
                        // and tracked.
                        WLogger.error("WbCloudFaceVerifySdk", "cdn拉取设置信息失败，code=" + errorCode + "; msg="
                                + errorMsg);
                        AnalyticsService.trackEvent(context, "faceservice_cdn_response",
                                "onFailed:type=" + errorType + "code=" + errorCode + ",msg="
                                        + errorMsg, null);
                    }
                });
    }

    /**
     * Tracks the success event with the caller's settings before handing control back through the
     * listener; without a listener nothing is tracked or called.
     */
    private void notifyLoginSuccess(Context context) {
        WLogger.info("WbCloudFaceVerifySdk", "canStartFaceVerify");
        if (mLoginListener != null) {
            AnalyticsService.trackEvent(context, "faceservice_login_success",
                    null, buildLogProperties());
            mLoginListener.onLoginSuccess();
        }
    }

    private void initTuring(Context context) {
        // Uses the application context so the native defender does not hold the calling Activity.
        TuringFaceDefender.init(context.getApplicationContext());
    }

    private static void initCrashReport(Context context) {

        // The application context is captured by the crash callback below, which can run long
        // after the calling Activity is gone.
        Context appContext = context.getApplicationContext();

        // Records the SDK version with the crash reporter for this SDK's reports.
        CrashReport.setSdkExtraData(appContext, "YOUR_BUGLY_APP_ID", "v4.0.4");

        // 崩溃时附带 wb_version_ 开头的 meta-data
        CrashReport.UserStrategy strategy = new CrashReport.UserStrategy(appContext);
        // At crash time, collects every application meta-data entry whose key starts with
        // "wb_version_" into the extra data attached to the report.
        strategy.setCrashHandleCallback(new CrashReport.CrashHandleCallback() {
            @Override
            public synchronized Map<String, String> onCrashHandleStart(int crashType,
                                                                       String errorType, String errorMessage, String errorStack) {
                Map<String, String> map = new HashMap<>();
                // Meta-data is read when the crash happens, not at init, so the values reflect the
                // installed package.
                try {
                    Bundle bundle = appContext.getPackageManager()
                            .getApplicationInfo(appContext.getPackageName(),
                                    PackageManager.GET_META_DATA).metaData;
                    if (bundle != null) {
                        for (String key : bundle.keySet()) {
                            // Null keys are skipped; non-string values come back from getString as
                            // null and are stored as null.
                            if (key != null && key.startsWith("wb_version_")) {
                                String val = bundle.getString(key);
                                map.put(key, val);
                            }
                        }
                    }
                } catch (PackageManager.NameNotFoundException e) {
                    // A missing package only prints the trace, and the map built so far, empty
                    // here, is still returned.
                    e.printStackTrace();
                }
                return map;
            }
        });

        // Channel, package name and version are fixed on the strategy before the reporter is
        // initialised with it.
        strategy.setAppChannel("pro");
        strategy.setAppPackageName(context.getApplicationContext().getPackageName());
        strategy.setAppVersion("v4.0.4");


        // The last argument false keeps the reporter's debug logging off.
        CrashReport.putUserData(appContext, "webank", "pro");
        // 初始化Bugly，不开启调试日志
        CrashReport.initCrashReport(appContext, "YOUR_BUGLY_APP_ID",
                false, strategy);
    }

    /**
     * Builds the semicolon-separated device description sent with requests; the device id is
     * stored separately in Param as well.
     */
    private void initDeviceInfo(Context context) {
        String deviceId = DeviceUtils.getDeviceId(context);
        Param.setImei(deviceId);
        String os = String.valueOf(Build.VERSION.SDK_INT);
        String deviceModel = Build.MODEL;
        WLogger.info("WbCloudFaceVerifySdk", "deviceModel=" + deviceModel);
        // For example: di=<id>;dt=Android;dv=29;dm=<model>;st=<state>;wv=v4.0.4;tsv=<defender
        // version>, with dv being the SDK level.
        String deviceInfo = "di="
                + deviceId
                + ";"
                + "dt="
                + "Android"
                + ";"
                + "dv="
                + os
                + ";"
                + "dm="
                + deviceModel
                + ";"
                + "st="
                + DeviceUtils.getDeviceState(context)
                + ";"
                + "wv="
                + "v4.0.4"
                + ";"
                + "tsv="
                + TuringFaceDefender.getSDKVersion();

        // Must be set before requestLogin, which checkParams always calls right after this.
        Param.setDeviceInfo(deviceInfo);
        WLogger.info("WbCloudFaceVerifySdk", "deviceInfo:" + Param.getDeviceInfo());
    }

    /**
     * Returns the login path relative to the client's base address, or null after reporting an
     * error when the nonce or sign is empty.
     */
    private String buildLoginUrl(Context context) {
        WLogger.info("WbCloudFaceVerifySdk", "initLoginRequest");

        String userId = Param.getUserId();

        // Nonce and sign are checked here, not in checkParams, so an empty one is reported only
        // after the analytics setup and the CDN fetch have already started.
        if (mInputData.openApiNonce == null || mInputData.openApiNonce.length() == 0) {
            WLogger.error("WbCloudFaceVerifySdk", "openApiNonce is null!");
            AnalyticsService.trackEvent(context, "faceservice_params_invalid", "openApiNonce", null);
            notifyParamsError("11000", "传入参数为空", "传入openApiNonce为空");
            return null;
        } else {
            String nonce = mInputData.openApiNonce;
            WLogger.info("WbCloudFaceVerifySdk", "nonce ok");
            if (mInputData.openApiSign == null || mInputData.openApiSign.length() == 0) {
                WLogger.error("WbCloudFaceVerifySdk", "openApiSign is null!");
                AnalyticsService.trackEvent(context, "faceservice_params_invalid", "openApiSign", null);
                notifyParamsError("11000", "传入参数为空", "传入openApiSign为空");
                return null;
            } else {
                String sign = mInputData.openApiSign;
                WLogger.info("WbCloudFaceVerifySdk", "sign ok");

                WLogger.info("WbCloudFaceVerifySdk", "return url");

                // The query is plain concatenation, for example
                // app_id=A&version=1.0&nonce=n&user_id=u&sign=s for those inputs.
                return "api/idap/v2/ssoLoginEn"
                        + "?app_id="
                        + Param.getAppId()
                        + "&version="
                        + Param.getVersion()
                        + "&nonce="
                        + nonce
                        + "&user_id="
                        + userId
                        + "&sign="
                        + sign;
            }
        }
    }

    /**
     * Sends the login request and turns its reply into onLoginSuccess or onLoginFailed; on an IPv6
     * network failure it calls itself once more over IPv4.
     */
    private void requestLogin(Context context) {
        WLogger.info("WbCloudFaceVerifySdk", "validateAppPermission");
        // Set before building the URL, so it is true even when the URL check fails.
        loginStarted = true;
        String url = buildLoginUrl(context);
        // A null URL means the error was already reported, so nothing more happens.
        if (url != null) {
            WLogger.info("WbCloudFaceVerifySdk", "start login request");
            AnalyticsService.trackEvent(context, "faceservice_login_start",
                    null, null);
            // Uses the stored client, whose base address decides IPv6 or IPv4.
            LoginRequest.requestExec(mHttpClient, url,
                    new WeReq.Callback<LoginRequest.LoginResponse>() {

                        @Override
                        public void onFinish() {

                        }

                        @Override
                        public void onStart(WeReq request) {

                        }

                        @Override
                        public void onSuccess(WeReq request, LoginRequest.LoginResponse response) {
                            WLogger.info("WbCloudFaceVerifySdk", "login onSuccess");
                            // A reply without an encrypted body fails with "21200" without trying
                            // to decrypt.
                            if (response == null || TextUtils.isEmpty(response.enMsg)) {
                                WLogger.warn("WbCloudFaceVerifySdk", "baseResponse or enMsg is null!");
                                AnalyticsService.trackEvent(context, "faceservice_login_fail",
                                        "baseResponse or enMsg is null!",
                                        buildLogProperties());
                                notifyLoginFailed("21200", "baseResponse or enMsg is null!");
                            } else {
                                String enMsg = response.enMsg;
                                WLogger.info("WbCloudFaceVerifySdk", "start decry response");
                                try {
                                    // 对回包请求报文进行解密
                                    LoginResult loginResult =
                                            ResponseDecoder.getInstance()
                                                    .decrypt(enMsg, LoginResult.class);
                                    // Decryption uses the key stored by initEncryption; any
                                    // exception in this block, including a null code from a failed
                                    // parse, ends in the "11002" failure below.
                                    if (TextUtils.isEmpty(loginResult.code)) {
                                        WLogger.warn("WbCloudFaceVerifySdk", "code is null!");
                                        AnalyticsService.trackEvent(context, "faceservice_login_fail",
                                                "code is null!", buildLogProperties());
                                        notifyLoginFailed("21200", "code is null!");
                                    } else if (!loginResult.code.equals("0")) {
                                        // Any code other than "0" is passed to the listener
                                        // unchanged together with the server's message.
                                        WLogger.warn("WbCloudFaceVerifySdk", "code:" + loginResult.code
                                                + "; Msg: " + loginResult.msg);
                                        AnalyticsService.trackEvent(context, "faceservice_login_fail",
                                                loginResult.code + "+" + loginResult.msg,
                                                buildLogProperties());
                                        notifyLoginFailed(loginResult.code, loginResult.msg);
                                    } else {
                                        // These optional fields are copied before the required
                                        // ones are checked, so they stay updated even when a later
                                        // check fails the login.
                                        if (loginResult.needLogReport != null) {
                                            needLogReport = loginResult.needLogReport;
                                            WLogger.info("WbCloudFaceVerifySdk", "needLogReport=" + needLogReport);
                                        }
                                        if (loginResult.needAuth != null) {
                                            needAuth = loginResult.needAuth;
                                            WLogger.info("WbCloudFaceVerifySdk", "needAuth=" + needAuth);
                                        }
                                        if (loginResult.protocolCorpName != null) {
                                            protocolCorpName = loginResult.protocolCorpName;
                                            WLogger.info("WbCloudFaceVerifySdk", "protocolCorpName=" + protocolCorpName);
                                        }
                                        if (loginResult.authProtocolVersion != null) {
                                            authProtocolVersion = loginResult.authProtocolVersion;
                                            WLogger.info("WbCloudFaceVerifySdk", "protocolNo=" + authProtocolVersion);
                                        }

                                        if (loginResult.testMsg != null) {
                                            testMsg = loginResult.testMsg;
                                            WLogger.info("WbCloudFaceVerifySdk","testMsg=" + testMsg);
                                        }

                                        // Absent activeType clears the stored value instead of
                                        // keeping the old one.
                                        if (loginResult.activeType != null) {
                                            WLogger.debug("WbCloudFaceVerifySdk","loginRequest activeType ="+loginResult.activeType);
                                            activeType = loginResult.activeType;
                                        }else{
                                            activeType = null;
                                        }

                                        // gradeCompareType is required; when present it goes to
                                        // both Param and the analytics settings before
                                        // optimalGradeType is checked.
                                        if (loginResult.gradeCompareType == null) {
                                            WLogger.warn("WbCloudFaceVerifySdk", "gradeCompareType is null!");
                                            AnalyticsService.trackEvent(context, "faceservice_login_fail",
                                                    "gradeCompareType is null!",
                                                    buildLogProperties());
                                            notifyLoginFailed("21200", "gradeCompareType is null!");
                                        } else {
                                            Param.setGradeCompareType(loginResult.gradeCompareType);
                                            AnalyticsSettings.setCompareType(loginResult.gradeCompareType);
                                            // optimalGradeType is required and is stored before
                                            // the colorData check.
                                            if (loginResult.optimalGradeType == null) {
                                                WLogger.warn("WbCloudFaceVerifySdk", "optimalGradeType is null!");
                                                AnalyticsService.trackEvent(context, "faceservice_login_fail",
                                                        "optimalGradeType is null!",
                                                        buildLogProperties());
                                                notifyLoginFailed("21200", "optimalGradeType is null!");
                                            } else {
                                                optimalGradeType = loginResult.optimalGradeType;
                                                WLogger.info("WbCloudFaceVerifySdk",
                                                        "liveSequences ="
                                                                + optimalGradeType);

                                                // 含有 "3" 时必须带有 colorData
                                                if (optimalGradeType
                                                        .contains("3")) {
                                                    // Any optimalGradeType containing "3", for example
                                                    // "1,3", needs colorData; an empty one fails the
                                                    // login and returns before the csrfToken check.
                                                    colorData = loginResult.colorData;
                                                    if (TextUtils.isEmpty(colorData)) {
                                                        WLogger.warn("WbCloudFaceVerifySdk", "colorData is null!");
                                                        AnalyticsService.trackEvent(context,
                                                                "faceservice_login_fail",
                                                                "colorData is null!",
                                                                buildLogProperties());
                                                        notifyLoginFailed("21200",
                                                                "colorData is null!");
                                                        return;
                                                    }
                                                }

                                                // The csrf token is the last requirement; only with
                                                // it does the listener get onLoginSuccess.
                                                if (loginResult.csrfToken != null) {
                                                    Param.setCsrfToken(loginResult.csrfToken);
                                                    WLogger.info("WbCloudFaceVerifySdk", "isLoginOk true");

                                                    notifyLoginSuccess(context);
                                                } else {
                                                    WLogger.warn("WbCloudFaceVerifySdk", "csrfToken is null!");
                                                    AnalyticsService.trackEvent(context,
                                                            "faceservice_login_fail",
                                                            "csrfToken is null!",
                                                            buildLogProperties());
                                                    notifyLoginFailed("21200", "csrfToken is null!");
                                                }
                                            }
                                        }
                                    }
                                } catch (Exception e) {
                                    // Decryption or parsing errors are reported with code "11002"
                                    // and the exception message.
                                    e.printStackTrace();
                                    WLogger.error("WbCloudFaceVerifySdk",
                                            "decry LoginResult failed!" + e.getMessage());
                                    AnalyticsService.trackEvent(context, "faceservice_login_fail",
                                            "decry LoginResult failed!" + e.getMessage(),
                                            buildLogProperties());
                                    notifyLoginFailed("11002",
                                            "decry LoginResult failed!" + e.getMessage());
                                }
                            }
                        }

                        @Override
                        public void onFailed(WeReq request, WeReq.ErrType errorType, int errorCode, String errorMsg, IOException exception) {
                            WLogger.error("WbCloudFaceVerifySdk",
                                    "LoginRequest failed! type=" + errorType + ",code="
                                            + errorCode + ",msg=" + errorMsg);
                            AnalyticsService.trackEvent(context, "faceservice_login_network_fail",
                                    errorCode + "+" + errorMsg,
                                    buildLogProperties());
                            // Only an IPv6 attempt is retried; clearing isIpv6 first means the
                            // retry's own failure goes to the else branch, so there is at most one
                            // retry.
                            if (isIpv6) { // IPv6 地址请求失败时改用普通地址重试

                                WLogger.warn("WbCloudFaceVerifySdk", "try again using api.example");
                                // Also changes what isIpv6 reports for the rest of the session.
                                isIpv6 = false;

                                String baseUrl = null;
                                if ("pro".equals("pro")) {
                                    baseUrl = "https://api.example/";
                                } else if ("pro".equals("sit")) {
                                    baseUrl = "https://api-test.example/";
                                }
                                // Changes the base address on the existing client instead of
                                // building a new one, so the retry uses the IPv4 address.
                                mHttpClient.config().baseUrl(baseUrl);
                                // The retry rebuilds the URL and sets loginStarted again, then
                                // follows the same reply handling.
                                requestLogin(context);

                            } else {
                                // A network failure over IPv4 is reported as "21100" with the
                                // transport code and message; there is no further retry.
                                if (mLoginListener != null) {
                                    ErrorInfo errorInfo = new ErrorInfo();
                                    errorInfo.setDomain("WBFaceErrorDomainLoginNetwork");
                                    errorInfo.setCode("21100");
                                    errorInfo.setDesc("网络异常");
                                    errorInfo.setMsg("登陆时网络异常，onFail! code=" + errorCode + "; msg=" + errorMsg);

                                    mLoginListener.onLoginFailed(errorInfo);
                                }
                            }

                        }
                    });
        }
    }

    /**
     * Throws a NullPointerException when called before checkParams has read the InputData.
     */
    public String getAgreementNo() {
        return mInputData.agreementNo;
    }

    public String getExtraInfo() {
        return extraInfo;
    }

    public String getColorMode() {
        return colorMode;
    }

    public boolean isVideoUpload() {
        return videoUpload;
    }

    public VerifyCallback getResultCallback() {
        return mResultCallback;
    }

    public YTImageInfo getFirstImageInfo() {
        return firstImageInfo;
    }


    public YTImageInfo getSecondImageInfo() {
        return secondImageInfo;
    }

    public YTImageInfo getThirdImageInfo() {
        return thirdImageInfo;
    }

    public String getColorData() {
        return colorData;
    }

    public String getOptimalGradeType() {
        return optimalGradeType;
    }

    /**
     * Stays true after any login attempt, successful or not.
     */
    public boolean isLoginStarted() {
        return loginStarted;
    }

    /**
     * Reflects the fallback: false after an IPv6 login failure even when IPv6 was requested.
     */
    public boolean isIpv6() {
        return isIpv6;
    }

    public boolean isEnableLog() {
        return isEnableLog;
    }

    public boolean isEnableCloseEyes() {
        return enableCloseEyes;
    }

    /**
     * Returns the "blinkSafety" value, default 1.
     */
    public int getFaceAttackLevel() {
        return faceAttackLevel;
    }

    public boolean isInputConfiged() {
        return inputConfiged;
    }

    public String getCompareType() {
        return compareType;
    }

    public String getActiveType() {
        return activeType;
    }

    /**
     * 最大重试次数
     *
     * @return
     */
    public int getMaxRetry() {
        return maxRetry;
    }

    /**
     * Reset to 0 by resetDefaults and raised only by incrementRetry; compare it with getMaxRetry
     * to decide whether another try is allowed.
     */
    private int retryCount;

    public int getRetryCount() {
        return retryCount;
    }

    /**
     * Adds one with no upper bound; the caller must check it against maxRetry.
     */
    public void incrementRetry() {
        retryCount++;
    }

    /**
     * Reflects only the last setRunning call.
     */
    public boolean isRunning() {
        return runningState;
    }

    public boolean isSimpleMode() {
        return isSimpleMode;
    }

    /**
     * Default "2" until the CDN reply or a matching special set replaces it.
     */
    public String getDialogType() {
        return dialogType;
    }

    public String getRecordTime() {
        return recordTime;
    }

    /**
     * 获取 授权书类型
     *
     * @return
     */
    public String getAuthType() {
        // Default "1", replaced the same way as the dialog type.
        return authType;
    }

    public boolean isShowSuccessPage() {
        return showSuccessPage;
    }

    public boolean isShowFailPage() {
        return showFailPage;
    }

    /**
     * 注册（登录）流程时的输入参数
     */
    public static class InputData implements Serializable {

        /**
         * Not final, unlike the other fields, so it can be set after construction; checkParams
         * requires it non-empty only in the default compare mode.
         */
        public String faceId;
        /**
         * agreementNo becomes the order number and, together with the appId, the analytics report
         * order number.
         */
        public final String agreementNo;
        public final String openApiAppId;
        public final String openApiAppVersion;
        public final String openApiNonce;
        public final String openApiUserId;
        public final String openApiSign;
        public final FaceVerifyStatus.Mode verifyMode;
        public final String keyLicence;

        /**
         * Leaves faceId null, which suits only the "none" and simple modes; in the default mode
         * checkParams rejects it with "11000".
         */
        public InputData(String agreementNo, String openApiAppId,
                         String openApiAppVersion, String openApiNonce,
                         String openApiUserId, String openApiSign,
                         FaceVerifyStatus.Mode verifyMode, String keyLicense) {
            this.faceId = null;
            this.agreementNo = agreementNo;
            this.openApiAppId = openApiAppId;
            this.openApiAppVersion = openApiAppVersion;
            this.openApiNonce = openApiNonce;
            this.openApiUserId = openApiUserId;
            this.openApiSign = openApiSign;
            this.verifyMode = verifyMode;
            this.keyLicence = keyLicense;
        }

        /**
         * Full constructor; checkParams later validates every field except verifyMode.
         */
        public InputData(String faceId, String agreementNo, String openApiAppId,
                         String openApiAppVersion, String openApiNonce,
                         String openApiUserId, String openApiSign,
                         FaceVerifyStatus.Mode verifyMode, String keyLicense) {
            this.faceId = faceId;
            this.agreementNo = agreementNo;
            this.openApiAppId = openApiAppId;
            this.openApiAppVersion = openApiAppVersion;
            this.openApiNonce = openApiNonce;
            this.openApiUserId = openApiUserId;
            this.openApiSign = openApiSign;
            this.verifyMode = verifyMode;
            this.keyLicence = keyLicense;
        }

        @Override
        public String toString() {
            // Includes every field, the nonce and sign among them.
            return "InputData{" +
                    "faceId='" + faceId + '\'' +
                    ", agreementNo='" + agreementNo + '\'' +
                    ", openApiAppId='" + openApiAppId + '\'' +
                    ", openApiAppVersion='" + openApiAppVersion + '\'' +
                    ", openApiNonce='" + openApiNonce + '\'' +
                    ", openApiUserId='" + openApiUserId + '\'' +
                    ", openApiSign='" + openApiSign + '\'' +
                    ", verifyMode=" + verifyMode +
                    ", keyLicence='" + keyLicence + '\'' +
                    '}';
        }
    }
}
