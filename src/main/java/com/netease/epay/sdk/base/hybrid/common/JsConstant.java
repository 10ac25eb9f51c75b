/*
 * Holds the shared string names for the hybrid bridge: the JSON keys for each message's envelope
 * and payload, and the command names a page can send from the WebView. Values are matched as exact
 * strings, so changing one breaks pages that already send it.
 */
package com.netease.epay.sdk.base.hybrid.common;

public class JsConstant {

    public static final String COMMAND = "command";
    public static final String CALLBACKID = "callbackId";
    public static final String CALLBACK = "callback";
    /**
     * The key is the single letter v, the same name as Message's version field.
     */
    public static final String VERSION = "v";
    public static final String MSG = "msg";
    /**
     * BaseMsg reads its context field from this key.
     */
    public static final String CONTEXT = "context";
    public static final String DATA = "data";

    /************************** 从WebView出来的command ***************************/
    public static final String HYBRID_CMD_SETCLIPBOARD = "setClipboard";
    /**
     * Command values do not always match their constant names, so look a command up by its string
     * value; for example, oneKeyAddCardResult is HYBRID_CMD_SDK_ONEKEY_ADDCARD.
     */
    public static final String HYBRID_CMD_SDK_LIVENESS_SCAN = "sdkLivenessScan";
    public static final String HYBRID_CMD_SDK_GET_ID_PHOTO = "getIdCardPhoto";
    public static final String HYBRID_CMD_SET_PAGE_CLOSE_PROMPT = "setPageClosePrompt";
    public static final String HYBRID_CMD_SDK_ADD_CARD = "sdkAddCard";
    public static final String HYBRID_CMD_SDK_ONEKEY_ADDCARD = "oneKeyAddCardResult";
    public static final String HYBRID_CMD_SDK_PAY_BY_BANK_APP = "payByBankApp";
    public static final String HYBRID_CMD_SDK_UPGRADE = "upgrade";//升级
    public static final String HYBRID_CMD_OPEN_WEBVIEW = "openWebView";
    public static final String HYBRID_CMD_SHOWTOAST = "showToast";
    public static final String HYBRID_CMD_SET_WEBVIEW_OPTION = "setWebViewOption";
    public static final String HYBRID_CMD_OPENOUTERAPP = "openOuterAPP";// 打开第三方App
    public static final String HYBRID_CMD_GET_DEVICEINFO = "getDeviceInfo";
    public static final String HYBRID_CMD_PAYRESULT = "payResult";
    public static final String HYBRID_CMD_COMBINEPAYRESULT = "combinedOrderPayResult";
    public static final String HYBRID_CMD_CYBERBANKPAYRESULT = "cyberBankPayResult";
    public static final String HYBRID_CMD_OPENEPAYAPP = "openEpayApp";//打开易付通
    public static final String HYBRID_CMD_CLOSE_WEBVIEW = "closeWebView";
    public static final String HYBRID_CMD_BANKCARD_OCR = "bankCardOCR";
    public static final String HYBRID_CMD_GET_SCREENSHOT_IMAGE = "getScreenshotImage";

}
