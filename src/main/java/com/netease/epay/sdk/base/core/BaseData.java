package com.netease.epay.sdk.base.core;

import android.content.Context;
import android.text.TextUtils;

import com.netease.epay.sdk.ExitUtil;
import com.netease.epay.sdk.base.api.IMobsecService;
import com.netease.epay.sdk.base.model.Card;
import com.netease.epay.sdk.base.model.CustomerDataBus;
import com.netease.epay.sdk.base.model.DemoteCfgData;
import com.netease.epay.sdk.base.model.H5cRoute;
import com.netease.epay.sdk.base.model.IdentityInfo;
import com.netease.epay.sdk.base.model.QueryIdentityInfo;
import com.netease.epay.sdk.base.model.SignAgreementInfo;
import com.netease.epay.sdk.h5c.AbsWebTurbo;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/** Process-wide data of the SDK: the user's data bus, the host app, the order and account state. */
public class BaseData {
    /** The NetEase Pay service line shown in help texts. */
    private static final String SERVICE_PHONE = "95163";

    private static CustomerDataBus bus = new CustomerDataBus();
    public static Context context;

    // host app
    public static String appId;
    public static String appChannel;
    public static String appType;
    public static String appNameFromSelf;
    public static String appVersionFromSelf;
    public static String appVersionCodeFromSelf;
    public static String networkType;
    public static String language;
    public static String firstLaunchSdkTime;
    public static String privacyPermissions;
    public static int screenOrientation;
    public static AppConfig appConfig;

    // trace and device
    public static String traceId;
    public static String deviceId;
    public static JSONObject riskInfo;
    public static JSONArray riskTouchArray;
    public static double lon1;
    public static double lat1;
    public static String coun;
    public static String prov;
    public static String ct;
    public static Boolean pvSampled;
    public static DemoteCfgData sCfgData;
    public static JSONObject dataEventInfo;
    public static Map<String, Object> eventTrackingMap = new HashMap<>();

    // order
    public static String payType;
    public static BigDecimal orderAmount = BigDecimal.ZERO;
    public static BigDecimal originalAmount = BigDecimal.ZERO;
    public static String amountDesc;
    public static JSONObject payAdditionalInfo;
    public static boolean firstQueryCombinationEpayOrder = true;
    public static String subBizType;
    public static String bizScene;
    public static boolean invokeByH5;
    public static boolean invokeByEpay;
    public static String dataFromH5c;
    public static List<H5cRoute> h5cRoutes;
    public static AbsWebTurbo h5cWebTurbo;

    // account
    public static String accountId;
    public static String currentAccountId;
    public static String accountState;
    public static String accountMobile;
    public static String userName;
    public static boolean hasShortPwd;
    public static boolean needValidateFree;
    public static boolean hasRejectFreePay;
    public static boolean autoChooseAgreement;
    public static IdentityInfo identityInfo;
    public static QueryIdentityInfo queryIdentityInfo;
    public static String cacheInputName;
    public static String cacheInputCertNo;
    public static ArrayList<Card> cardInfos;
    public static List<SignAgreementInfo> passwdFreePayAgreements;
    public static String supportBanksJsonEnCodes;
    public static String queryCardGuideUrl;
    public static String epayAppDownloadURL;
    public static String certificateProvider;
    public static String publicKey;
    /** The device security service (MobsecHandler) when its module is present. */
    public static IMobsecService mobsecService;

    /** Display switches the host app sets for the pay pages. */
    public static class AppConfig {
        private final boolean showFailToast;
        private final boolean showPayFullScreen;
        private final boolean showPayResult;

        public AppConfig(boolean showFailToast, boolean showPayFullScreen, boolean showPayResult) {
            this.showFailToast = showFailToast;
            this.showPayFullScreen = showPayFullScreen;
            this.showPayResult = showPayResult;
        }

        public boolean isShowFailToast() {
            return showFailToast;
        }

        public boolean isShowPayFullScreen() {
            return showPayFullScreen;
        }

        public boolean isShowPayResult() {
            return showPayResult;
        }
    }

    public static CustomerDataBus getBus() {
        return bus;
    }

    /** Takes over the data of a bus handed back by a business (e.g. after device registration). */
    public static void updateDataBus(CustomerDataBus source) {
        if (source != null && source != bus) {
            bus.updateParams(source);
        }
    }

    public static boolean isRealName() {
        return identityInfo != null && identityInfo.identified;
    }

    public static boolean hasCacheIdentify() {
        return !TextUtils.isEmpty(cacheInputName) && !TextUtils.isEmpty(cacheInputCertNo);
    }

    public static String getSerivcePhone() {
        return SERVICE_PHONE;
    }

    public static String getPK() {
        return publicKey;
    }

    public static String getCertificateProvider() {
        return certificateProvider;
    }

    /** The account the SDK acts for: the one chosen in this session, else the bus's account. */
    public static String getCurrentAccountId() {
        return !TextUtils.isEmpty(currentAccountId) ? currentAccountId : bus.accountId;
    }

    /** The id joining reports of one user across hosts: platform and account. */
    public static String getCrosId() {
        String platform = bus.orderPlatformId != null ? bus.orderPlatformId : bus.appPlatformId;
        if (platform == null && bus.accountId == null) {
            return null;
        }
        return platform + "_" + bus.accountId;
    }

    public static void setDataEventInfo(String key, Object value) {
        if (dataEventInfo == null) {
            dataEventInfo = new JSONObject();
        }
        try {
            dataEventInfo.put(key, value);
        } catch (JSONException e) {
            throw new IllegalArgumentException(e);
        }
    }

    /** Reads the device risk info again; without {@code force} only when none is held yet. */
    public static void getNewFp(Context ctx, boolean force) {
        if (mobsecService != null && (force || riskInfo == null)) {
            mobsecService.initRiskInfo();
        }
    }

    public static void callExit(String code, String msg) {
        ExitUtil.failCallback(code, msg);
    }
}
