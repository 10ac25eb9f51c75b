/*
 * Records analytics events for the SDK. Callers pass an event id, category, label and string
 * attributes, taken from the nested constant classes, to trackEvent or one of its wrappers, which
 * build a DataPoint through a pluggable wrapper class. init must run first, since it stores the
 * config's flags, key and wrapper class and creates the HTTP client that uploads use. When
 * batching is enabled the point is handed to DataCollect.append; otherwise DAUploadRunnable
 * uploads it at once on a shared fixed thread pool, and any DataCollect listener is told of it.
 * All configuration lives in static fields, so every caller in the process shares it.
 */
package com.netease.epay.sdk.datac;

import android.content.Context;
import android.text.TextUtils;

import com.netease.epay.brick.guard.EpayLog;
import com.netease.epay.sdk.base.datacoll.BaseDataPointWrapper;
import com.netease.epay.sdk.base.datacoll.DataCollect;
import com.netease.epay.sdk.base.datacoll.DataPoint;
import com.netease.epay.sdk.base.util.SdkBase64;

import java.io.IOException;
import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.TimeUnit;

import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

import org.json.JSONObject;

/**
 * Track预设工具类
 */
public class DATrackUtil {

    /**
     * Category values name the business flow an event belongs to and are passed as the category
     * argument of trackEvent.
     */
    public static class Category {

        public static final String MY_CBG_WALLET = "my_cbg_wallet";
        public static final String PAY = "pay";
        public static final String BANK_BIND = "bankBind";
        public static final String CHARGE = "charge";
        public static final String GET_MONEY = "getMoney";

        public static final String ADD_CARD = "addCard";
        public static final String SET_SHORT_PASSWORD = "setShortPassword";
        public static final String VALIDATE_SHORT_PASSWORD = "validateShortPassword";
        public static final String QUHUA_ASSOSIATE_CONFIRM = "assosiateConfirm";
        public static final String VALIDATE_BINDED_CARD = "validateBindedCard";
        public static final String THREE_FACTOR = "threeFactor";
        public static final String CA_MANAGE = "certificateManage";
        public static final String VERTIFY = "vertify";
        public static final String FACE_DETECT = "faceDetect";
        public static final String EPAY_PREPAIDCARD = "epayPrepaidCard";
        public static final String BANK_CARD_OCR = "bankCardOCR";
        public static final String CREDIT_PAY = "creditPay";
        public static final String OPEN_AUTOPAY = "OpenAutoPay";

        public static final String SUGGESTION_ACTION = "suggestAction";
    }

    /**
     * Label values name the page or dialog within a flow and are passed as the label argument; the
     * P-prefixed entries are ordinary labels too and are sent exactly as written.
     */
    public static class Label {
        public static final String WALLET_PAGE = "wallet_page";
        public static final String TIXIAN_PAGE = "tixianPage";
        public static final String CHARGE_PAGE = "chargePage";
        public static final String PAY_METHOD = "payMethod";
        public static final String PAY_INFO = "payInfo";
        public static final String VERIFY_PAGE = "vertify_page";
        public static final String INPUT_CARD_INFO = "inputCardInfo";
        public static final String INPUT_VERIFICATION_CODE = "inputVerificationCode";
        public static final String INPUT_CARD_NUM = "inputCardNum";
        public static final String FACE_DETECT = "faceDetect";
        public static final String SELECT_CARD = "selectCard";
        public static final String SET_NEW_SHORT_PASSWORD = "setNewShortPassword";
        public static final String QUHUA_ASSOSIATE_CONFIRM = "assosiateConfirm";
        public static final String VALIDATE_SHORT_PASSWORD = "validateShortPassword";
        public static final String THREE_FACTOR_CE = "threeFactorCertificate";
        public static final String START_FIGUREPAY = "start_figurePay";
        public static final String PAY_EPAYCARD = "payEpayCard";
        public static final String BANK_CARD_SCAN = "bankCardScan";
        public static final String BANK_CARD_SCAN_RESULT = "bankCardScanResult";
        public static final String FACE_FAIL_POP = "failPop";
        public static final String BANK_LIST = "bankList";
        public static final String CREDIT_PAY = "creditPay";
        public static final String OPEN_AUTOPAY = "openAutoPay";
        public static final String PREFERENTIAL_DETAIL = "preferentialDetail";
        public static final String CONFIRM_NEW_SHORT_PASSWORD = "confirmNewShortPassword";
        public static final String FACE_IDENVERIFY = "idenVerify";

        public static final String PchooseVerifyType = "PchooseVerifyType";
        public static final String PcodeVerify = "PcodeVerify";
        public static final String PcertificateManage = "PcertificateManage";
        public static final String PidenVerify = "PidenVerify";
        public static final String PFACE_BANK = "Pface_bank";
        public static final String PCertificateResult = "PCertificateResult";
        public static final String PEPAY_CARD = "Pepay_card";
        public static final String PINVALID_CARD = "Pinvalid_card";
    }

    /**
     * EventID values are passed as the eventId argument. Some strings sit under two names, such as
     * GET_VERIFICATION_CODE_BUTTON_CLICKED and getVerificationCodeButtonClicked, so either name
     * yields the same event id.
     */
    public static class EventID {

        public final static String PAY = "pay";
        public final static String INPUT_FINISHED = "inputFinished";
        public final static String SWITCH_PREFERENTIAL = "switchPreferential";
        public final static String BIND_CARD_CLICKED = "bindCardClicked";
        public final static String BIND_CARD_RESULT = "bindCardResult";
        public final static String SWITCH_PAY_METHOD = "switchPayMethod";
        public final static String THREE_FACTOR_RESULT = "threeFactorResult";
        public final static String ALTER_PAY_CHOOSER = "alterPayChooser";
        public final static String FIND_PASSWORD_BUTTON_CLICKED = "findPasswordButtonClicked";
        public final static String BACK_BUTTON_CLICKED = "backButtonClicked";
        public final static String GET_VERIFICATION_CODE_BUTTON_CLICKED = "getVerificationCodeButtonClicked";
        public final static String CAN_NOT_RECEIVE_VERIFICATION_CODE_BUTTON_CLICKED = "canNotReceiveVerificationCodeButtonClicked";
        public final static String LICENSE_DOWNLOAD_FAIL = "licenseDownloadFail";
        public final static String INITIALIZE_ERROR = "initializeError";
        public final static String BANNER_CLICKED = "bannerClicked";
        public final static String CONFIRM_BUTTON_CLICKED = "confirmButtonClicked";
        public final static String CARD_CONFIRM = "cardConfirm";
        public final static String CONFIRM = "confirm";
        public final static String CANCEL = "cancel";
        public final static String CANCEL_GO = "cancelGo";
        public final static String CONFIRM_GO = "confirmGo";
        public final static String PAY_PASSWORKD_CANCAL_GOBACK = "payPasswordCancelGoBack";
        public final static String PAY_PASSWORKD_CONFIRM_GOBACK = "payPasswordConfirmGoBack";
        public final static String REAL_NAME_CANCEL_GOBACK = "realNameCancelGoBack";
        public final static String REAL_NAME_CONFIRM_GOBACK = "realNameConfirmGoBack";
        public final static String GET_CAMERA = "getCamera";
        public final static String CHECK_PREFERENTIAL_DETAIL = "checkPreferentialDetail";
        public final static String ADD_CARD_CLICKED = "addCardClicked";
        public final static String ADD_CARD_RESULT = "addCardResult";
        public final static String ADD_CARD = "addCard";
        public final static String CLICK_WALLET_REST = "clickWalletRest";
        public final static String CLICK_GO_BIND = "click_goBind";
        public final static String CLICK_SAVESET = "click_saveset";
        public final static String CLICK_END = "click_end";
        public final static String CLICK_PASSCORD = "click_passcord";
        public final static String CLICK_BANNER = "click_banner";

        public final static String CLICK_START = "click_start";
        public final static String CLICK_DETAIL = "click_detail";
        public final static String CLICK_HELP = "click_help";
        public final static String CLICK_SERVICE = "click_service";
        public final static String CLICK_CONFIRM = "click_confirm";
        public final static String CLICK_BANKCARD = "click_bankCard";
        public final static String CLICK_UPDATE_VERIFY = "click_updateVertify";
        public final static String ENTER = "enter";
        public final static String CANCEL_RETRY_DETECT = "cancelRetryDetect";
        public final static String RETRY_DETECT = "retryDetect";
        public final static String ENTRY_DETECT_RESULT = "entryDetectResult";
        public final static String BEGIN_DETECT = "beginDetect";
        public final static String CANCEL_RE_UPLOAD = "cancelReupload";
        public final static String FACE_DETECT_CLICKED = "faceDetectClicked";
        public final static String FACE_DETECT_RESULT = "faceDetectResult";
        public final static String WHAT_IS_EPAYCARD_CLICKED = "whatIsEpayCardClicked";
        public final static String HOW_CONSUME_CLICKED = "howConsumeClicked";
        public final static String NEXT_BUTTON_CLICKED = "nextButtonClicked";
        public final static String EPAYCARD_CLICKED = "epayCardClicked";
        public final static String PAY_RESULT = "payResult";
        public final static String SCAN_RESULT = "scanResult";
        public final static String SCAN_RESULT_WRONG = "scanResultWrong";
        public final static String PAY_METHOD_CLICK = "payMethodClick";
        public final static String ALTER_CARD_NUM = "alterCardNum";
        public final static String TRANSFER_PAY_TYPE_CLICK = "transferPaytypeClick";
        public final static String TRANSFER_PAY_METHOD_CLICK = "transferPayMethodClick";
        public final static String ADD_BANK_CARD = "addBankCard";
        public final static String BALANCE_RESOLVE_CLICK = "balanceResolveClick";
        public final static String ALTER_CARD_DETAIL = "alterCardDetail";
        public final static String BANK_CLICK = "bankClick";
        public final static String CARD_RESOLVE_CLICK = "cardResolveClick";
        public final static String CLOSE = "close";
        public final static String CLOSE_BUTTON_CLICKED = "closeButtonClicked";
        public final static String FLASH_LIGHT_BUTTON_CLICKED = "flashlightButtonClicked";
        public final static String FINAL = "final";
        public final static String NO_RECEIVE_VERITY_CODE = "NoReciveVerityCode";
        public final static String USE_LAST_PHONE = "useLastPhone";
        public final static String GET_LAST_PHONE = "getLastPhone";
        public final static String CONFIRM_GO_BACK = "confirmGoBack";
        public final static String CANCEL_GO_BACK = "cancelGoBack";
        public final static String CHECK_MARKETING_INFO = "checkMarketingInfo";
        public final static String RE_UPLOAD = "reupload";
        public final static String TRY_AGAIN = "tryAgain";
        public final static String ADD_NEW_CARD = "addNewCard";
        public final static String ADD_CARD_CLICK = "addCardClick";
        public final static String CLICK_GETMONEY = "click_getMoney";
        public final static String GET_BIND_STATUS = "getBindstaus";

        public final static String LIVING_DETECT_RESULT = "livingDetectResult";
        public final static String USE_CARD_CLICKED = "useCardClicked";
        public final static String NOT_USE_CARD_CLICKED = "notUseCardClicked";

        public final static String BIZ_TYPE = "bizType";
        public final static String GET_BANKCARD = "getBankCard";
        public final static String GET_INFO = "getInfo";
        public final static String faceClick="faceClick";
        public final static String idenClick="idenClick";
        public final static String otherClick="otherClick";

        public final static String confirmClick="confirmClick";
        public final static String delClick="delClick";
        public final static String CONFIRM_FINISHED="confirmFinshed";
        public final static String confirmDel="confirmDel";
        public final static String cancelDel="cancelDel";
        public final static String getVerificationCodeButtonClicked = "getVerificationCodeButtonClicked";
        public final static String identityClick="identityClick";
        public final static String identityAgainClick="identityAgainClick";
        public final static String canNotReceiveVerificationCodeButtonClicked
                = "canNotReceiveVerificationCodeButtonClicked";
        public final static String nextButtonClicked = "nextButtonClicked";
        public final static String OPEN_AUTOPAY_CLICK="openAutoPayClick";
        public final static String OPEN_XY_PAY_CLICK="openxyPayClick";
        public final static String OPEN_AUTOPAY_RESULT="openAutoPayResult";
        public final static String INIT_FACE_DETECT_RESULT="initFaceDetectResult";
        public final static String REFETCH_AUTH_CODE="reFetchAuthCode";
        public final static String GET_CARDTYPE="getCardtype";
        public static final String getCertificateInstallStatus = "getCertificateInstallStatus";
        public final static String CHOOSE_BANK = "chooseBank";
        public static final String getCertificateStatus = "getCertificateStatus";
        public final static String OFF_CLICKED="offClicked";
        public final static String TRIGGER_SUGGESTIONACTION="triggerSuggestAction";
    }

    /**
     * Attribute values are the keys of the attr map that trackEvent sends; ERROR_TYPE holds the
     * same string as DCKeys.Attribute.ERROR_TYPE.
     */
    public static class Attribute {
        public static final String CARD_STATUS="cardStatus";
        public static final String CONDITION="condition";
        public static final String PREFERENTIAL_TYPE = "preferentialType";
        public static final String DETECT_ENTRIES = "detectEntries";
        public static final String ENTRY_TYPE = "entryType";
        public static final String STATE = "state";
        public static final String OPERATION_RESULT = "operationResult";
        public static final String ERROR = "error";
        public static final String ERRORDESC = "errordesc";
        public static final String ERROR_TYPE = "errorType";
        public static final String RESULT = "result";
        public static final String RESULT_DESC = "resultdesc";
        public static final String IS_NEW_USER = "isNewUser";
        public static final String BIZ_TYPE = "bizType";
        public static final String EXT_LABEL = "ext_label";
        public static final String CARD_TYPE = "cardType";
        public static final String QUICKPAY_ID="quickpayid";
        public static final String PAGE_TITLE = "pagetitle";
        public static final String BANK_ID="bankid";
        public static final String LEVEL="level";
        public static final String BUSINESS_SEQUENCE="businessSequence";
    }

    /**
     * AttrValue values are stock strings stored under Attribute keys; numeric statuses such as
     * XYPAY_STATUS_USEABLE are kept as strings because the attribute map holds only strings.
     */
    public static class AttrValue {
        public final static String SMS_CODE = "smscode";
        public final static String FINGER_PRINT = "fingerprint";
        public final static String QUICK_PAY = "quickPay";
        public final static String SUCC = "success";
        public final static String FAIL = "fail";
        public static final String EXT_LABEL_ADD_CARD_ORIGIN = "1";//添加银行卡入口
        public static final String SHORT_PSD = "shortpsd";
        public static final String LONG_PSD = "longpsd";
        public static final String PAYMETHOD_QUICKPAY = "quickPay";
        public static final String PAYMETHOD_COMBINEDPAY = "combinedPay";
        public static final String PAYMETHOD_RESTPAY = "restPay";
        public static final String XYPAY_STATUS_INVISIBLE="4";
        public static final String XYPAY_STATUS_SIGNABLE="3";
        public static final String XYPAY_STATUS_USEABLE="1";
        public static final String XYPAY_STATUS_UNUSEABLE="2";
        public static final String BALANCE_PAY="balancePay";
        public static final String XY_PAY="xyPay";

    }

    /**
     * Uploads one DataPoint in a single blocking HTTP call. It runs on sBoundExecutor, so the
     * tracking caller never waits on the network; on failure the error is logged or printed and
     * the point is dropped with no retry.
     */
    static class DAUploadRunnable implements Runnable {
        /**
         * Payload in transit: first the Base64 of the point's JSON, then its URL-encoded form;
         * stays null when no point was given.
         */
        private String data;
        private DataPoint dataPoint;

        public DAUploadRunnable(DataPoint dataPoint) {
            this.dataPoint = dataPoint;
        }

        @Override
        public void run() {
            // A null point leaves data null, which the empty check below turns into an early
            // return with no request.
            if (null != dataPoint) {
                String jsonStr = dataPoint.toJson().toString();
                EpayLog.logDebug("DATrackUtil_wrapData:"+jsonStr);
                // Base64 output can contain +, / and =, which carry meaning in a query string, so
                // a URL-encoding step follows before the payload goes into the url.
                data = SdkBase64.encode(jsonStr.getBytes());
            }
            if (TextUtils.isEmpty(data)) {
                return;
            }
            // No method is set on the builder, so OkHttp sends a GET; the hashed app key and a
            // fixed loopback client address go in headers, and the payload goes in the query
            // string.
            Request.Builder postBuilder = new Request.Builder()
                    .addHeader("X-SHA1-APPKEY", AppKeyHasher.hash(HUBBLE_KEY))
                    .addHeader("X-CLIENT-IP", "127.0.0.1");
            try {
                // Worked example: a Base64 chunk "ab+c/d==" becomes "ab%2Bc%2Fd%3D%3D", so the
                // server does not read + as a space. If encoding throws, data keeps its plain
                // Base64 form and is still sent.
                data = URLEncoder.encode(data, "utf-8");
            } catch (UnsupportedEncodingException e) {
                e.printStackTrace();
                String tag = "DATrackUtil";
                EpayLog.logError(tag + " : url encode error", e);
            }
            postBuilder.url(HOST + "?data=" + data);
            Response response = null;
            try {
                // execute blocks this pool thread until the server replies or the timeouts set in
                // init expire; sOkHttpClient must already have been built by init when this runs.
                response = sOkHttpClient.newCall(postBuilder.build()).execute();
                EpayLog.logDebug("DATrackUtil_wrapData:"+"code"+response.code()+"msg"+response.message());
            } catch (IOException e) {
                e.printStackTrace();
            } finally {
                // Closing the response releases its connection back to the client; response stays
                // null when execute threw.
                if (null != response) {
                    response.close();
                }
            }
        }
    }

    /**
     * Upload endpoint; each direct upload appends its payload as the data query parameter.
     */
    private final static String HOST = "https://tracking.example/track/s/";
    /**
     * Created by init and shared by every upload; null until init runs.
     */
    private static OkHttpClient sOkHttpClient;
    /**
     * Key from the config, given to DataCollect.init and hashed into the X-SHA1-APPKEY header of
     * each direct upload.
     */
    private static String HUBBLE_KEY;
    /**
     * Wrapper type that trackEvent instantiates once per event; while it is null the base wrapper
     * is used.
     */
    private static Class<? extends BaseDataPointWrapper> dpWrapperClass;

    /**
     * Read once when the class loads, so later changes in available cores do not resize the pool.
     */
    private static final int NUM_CPU_BOUND_THREADS = Runtime.getRuntime().availableProcessors();

    static final ExecutorService sBoundExecutor;


    static {
        // Pool size is twice the core count, for example 8 threads on a 4-core device; further
        // uploads wait in the pool's unbounded queue until a thread is free.
        sBoundExecutor = Executors.newFixedThreadPool(NUM_CPU_BOUND_THREADS * 2);
    }

    /**
     * When true, events go to DataCollect.append instead of being uploaded one by one.
     */
    private static boolean enableBatchHubble;
    /**
     * Turns on the readable dump that print writes to the debug log.
     */
    private static boolean debug;

    /**
     * Copies the config into the static fields and starts DataCollect with the application context
     * of whatever context is given. Calling it again replaces every field and builds a new HTTP
     * client.
     */
    public static void init(Context context, com.netease.epay.sdk.datac.DataCollectInit config) {
        int configFlushSize = config.flushSize;
        enableBatchHubble = config.enableBatchHubble;
        dpWrapperClass = config.dpWrapperClass;
        DataCollect.init(context.getApplicationContext(), config.hub_key, configFlushSize);
        HUBBLE_KEY = config.hub_key;
        debug = config.debug;
        // Uploads wait up to 15 seconds to connect and 20 seconds to write the request.
        sOkHttpClient = new OkHttpClient.Builder()
                .writeTimeout(20, TimeUnit.SECONDS)
                .connectTimeout(15, TimeUnit.SECONDS)
                .writeTimeout(20, TimeUnit.SECONDS)
                .build();
    }

    /**
     * Writes a readable dump of a point to the debug log, and does so only when debug is on.
     * Category, label and eventId are printed first and then removed from the JSON, so the loop
     * that follows prints only the remaining keys, expanding the attributes object to one line per
     * entry.
     */
    private static void print(DataPoint d) {
        if (!debug) {
            return;
        }

        JSONObject jsonObject = d.toJson();
        StringBuilder sb = new StringBuilder();
        sb.append("category:" + jsonObject.optString("category"));
        sb.append("\nlabel:" + jsonObject.optString("label"));
        sb.append("\neventId:" + jsonObject.optString("eventId"));
        sb.append("\nattributes:");

        jsonObject.remove("category");
        jsonObject.remove("label");
        jsonObject.remove("eventId");


        // Example: category pay, label payInfo, eventId pay and attribute bizType=x print as
        // category:pay, label:payInfo, eventId:pay, attributes:, then a tab-indented attributes:
        // line and a double-tabbed bizType:x line, plus one tabbed line for each other remaining
        // key.
        Iterator<String> iterator = jsonObject.keys();
        while (iterator.hasNext()) {
            String key = iterator.next();
            if (TextUtils.equals(key, "attributes")) {
                sb.append(String.format("\n\tattributes:"));
                JSONObject attrs = jsonObject.optJSONObject("attributes");
                Iterator<String> iteratorAttr = attrs.keys();
                while (iteratorAttr.hasNext()) {
                    String keyAttr = iteratorAttr.next();
                    sb.append(String.format("\n\t\t%s:%s", keyAttr, attrs.optString(keyAttr)));
                }
            } else {
                sb.append(String.format("\n\t%s:%s", key, jsonObject.optString(key)));
            }
        }
        EpayLog.logDebug(sb.toString());
    }

    /**
     * Builds a point from the four values and routes it by enableBatchHubble; attr may be null or
     * empty, and how it is stored depends on the wrapper class.
     */
    public static void trackEvent(String eventId, String category, String label, Map<String, String> attr) {
        BaseDataPointWrapper wrapper = null;
        if (null != dpWrapperClass) {
            try {
                // newInstance needs an accessible no-argument constructor; if it fails, the stack
                // trace is printed and the base wrapper below takes over, so the event is still
                // recorded.
                wrapper = dpWrapperClass.newInstance();
            } catch (IllegalAccessException e) {
                e.printStackTrace();
            } catch (InstantiationException e) {
                e.printStackTrace();
            }
        }
        if (null == wrapper) {
            wrapper = new BaseDataPointWrapper();
        }
        wrapper.category(category)
                .label(label)
                .eventId(eventId)
                .attrs(attr);
        DataPoint d = wrapper.build();
        // Printing comes before routing, so the debug log shows every event whichever path it
        // takes.
        print(d);
        if (enableBatchHubble) {
            DataCollect.append(d);
        } else {
            // Only the direct path notifies the DataCollect listener here; it is called on the
            // tracking thread right after the upload is queued, before the upload itself has run.
            DATrackUtil.sBoundExecutor.submit(new DAUploadRunnable(d));
            DCListener dcListener = DataCollect.getDcListener();
            if (null != dcListener) {
                dcListener.dc(d);
            }
        }
    }

    /**
     * A null bizType yields an empty map, not a null one, so trackEvent always receives a map from
     * here.
     */
    public static void trackEventWithBizType(String eventId, String category, String label, String bizType) {
        Map<String, String> attr = new HashMap<>();
        if (null != bizType) {
            attr.put(DATrackUtil.Attribute.BIZ_TYPE, bizType);
        }
        DATrackUtil.trackEvent(eventId, category, label, attr);
    }

    /**
     * operationResult goes under result, and error goes under both errordesc and resultdesc; a
     * call with error "timeout" sends errordesc=timeout and resultdesc=timeout. Null arguments are
     * left out of the map.
     */
    public static void trackOperationEvent(String eventId, String category, String label,
                                           String operationResult, String error) {
        Map<String, String> attr = new HashMap<>();
        if (null != operationResult) {
            attr.put(DATrackUtil.Attribute.RESULT, operationResult);
        }
        if (null != error) {
            attr.put(DATrackUtil.Attribute.ERRORDESC, error);
            attr.put(DATrackUtil.Attribute.RESULT_DESC, error);
        }
        DATrackUtil.trackEvent(eventId, category, label, attr);
    }

    /**
     * Maps a suggested action onto the event fields: pageTitle becomes the event id, state becomes
     * the label, and the category is always suggestAction. errorDesc is put into the map even when
     * it is null.
     */
    public static void trackSuggestActionOccur(String pageTitle, String state, String errorDesc){
        Map<String,String> attr = new HashMap<>();
        attr.put(DATrackUtil.Attribute.ERRORDESC, errorDesc);
        DATrackUtil.trackEvent(pageTitle, DATrackUtil.Category.SUGGESTION_ACTION, state, attr);
    }

}
