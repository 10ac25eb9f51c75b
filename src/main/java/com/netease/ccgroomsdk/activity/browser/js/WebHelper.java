/*
 * Bridges a WebView page to the native room SDK. The constructor configures the WebView, wraps it
 * in a WebViewJavascriptBridge, registers on the EventBus and starts watching window layout to
 * detect the soft keyboard. The page calls the @JsBridgeMethod methods with a JSON string. Most of
 * them answer through JsCallback2 with a {code, message, data} string from getResult, while some
 * push a literal result to the page's "onCallBack" handler instead. Service registrations from the
 * page are kept in webEvent, and onEvent forwards matching ActEvents back to the page. The owner
 * supplies WebHelperListener and PageDataListener for UI and data requests, and must call destroy
 * to undo the registrations and release the WebView.
 */
package com.netease.ccgroomsdk.activity.browser.js;

import android.annotation.SuppressLint;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.graphics.Rect;
import android.net.Uri;
import android.os.Build;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewTreeObserver;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.widget.Toast;

import androidx.fragment.app.FragmentActivity;

import com.netease.cc.common.thread.MainThread;
import com.netease.cc.common.app.PackageUtils;
import com.netease.cc.common.log.ErrorLogger;
import com.netease.cc.common.log.Log;
import com.netease.cc.common.okhttp.utils.ClientVersionUtils;
import com.netease.cc.common.tcp.JsonData;
import com.netease.cc.common.tcp.helper.ActEvent;
import com.netease.cc.common.ui.DialogUtils;
import com.netease.cc.common.ui.NiftyProgressDialog;
import com.netease.cc.common.ui.ToastUtil2;
import com.netease.cc.tcpclient.TcpClientManager;
import com.netease.cc.utils.ClickEventUtil;
import com.netease.cc.utils.DeviceInfo;
import com.netease.cc.utils.FragmentUtil;
import com.netease.cc.utils.HttpClient2;
import com.netease.cc.utils.LocalStorage;
import com.netease.cc.utils.ResourceUtils;
import com.netease.cc.utils.StringUtil;
import com.netease.cc.utils.VideoSizeUtils;
import com.netease.cc.utils.ViewClickListener;
import com.netease.cc.utils.dialog.EffectDialog;
import com.netease.ccgroomsdk.CCGRoomSDKMgr;
import com.netease.ccgroomsdk.R;
import com.netease.ccgroomsdk.activity.browser.webview.WebHelper2;
import com.netease.ccgroomsdk.activity.browser.dialog.RoomWebBrowserDialogFragment;
import com.netease.ccgroomsdk.activity.browser.js.WebViewJavascriptBridge.JsCallback2;
import com.netease.ccgroomsdk.activity.browser.model.JsCallbackMessage;
import com.netease.ccgroomsdk.activity.browser.model.WebBrowserBundle;
import com.netease.ccgroomsdk.activity.mic.model.SpeakerModel;
import com.netease.ccgroomsdk.config.SDKConfig;
import com.netease.ccgroomsdk.config.UserInfoHelper;
import com.netease.ccgroomsdk.controller.activityplugin.ActivityPluginController;
import com.netease.ccgroomsdk.controller.join.RoomStateController;
import com.netease.ccgroomsdk.controller.login.LoginController;
import com.netease.ccgroomsdk.controller.roomdata.RoomDataController;
import com.netease.ccgroomsdk.controller.session.MicQueueController;
import com.netease.ccgroomsdk.controller.state.RoomVideoController;
import com.netease.ccgroomsdk.controller.uinfo.UserInfoController;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.Locale;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * One instance serves one WebView. Subclasses reach the protected context, webView, bridge and
 * listener fields and can override openActivityPage to change how activity pages open.
 */
@SuppressLint("SerializableLint")
public class WebHelper implements Serializable{
    private static final String TAG = "WebHelper";
    /**
     * Query parameter read by authWithProxy. Only the exact value "1" sends an app URL through the
     * SDK auth proxy instead of starting it directly.
     */
    private static final String KEY_NEED_AUTH = "need_urs_auth";
    /**
     * Values written to the "code" field by getResult, getErrorResult and their callers. Some
     * handlers build literal JSON with their own code values instead.
     */
    protected static final int RESULT_OK = 1;
    protected static final int RESULT_ERROR = 0;
    /**
     * The hosting activity. destroy sets it to null, and the layout runnables and several handlers
     * check for null before they touch it.
     */
    protected FragmentActivity context;
    protected WebView webView;
    protected WebViewJavascriptBridge bridge;
    /**
     * Set by the owner and may stay null. Every handler that uses it checks for null first, and
     * then skips the UI action and sometimes the reply.
     */
    protected  WebHelperListener mWebHelperListener;
    private PageDataListener mPageDataListener;
    /**
     * Public so that callers can show a progress dialog through this helper. destroy dismisses it
     * and clears the field.
     */
    public NiftyProgressDialog mProgressDialog = null;
    /**
     * Keyboard state last reported to the page. layoutChangeRunnable uses it to decide whether a
     * layout change must be sent.
     */
    private boolean mIsSoftKeyboardShowing = false;
    /**
     * Visible window height with the keyboard hidden. It is the baseline from which the keyboard
     * height is derived. It is measured at construction and re-measured after each hide.
     */
    private int decorViewInitHeight = 0;
    /**
     * WebView height used as the divisor for the keyboard ratio sent to the page. It is 0 until
     * the first layout of the WebView.
     */
    private int webviewRealHeight = 0;
    /**
     * Minimum number of milliseconds between two accepted activity-page opens. With the default of
     * 0, isOpen accepts every call.
     */
    private int openPageTimeDiff =0;//打开页面时间间隔
    /**
     * Time of the last accepted activity-page open, in epoch milliseconds. It starts at 0, so the
     * first call is accepted unless openPageTimeDiff is larger than the current time.
     */
    private long preTouchTime;
    /**
     * Kept as a field so that destroy can remove the same listener instance from the decor view's
     * tree observer.
     */
    private ViewTreeObserver.OnGlobalLayoutListener mLayoutChangeListener;
    /**
     * Two-way data channel between the page and the owner. deliverData pushes page JSON to the
     * owner, and obtainData asks the owner for a JSON reply.
     */
    public interface PageDataListener{
         void deliverData2(JSONObject obj);
         JSONObject obtainData2(JSONObject obj);
    }

    /**
     * Services the page subscribed to, as (sid, cid) pairs. A cid of 0 matches every cid of that
     * sid. Duplicate registrations are kept as separate entries.
     */
    private final List<ActEvent> webEvent = new ArrayList<>();


    public WebHelper(FragmentActivity context, WebView webView) {
        this.context = context;
        this.webView = webView;
        // The bridge wraps the same WebView that the following lines configure. This object's
        // handlers only become callable from the page after registerHandle.
        bridge = new WebViewJavascriptBridge(context,webView);
        webView.getSettings().setAllowFileAccess(true);
        webView.getSettings().setAppCacheEnabled(true);
        webView.getSettings().setDomStorageEnabled(true);
        webView.getSettings().setDatabaseEnabled(true);
        webView.getSettings().setMediaPlaybackRequiresUserGesture(false);
        // Appends a space, the marker "cc_android_client" and the client version to the default
        // user agent, so the page can tell it runs inside this host.
        webView.getSettings().setUserAgentString((String.format("%s cc_android_client%s",
                webView.getSettings().getUserAgentString(), ClientVersionUtils.getClientVersion(CCGRoomSDKMgr.mContext))));
        // Mixed-content settings exist only from Lollipop onward. Compatibility mode lets an https
        // page load some http resources.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            webView.getSettings().setMixedContentMode(WebSettings.MIXED_CONTENT_COMPATIBILITY_MODE);
        }
        //下面代码为调用服务
        EventBus.getDefault().register(this);
        // Runs last in the constructor because it reads the activity window's visible frame to
        // take the first baseline height.
        initLayoutChangeListener();
    }

    /**
     * 初始化键盘高度监听
     */
    private void initLayoutChangeListener() {

        mIsSoftKeyboardShowing = false;
        // Each global layout cancels a pending baseline refresh and posts the keyboard check to
        // the main thread. The check therefore runs after the layout settles, and a refresh
        // scheduled by an earlier hide cannot overwrite the baseline while the keyboard is
        // opening.
        mLayoutChangeListener = new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {
                MainThread.removeCallbacks(heightChangeRunnable);
                MainThread.post(layoutChangeRunnable);
            }
        };
        // Baseline taken at construction, assuming the keyboard is hidden at that moment.
        Rect decorViewRect = new Rect();
        context.getWindow().getDecorView().getWindowVisibleDisplayFrame(decorViewRect);
        decorViewInitHeight = decorViewRect.bottom - decorViewRect.top;

        //监听WebView的高度
        webView.addOnLayoutChangeListener(new View.OnLayoutChangeListener() {
            @Override
            public void onLayoutChange(View view, int i, int i1, int i2, int i3, int i4, int i5, int i6, int i7) {
                // Only the first layout sets the WebView height; later layouts are ignored here.
                // i3 - i1 is bottom minus top, so a view laid out from 0 to 1500 stores 1500.
                // After that, only heightChangeRunnable refreshes this value.
                if(webviewRealHeight == 0){
                    webviewRealHeight = i3 - i1;
                }

            }
        });

        // Registration failure, such as a window without a decor view, is only logged. Keyboard
        // tracking then does not run.
        try {
            context.getWindow().getDecorView().getViewTreeObserver().addOnGlobalLayoutListener(mLayoutChangeListener);
        } catch (Exception e) {
            Log.error(TAG, e, true);
        }
    }

    /**
     * Re-measures both the baseline window height and the WebView height from their current
     * visible rectangles. It does nothing while the keyboard is shown or after destroy has cleared
     * context.
     */
    private Runnable heightChangeRunnable = new Runnable() {
        @Override
        public void run() {
            // Measuring while the keyboard is up would store a shrunken baseline, and every later
            // keyboard height would come out too small.
            if (!mIsSoftKeyboardShowing && context != null && webView != null) {
                Rect decorViewRect = new Rect();
                context.getWindow().getDecorView().getWindowVisibleDisplayFrame(decorViewRect);

                Rect webviewRect = new Rect();
                webView.getGlobalVisibleRect(webviewRect);

                decorViewInitHeight = decorViewRect.bottom - decorViewRect.top;
                webviewRealHeight = webviewRect.bottom - webviewRect.top;
            }
        }
    };

    /**
     * Compares the current visible window height with the baseline to decide whether the keyboard
     * is shown, and reports changes to the page.
     */
    private Runnable layoutChangeRunnable = new Runnable() {
        @Override
        public void run() {
            // context is null after destroy. A posted run that arrives later must not touch the
            // window.
            if (context == null) {
                return;
            }
            Rect r = new Rect();
            // r will be populated with the coordinates of your view that area still visible.
            context.getWindow().getDecorView().getWindowVisibleDisplayFrame(r);
            // Despite its name, this is the height lost from the visible frame, which is taken as
            // the keyboard height. With a baseline of 1920 and a visible frame of 1200, it is 720.
            int decorViewNewHeight = decorViewInitHeight - (r.bottom - r.top);
            // The keyboard counts as shown when more than a third of the baseline is covered. For
            // the example, 720 > 1920 / 3 = 640, so it is shown. A 100-pixel change from a bar
            // does not count.
            boolean isShow = (decorViewNewHeight > decorViewInitHeight / 3);
            // When the keyboard is hidden, the baseline is refreshed 100 ms later so that
            // rotations or window resizes are picked up. The next global layout cancels that
            // refresh.
            if (!isShow) {
                //当键盘收起时重置初始高度和webview的高度
                MainThread.postDelayed(heightChangeRunnable, 100);
            }

            /*
             * 当mIsSoftKeyboardShowing == true需要立即向网页更新键盘高度。
             * 当mIsSoftKeyboardShowing == false, isShow == true，键盘由收起变为弹起，高度变化反馈到网页。
             */
            if (mIsSoftKeyboardShowing || (!mIsSoftKeyboardShowing && isShow)) {
                // Reached when the keyboard was showing (so any change, including a hide, is sent)
                // or has just appeared. Layouts while it stays hidden send nothing.
                mIsSoftKeyboardShowing = isShow;
                // Keyboard height as a fraction of the WebView height. For example, 720 / 1500
                // gives 0.48, sent as kbheight 0.480000 with kbvisibility 1. On a hide the
                // fraction is near 0 and kbvisibility is 0.
                float height = decorViewNewHeight * 1.0f / webviewRealHeight;
                // Locale.CHINA makes %f print a dot as the decimal separator, so the number stays
                // valid JSON.
                bridge.callHandler("onCallBack", String.format(Locale.CHINA, "{\"method\":\"updateCshowKeyboardHeight\",\"result\":{\"code\":0,\"kbvisibility\":%d,\"kbheight\":%f}}", mIsSoftKeyboardShowing ? 1 : 0, height));
            }
        }
    };
    /**
     * Runs on the main thread for every ActEvent posted on the default EventBus. Each webEvent
     * entry with the same sid and a matching cid (0 matches all) forwards event.toString() to the
     * page's "onRecvServiceData" handler. If one sid was registered twice, the page receives the
     * event twice.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(ActEvent event) {
        for (ActEvent e : webEvent) {
            if (e.sid == event.sid && (e.cid == 0 || e.cid == event.cid)) {
                long time = System.currentTimeMillis();
                bridge.callHandler("onRecvServiceData", event.toString());
            }
        }
    }

    /**
     * Undoes the constructor's work. The listener removal and the runnable cancels still use
     * context, so context is cleared last. The bridge is marked destroyed before WebHelper2
     * releases the WebView.
     */
    public void destroy() {
        if (mProgressDialog != null) {
            mProgressDialog.dismiss();
            mProgressDialog = null;
        }
        try {
            // Removal is wrapped in try, like registration, so a detached window only logs the
            // failure.
            context.getWindow().getDecorView().getViewTreeObserver().removeOnGlobalLayoutListener(mLayoutChangeListener);
        } catch (Exception e) {
            Log.error(TAG, e, true);
        }
        // Both runnables may still be queued on the main thread. Cancelling them keeps them from
        // running against a released WebView.
        MainThread.removeCallbacks(layoutChangeRunnable);
        MainThread.removeCallbacks(heightChangeRunnable);
        //注销服务
        EventBus.getDefault().unregister(this);
        bridge.setDestroy(true);
        WebHelper2.destroyWebView(webView);
        context = null;
    }

    /**
     * Sends a named method with its data to a page handler. JsCallbackMessage's string form is
     * what the page receives. The call is skipped when bridge is null.
     */
    public void callHandler(String handlerName, String smallMethod, JSONObject data) {
        if (bridge != null) {
            bridge.callHandler(handlerName, new JsCallbackMessage(smallMethod, data).toString());
        }
    }

    public void registerHandle() {
        if (bridge != null) {
            bridge.registerHandler(this);
        }
    }

    /**
     * Builds {"code":code,"message":msg} and adds "data" only when data is non-null. For example,
     * getResult(1, "ok", null) gives {"code":1,"message":"ok"}. If JSON building throws, it
     * returns an empty string instead of a partial object.
     */
    protected String getResult(int code, String msg, JSONObject data) {
        JSONObject rootJson = new JSONObject();
        try {
            rootJson.put("code", code);
            rootJson.put("message", msg);
            if (data != null) {
                rootJson.put("data", data);
            }
        } catch (JSONException e) {
            Log.error(TAG, e, true);
            return "";
        }
        return rootJson.toString();
    }

    /**
     * Static so that code without an instance can build a failure reply: code 0, the given message
     * and no data. On a JSON error it still returns whatever fields were already put.
     */
    public static String getErrorResult(String msg) {
        JSONObject rootJson = new JSONObject();
        try {
            rootJson.put("code", RESULT_ERROR);
            rootJson.put("message", msg);
        } catch (JSONException e) {
            Log.error(TAG, e, true);
        }
        return rootJson.toString();
    }

    /**
     * Success reply with code 1 and message "OK" (upper case), unlike the "ok" most handlers pass
     * to getResult.
     */
    protected String createSuccessResult(JSONObject data) {
        return getResult(1, "OK", data);
    }

    public void setWebHelperListener(WebHelperListener listener) {
        mWebHelperListener = listener;
    }

    public void setPageDataDeliverListener(PageDataListener listener) {
        mPageDataListener = listener;
    }

    /**
     * 设置基本属性
     *
     * @param webView webView
     */
    public static void supportZoom(WebView webView) {
        WebSettings webSettings = webView.getSettings();
        webSettings.setLayoutAlgorithm(WebSettings.LayoutAlgorithm.SINGLE_COLUMN);
        webSettings.setLoadWithOverviewMode(true);
        webSettings.setUseWideViewPort(true);
        webSettings.setJavaScriptEnabled(true);
        webSettings.setSupportZoom(true);
        webSettings.setBuiltInZoomControls(true);
        // Pinch zoom stays enabled, but the on-screen zoom buttons are hidden.
        webSettings.setDisplayZoomControls(false);
    }


    /**
     * Adds one (sid, cid) subscription that onEvent will forward. A missing sid or cid becomes 0,
     * and a cid of 0 subscribes to every cid of that sid. An empty data string gets no reply at
     * all.
     */
    @JsBridgeMethod
    public void registerService(String data,JsCallback2 callback){
        if (StringUtil.isValidString(data)) {
            try {
                JSONObject json = new JSONObject(data);
                // Values are cast to short, so out-of-range numbers wrap. For example, 70000
                // becomes 4464.
                short sid = (short) json.optInt("sid");
                short cid = (short) json.optInt("cid");
                ActEvent event = new ActEvent(sid,cid,null);
                webEvent.add(event);
                callback.onResult(getResult(1, " ", null));
            } catch (JSONException e) {
                Log.error(TAG, String.format("data from web: %s",data), e, true);
                callback.onResult(getErrorResult("JSONException"));
            }
        }
    }

    /**
     * Clears every subscription whatever the JSON contains, but only when data is a non-empty
     * string. Otherwise nothing is cleared and no reply is sent.
     */
    @JsBridgeMethod
    public void unregisterAllService(String data,JsCallback2 callback){
        if (StringUtil.isValidString(data)) {
                webEvent.clear();
                callback.onResult(getResult(1, "ok", null));
        }
    }

    /**
     * Removes every entry with the given sid, and either any cid (when cid is 0) or exactly that
     * cid. For example, {"sid":5} removes (5,1) and (5,2), while {"sid":5,"cid":2} removes only
     * (5,2).
     */
    @JsBridgeMethod
    public void unregisterService(String data,JsCallback2 callback){
        if (StringUtil.isValidString(data)) {
            try {
                JSONObject json = new JSONObject(data);
                short sid = (short) json.optInt("sid");
                short cid = (short) json.optInt("cid");
                // Matches are collected first and removed afterwards, because removing inside the
                // for-each loop would throw ConcurrentModificationException.
                List<ActEvent> en = new ArrayList<>();
                for (ActEvent e : webEvent) {
                    if (sid == e.sid && (cid == 0 || cid == e.cid)) {
                        en.add(e);
                    }
                }
                webEvent.removeAll(en);
                callback.onResult(getResult(1, " ", null));
            } catch (JSONException e) {
                Log.error(TAG, String.format("data from web: %s",data), e, true);
                callback.onResult(getErrorResult("JSONException"));
            }
        }
    }

    /**
     * Forwards a request from the page to the TCP client. Each key of "params" is copied into a
     * pooled JsonData and sent with the same sid and cid. No reply is sent through the callback. A
     * missing "params" object throws JSONException, which is logged, and nothing is sent.
     */
    @JsBridgeMethod
    public void sendMsg(String data,JsCallback2 callback){
        if (StringUtil.isValidString(data)) {
            try {
                JSONObject json = new JSONObject(data);
                short sid = (short) json.optInt("sid");
                short cid = (short) json.optInt("cid");
                JsonData jsonData = JsonData.obtain();
                JSONObject object = json.getJSONObject("params");
                Iterator it = object.keys();
                while (it.hasNext())
                {
                    String key = it.next().toString();
                    jsonData.  mJsonData.put(key,object.opt(key));
                }
                TcpClientManager.getInstance(CCGRoomSDKMgr.mContext).sendAsync(sid,cid,sid,cid,jsonData,true,true);
            }catch (JSONException e) {
                Log.error(TAG, String.format("data from web: %s",data), e, true);
            }

        }
    }

    /**
     * Opens "url" with an ACTION_VIEW intent in whatever app handles it. A start failure, such as
     * no handler, is only logged. The page is never answered.
     */
    @JsBridgeMethod
    public void openSystemBrowser(String data, JsCallback2 callback) {
        if (StringUtil.isValidString(data)) {
            try {
                JSONObject json = new JSONObject(data);
                String url = json.optString("url");

                Intent intent = new Intent();
                intent.setAction("android.intent.action.VIEW");
                Uri content_url = Uri.parse(url);
                intent.setData(content_url);
                try {
                    context.startActivity(intent);
                } catch (Exception e) {
                    ErrorLogger.error(TAG, "openSystemBrowser", e);
                }
            } catch (JSONException e) {
                Log.error(TAG, String.format("data from web: %s",data), e, true);
            }

        }

    }

    /**
     * Replies with the device name and an "os" string formed as "Android " plus the OS version.
     * The input data is not read.
     */
    @JsBridgeMethod
    public void getDeviceInfo(String data, JsCallback2 callback) {
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("device", DeviceInfo.getDeviceName());
            jsonObject.put("os", "Android " + DeviceInfo.getOsVersion());
            callback.onResult(getResult(RESULT_OK, "ok", jsonObject));
        } catch (JSONException e) {
            Log.error(TAG, String.format("data from web: %s",data), e, true);
        }
    }

    /**
     * When logged in, replies with identity, avatar and ticket and coin balances read at call
     * time. When logged out, it replies code 0 with an empty message, so the page must check code
     * before reading data.
     */
    @JsBridgeMethod
    public void getUserStatus(String data, JsCallback2 callback) {
        JSONObject jsonObject = new JSONObject();
        try {
            if (UserInfoHelper.isLoggedIn()) {
                jsonObject.put("uid", UserInfoController.getInstance().userId);
                jsonObject.put("ccid", UserInfoHelper.getCid());
                jsonObject.put("nickname", UserInfoHelper.getNickname());
                jsonObject.put("ptype", UserInfoHelper.getPType());
                jsonObject.put("purl", UserInfoHelper.getPUrl());
                jsonObject.put("urs",  UserInfoController.getInstance().account);
                jsonObject.put("cticket", UserInfoHelper.getTotalTicketNum());

                jsonObject.put("cticket_free", UserInfoHelper.getTicketFreeNum());
                jsonObject.put("cticket_paid", UserInfoHelper.getTicketPaidNum());
                jsonObject.put("goldcoin", UserInfoHelper.getGoldCoinNum());
                jsonObject.put("silvercoin", UserInfoHelper.getSilverCoinNum());
                callback.onResult(getResult(RESULT_OK, "ok", jsonObject));

            } else {
                callback.onResult(getErrorResult(""));
            }
        } catch (JSONException e) {
            Log.error(TAG, String.format("data from web: %s",data), e, true);
        }
    }
    /**
     * Describes the first speaker in the mic queue, with "version" always 0. An empty queue gives
     * an error reply with an empty message.
     */
    @JsBridgeMethod
    public void getAnchorInfo(String data, JsCallback2 callback) {
        try {
            Log.debug(TAG, "getAnchorInfo call back ok ...before...", false);
            JSONObject jsonObject = new JSONObject();
            SpeakerModel speaker = MicQueueController.getInstance().getFirstSpeaker();
            if (speaker != null) {
                jsonObject.put("uid", speaker.uid);
                jsonObject.put("ccid", speaker.ccId);
                jsonObject.put("nick", speaker.nick);
                jsonObject.put("purl", speaker.pUrl);
                jsonObject.put("ptype", speaker.pType);
                jsonObject.put("version",0);
                callback.onResult(getResult(RESULT_OK, "ok", jsonObject));
                Log.debug(TAG, "getAnchorInfo call back ok ..." + jsonObject.toString(), false);
            } else {
                Log.debug(TAG, "getAnchorInfo call back err ....", false);
                callback.onResult(getErrorResult(""));
            }
        } catch (JSONException e) {
            Log.error(TAG, "getAnchorInfo call back err JSONException....", e, true);
            callback.onResult(getErrorResult(""));
        }
    }

    /**
     * Replies with the app version name looked up through the hosting activity.
     */
    @JsBridgeMethod
    public void getVersion(String data, JsCallback2 callback) {
        JSONObject jsonObject = new JSONObject();
        try {

            jsonObject.put("version", DeviceInfo.getVersionName(context));
            callback.onResult(getResult(RESULT_OK, "ok", jsonObject));
        } catch (JSONException e) {
            callback.onResult(getErrorResult(""));
        }
    }

    /**
     * Asks the owner to close the page. The reply is sent only when a listener is set, so without
     * one the page never hears back.
     */
    @JsBridgeMethod
    public void closeWebView(String data, JsCallback2 callback) {
        if (mWebHelperListener != null) {
            mWebHelperListener.onClose();
            callback.onResult(getResult(RESULT_OK, "ok", null));
        }

    }

    /**
     * Alias of closeWebView, kept so that older pages calling "close" still work.
     */
    @Deprecated
    @JsBridgeMethod
    public void close(String data,JsCallback2 callback) {
        closeWebView(data, callback);
    }

    /**
     * Alias of closeWebView for pages that call "closeGameView".
     */
    @JsBridgeMethod
    @Deprecated
    public void closeGameView(String data,JsCallback2 callback) {
        closeWebView(data, callback);
    }

    /**
     * Passes "title" to the listener; a missing key gives an empty title. No reply is sent, and
     * invalid JSON is only logged.
     */
    @JsBridgeMethod
    public void setTitle(String data, JsCallback2 callback) {
        try {
            JSONObject jsonObject = new JSONObject(data);
            String title = jsonObject.optString("title");
            if (mWebHelperListener != null) {
               mWebHelperListener.onTitleChanged(title);
            }
        } catch (JSONException e) {
            Log.error(TAG, String.format("data from web: %s",data), e, true);
        }
    }

    /**
     * Hands the parsed JSON to the owner's PageDataListener, if one is set. No reply is sent, and
     * invalid JSON is logged and dropped.
     */
    @JsBridgeMethod
    public void deliverData(String data, JsCallback2 callback){
            try {
                JSONObject jsonObject = new JSONObject(data);
                if(mPageDataListener!= null){
                    mPageDataListener.deliverData2(jsonObject);
                }
            } catch (JSONException e) {
                Log.error(TAG, String.format("data from web: %s",data), e, true);
                return;
            }

    }

    /**
     * Asks the owner for data. Without a listener it replies with an error. Otherwise it replies
     * OK with the listener's object, and "data" is omitted when the listener returns null. A null
     * callback makes this a no-op.
     */
    @JsBridgeMethod
    public void obtainData(String data, JsCallback2 callback){
            if(mPageDataListener == null){
                if(callback!= null){
                    callback.onResult(getErrorResult("obtain data error"));
                }
                return;
            }
            if(callback!= null){
                try {
                    JSONObject jsonObject = new JSONObject(data);
                    JSONObject obj = mPageDataListener.obtainData2(jsonObject);
                    callback.onResult(getResult(RESULT_OK,"ok", obj));
                } catch (JSONException e) {
                    Log.error(TAG, String.format("data from web: %s",data), e, true);
                    callback.onResult(getErrorResult("obtain json data error"));
                }

            }

    }

    /**
     * 获取当前直播间信息
     * @param data
     * @param callback
     */
    @JsBridgeMethod
    public void getCurRoomInfo(String data, JsCallback2 callback) {
        // roomid, channelid (the sub cid) and topcid are read from the room state at call time, so
        // they reflect the room entered most recently.
        try {
            JSONObject jsonObject = new JSONObject();
            int roomId = RoomStateController.getInstance().getRoomId();
            int subCid = RoomStateController.getInstance().getSubCid();
            int topCid = RoomStateController.getInstance().getTopCid();

            jsonObject.put("roomid", roomId);
            jsonObject.put("channelid",subCid);
            jsonObject.put("topcid",topCid);

            callback.onResult(getResult(RESULT_OK, "ok", jsonObject));
            Log.debug(TAG, "getCurRoomInfo call back ok ..." + jsonObject.toString(), false);

        } catch (JSONException e) {
            Log.error(TAG, "getCurRoomInfo call back err JSONException....", e, true);
            callback.onResult(getErrorResult(""));
        }
    }

    /**
     * The reply is a literal string rather than the getResult shape: code 0 with a "result"
     * object. For example, role 3 gives {"code":0,"result":{"role":3}}.
     */
    @JsBridgeMethod
    public void getUserRole(String data,JsCallback2 callback) {
        try {
            JSONObject jsonObject = new JSONObject();
            int roleType =  RoomDataController.getInstance().currentSubChannelRole;
            jsonObject.put("role", roleType);

            callback.onResult("{\"code\":0,\"result\":{\"role\":" + roleType +"}}");
        } catch (JSONException e) {
            Log.error(TAG, e, true);
            callback.onResult(getErrorResult(""));
        }
    }

    /**
     * "ccid" carries the room type from SDKConfig. The first speaker's uid, nick and avatar are
     * added only when that speaker's ccId string equals the number. For example, type 12345
     * matches ccId "12345" but not "012345".
     */
    @JsBridgeMethod
    public void getLiveOperatorInfo(String data, JsCallback2 callback) {
        Log.debug("RoomWebHelper", String.format("getLiveOperatorInfo: %s", data), false);
        JSONObject jsonObject = new JSONObject();

        try {
            int type = SDKConfig.getInstance().getRoomType();
            jsonObject.put("ccid", type);

            SpeakerModel speaker = MicQueueController.getInstance().getFirstSpeaker();
            if (speaker != null && StringUtil.isValidString(speaker.ccId) && speaker.ccId.equals(String.valueOf(type))) {
                jsonObject.put("uid", speaker.uid);
                jsonObject.put("nick", speaker.nick);
                jsonObject.put("purl", speaker.pUrl);
                jsonObject.put("ptype", speaker.pType);
            }

            callback.onResult(getResult(RESULT_OK, "ok", jsonObject));
        } catch (JSONException e) {
            Log.error(TAG, e, true);
            callback.onResult(getErrorResult(""));
        }
    }

    /**
     * Copies "text" to the clipboard and shows a success or failure toast. The page is told OK in
     * both cases, so only the toast shows whether the copy happened.
     */
    @JsBridgeMethod
    public void copy2ClipBoard(String data, JsCallback2 callback) {
        try {
            JSONObject jsonObject = new JSONObject(data);
            String text = jsonObject.optString("text");
            ClipboardManager clip = (ClipboardManager) context.getSystemService(Context.CLIPBOARD_SERVICE);
            if (clip != null) {
                clip.setPrimaryClip(ClipData.newPlainText("", text));
                ToastUtil2.show(CCGRoomSDKMgr.mContext, R.string.ccgroomsdk__txt_copy_success, 0);
            } else {
                ToastUtil2.show(CCGRoomSDKMgr.mContext, R.string.ccgroomsdk__txt_copy_failure, 0);
            }
            callback.onResult(getResult(RESULT_OK, "ok", null));
        } catch (JSONException e) {
            ErrorLogger.error(TAG, String.format("data from web: %s",data), e);
            callback.onResult(getErrorResult(""));
        }
    }
    /**
     * A "force" flag or a logged-out user triggers the SDK's un-login notification and returns
     * without telling the page. An already logged-in user makes the page receive {"code":1} for
     * showLoginView on "onCallBack". Unparsable data leaves forceLogin false.
     */
    @JsBridgeMethod
    public void showLoginView(String data,JsCallback2 callback) {
        boolean forceLogin = false;
        if (StringUtil.isValidString(data)) {
            try {
                JSONObject json = new JSONObject(data);
                forceLogin = json.optBoolean("force", false);
            } catch (JSONException e) {
                ErrorLogger.error(TAG,String.format("data from web: %s",data) , e);
            }
        }
        if (forceLogin || !LoginController.getInstance().isLoggedIn()) {
            LoginController.notifyUnLogin();
            return;
        }
        if (bridge != null) {
            bridge.callHandler("onCallBack", "{\"method\":\"showLoginView\",\"result\":{\"code\":1}}");
        }
    }
    /**
     * Reports installed_app 1 or 0 with code 1. "appUrl" takes precedence: it counts as installed
     * when any activity resolves its ACTION_VIEW intent. Otherwise "packageName" is looked up, and
     * a missing package raises NameNotFoundException, which gives 0. Error replies come only from
     * empty data or invalid JSON.
     */
    @JsBridgeMethod
    public void checkAppInstalled(String data, JsCallback2 callback) {
        if (StringUtil.isValidString(data)) {
            try {
                JSONObject json = new JSONObject(data);
                String appUrl = json.optString("appUrl");
                String pkgName = json.optString("packageName");
                if (StringUtil.isValidString(appUrl) && context != null) {
                    List<ResolveInfo> activities = context.getPackageManager().queryIntentActivities(new Intent(Intent.ACTION_VIEW, Uri.parse(appUrl)), 0);
                    if (!activities.isEmpty()) {
                        JSONObject jsonObject = new JSONObject();
                        jsonObject.put("installed_app", 1);
                        callback.onResult(getResult(RESULT_OK, "ok", jsonObject));
                    } else {
                        JSONObject jsonObject = new JSONObject();
                        jsonObject.put("installed_app", 0);
                        callback.onResult(getResult(RESULT_OK, "ok", jsonObject));
                    }
                } else if (StringUtil.isValidString(pkgName) && context != null) {
                    try {
                        ApplicationInfo info = context.getPackageManager().getApplicationInfo(pkgName, 0);
                        if (info != null) {
                            JSONObject jsonObject = new JSONObject();
                            jsonObject.put("installed_app", 1);
                            callback.onResult(getResult(RESULT_OK, "ok", jsonObject));
                        } else {
                            JSONObject jsonObject = new JSONObject();
                            jsonObject.put("installed_app", 0);
                            callback.onResult(getResult(RESULT_OK, "ok", jsonObject));
                        }
                    } catch (PackageManager.NameNotFoundException e) {
                        ErrorLogger.error(TAG,String.format("data from web: %s",data) , e);
                        JSONObject jsonObject = new JSONObject();
                        jsonObject.put("installed_app", 0);
                        callback.onResult(getResult(RESULT_OK, "ok", jsonObject));
                    }
                } else {
                    JSONObject jsonObject = new JSONObject();
                    jsonObject.put("installed_app", 0);
                    callback.onResult(getResult(RESULT_OK, "ok", jsonObject));
                }
            } catch (JSONException e) {
                ErrorLogger.error(TAG, String.format("data from web: %s", data), e);
                callback.onResult(getErrorResult(String.format("error from java: %s", e)));
            }
        } else {
            ErrorLogger.warn(TAG, "checkAppInstalled error: data is null");
            callback.onResult(getErrorResult("data is null"));
        }
    }

    /**
     * When "appUrl" resolves to an app, it is opened (after an optional confirm dialog when "tips"
     * is given), and the page is told installed_app 1 at once, before the user answers the dialog.
     * Otherwise "webUrl" opens in a room browser dialog unless "notOpenWebPage" is 1, and the page
     * is told 0.
     */
    @JsBridgeMethod
    public void openApp(String data,JsCallback2 callback) {
        if (StringUtil.isEmptyOrNull(data)) {
            ErrorLogger.warn(TAG,"openApp, param data is null");
            callback.onResult(getErrorResult("openApp, param data is null"));
            return;
        }
        try {
            JSONObject json = new JSONObject(data);
            String m_uri = json.optString("appUrl");
            final String webUrl = json.optString("webUrl");
            final String tips = json.optString("tips");
            int webFlag = json.optInt("notOpenWebPage", 0);

            // Resolution uses the SDK's application context, so this check works even after
            // destroy has cleared context.
            if (StringUtil.isValidString(m_uri) && !CCGRoomSDKMgr.mContext.getPackageManager().queryIntentActivities(new Intent(Intent.ACTION_VIEW, Uri.parse(m_uri)), 0).isEmpty()) {// app已安装，尝试跳转目标页面
                if (StringUtil.isValidString(tips) && context != null) { // 先弹框说明
                    final String appUrl = m_uri;
                    final EffectDialog dialog = new EffectDialog(context, R.style.ccgroomsdk__dialog_tran_no_statusBar);
                    DialogUtils.showTitledDialog(dialog, null, tips, ResourceUtils.getString(R.string.ccgroomsdk__txt_cancel),// 取消按钮
                            new ViewClickListener() {
                                @Override
                                public void onViewClick(View v) {
                                    dialog.dismiss();
                                }
                            }, ResourceUtils.getString(R.string.ccgroomsdk__txt_confirm),// 确认按钮
                            new ViewClickListener() {

                                @Override
                                public void onViewClick(View v) {
                                    dialog.dismiss();
                                    // The dialog's confirm button repeats the same auth-or-open
                                    // choice as the branch without tips.
                                    if (!authWithProxy(appUrl)) {// 不需要鉴权，直接跳转应用
                                        processCommonRedirection(appUrl);
                                    }
                                }
                            }, true);
                } else {
                    if (!authWithProxy(m_uri)) {// 不需要鉴权，直接跳转应用
                        processCommonRedirection(m_uri);
                    }
                }
                // 回调
                JSONObject jsonobj = new JSONObject();
                jsonobj.put("installed_app", 1);
                callback.onResult(getResult(RESULT_OK, "ok", jsonobj));
            } else {// app未安装，尝试跳转指定页面

                // FragmentUtil.showDialogIfAbsent is used for the fallback page so that repeated
                // openApp calls do not stack copies of the dialog.
                if (webFlag != 1 && StringUtil.isValidString(webUrl) && context != null) {
                    RoomWebBrowserDialogFragment fragment = RoomWebBrowserDialogFragment.newInstance(new WebBrowserBundle().setLink(webUrl));
                    FragmentUtil.showDialogIfAbsent(context.getSupportFragmentManager(), fragment);
                }
                JSONObject jsonobj = new JSONObject();
                jsonobj.put("installed_app", 0);
                callback.onResult(getResult(RESULT_OK, "ok", jsonobj));
            }
        } catch (JSONException e) {
            ErrorLogger.error(TAG, String.format("data from web: %s", data), e);
            callback.onResult(getErrorResult(""));
        }

    }

    /**
     * True only when the URL's query has need_urs_auth=1, the SDK is initialised and the SDK's
     * redirect hook accepts the URL. For example, "?need_urs_auth=1" goes to the hook, while
     * "?need_urs_auth=0" returns false and the caller starts the app directly. Short-circuit
     * evaluation means the hook runs only when the first three checks pass.
     */
    private boolean authWithProxy(String appUrl) {
        Map<String, String> queryMap = HttpClient2.parseQueryParams(appUrl);
        return queryMap.containsKey(KEY_NEED_AUTH) && "1".equals(queryMap.get(KEY_NEED_AUTH)) && CCGRoomSDKMgr.hasInitSDK() && CCGRoomSDKMgr.getInstance().onRedirectAuthProxy(appUrl);
    }

    /**
     * 直播间消息内跳转的处理
     * @param url
     */
    private void processCommonRedirection(String url) {
        // Checks again that an activity resolves the URL before starting it. It does nothing when
        // context is gone, and start failures are only logged.
        Intent openAppIntent = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
        PackageManager pm = CCGRoomSDKMgr.mContext.getPackageManager();
        List<ResolveInfo> activities = pm.queryIntentActivities(openAppIntent, 0);
        if (!activities.isEmpty()) {
            try {
                if (context != null) {
                    context.startActivity(openAppIntent);
                }
            } catch (Exception e) {
                ErrorLogger.error(TAG, "processCommonRedirection", e);
            }
        } else {
            ErrorLogger.error(TAG, "processCommonRedirection: handle redirect failure");
        }
    }
    @JsBridgeMethod
    public void forceOpenAppByPackageName(String data, JsCallback2 callback) {
        if (StringUtil.isValidString(data)) {
            try {
                ErrorLogger.error(TAG, String.format("forceOpenAppNew() data from web: %s",data));
                JSONObject json = new JSONObject(data);
                String packageName = json.optString("packageName");
                if(PackageUtils.isPackageInstalled(context,packageName)){
                  boolean isOper =  PackageUtils.launchApp(context,packageName);
                    if(isOper){
                        bridge.callHandler("onCallBack", "{\"method\":\"forceOpenApp\",\"result\":{\"code\":1}}");
                    }else {
                        bridge.callHandler("onCallBack", "{\"method\":\"forceOpenApp\",\"result\":{\"code\":0}}");
                    }
                }else {
                    bridge.callHandler("onCallBack", "{\"method\":\"forceOpenApp\",\"result\":{\"code\":0}}");
                }

            } catch (JSONException e) {
                ErrorLogger.error(TAG, String.format("data from web: %s",data), e);
                bridge.callHandler("onCallBack", "{\"method\":\"forceOpenApp\",\"result\":{\"code\":0}}");
            }
        }
    }

    /**
     * Starts "appUrl" when an activity resolves it and pushes code 1 to "onCallBack"; otherwise it
     * pushes code 0. Invalid JSON also pushes code 0, and an empty data string gets no answer.
     */
    @JsBridgeMethod
    public void forceOpenApp(String data, JsCallback2 callback) {
        if (StringUtil.isValidString(data)) {
            try {
                JSONObject json = new JSONObject(data);
                String appUrl = json.optString("appUrl");
                Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(appUrl));
                boolean isInstall = false;
                List<ResolveInfo> activities = context.getPackageManager().queryIntentActivities(intent, 0);
                if (!activities.isEmpty()) {
                    isInstall = true;
                }
                if(isInstall){
                    context.startActivity(intent);
                    bridge.callHandler("onCallBack", "{\"method\":\"forceOpenApp\",\"result\":{\"code\":1}}");
                }else {
                    bridge.callHandler("onCallBack", "{\"method\":\"forceOpenApp\",\"result\":{\"code\":0}}");
                }

            } catch (JSONException e) {
                Log.error(TAG, String.format("data from web: %s", data), e, true);
                bridge.callHandler("onCallBack", "{\"method\":\"forceOpenApp\",\"result\":{\"code\":0}}");
            }
        }
    }

    /**
     * Shows "text" as a long toast and pushes code 1 under "showToast". Invalid JSON pushes code
     * 0.
     */
    @JsBridgeMethod
    public void showToast(String data, JsCallback2 callback) {
        if (StringUtil.isValidString(data)) {
            try {
                JSONObject json = new JSONObject(data);
                String text = json.optString("text");
                ToastUtil2.show(context, text, Toast.LENGTH_LONG);
                bridge.callHandler("onCallBack", "{\"method\":\"showToast\",\"result\":{\"code\":1}}");
            } catch (JSONException e) {
                Log.error(TAG, String.format("data from web: %s", data), e, true);
                bridge.callHandler("onCallBack", "{\"method\":\"showToast\",\"result\":{\"code\":0}}");
            }
        }
    }

    /**
     * "hide" equal to 1 hides the close button, and any other value, including a missing one,
     * shows it. The page receives code 1 under "hideCloseButton" even when no listener is set.
     */
    @JsBridgeMethod
    public void hideCloseButton(String data,JsCallback2 callback) {

        if (StringUtil.isValidString(data)) {
            try {
                JSONObject json = new JSONObject(data);
                int hide = json.optInt("hide", 0);
                if (mWebHelperListener != null) {
                    mWebHelperListener.setCloseButtonVisible(hide != 1);
                }
                bridge.callHandler("onCallBack", "{\"method\":\"hideCloseButton\",\"result\":{\"code\":1}}");
            } catch (JSONException e) {
                Log.error(TAG, String.format("data from web: %s", data), e, true);
                bridge.callHandler("onCallBack", "{\"method\":\"hideCloseButton\",\"result\":{\"code\":0}}");
            }
        }
    }

    /**
     * Reloads the current page. The reply is sent only when a callback is given.
     */
    @JsBridgeMethod
    public void refreshPage(String data, JsCallback2 callback) {
        if (webView != null) {
            webView.reload();
            if (callback != null) {
                callback.onResult(getResult(RESULT_OK, "ok", null));
            }
        }
    }

    /**
     * Replies with the screen width and height as given by ResourceUtils.
     */
    @JsBridgeMethod
    public void getScreenSize(String data, JsCallback2 callback) {
        try {
            JSONObject jsonObject = new JSONObject();
            jsonObject.put("width", ResourceUtils.getScreenWidth());
            jsonObject.put("height", ResourceUtils.getScreenHeight());
            callback.onResult(getResult(RESULT_OK, "ok", jsonObject));
        } catch (JSONException e) {
            Log.error(TAG, String.format("data from web: %s", data), e, true);

        }
    }

    /**
     * Requires a "size" object; without one, or with invalid JSON, nothing happens. A missing
     * width or height inside it becomes 0. No reply is sent.
     */
    @JsBridgeMethod
    public void setSize(String data, JsCallback2 callback) {
        JSONObject json;
        try {
            json = new JSONObject(data);
            json = json.optJSONObject("size");
            if (json == null) {
                return;
            }
        } catch (JSONException e) {
            Log.error(TAG, String.format("data from web: %s", data), e, true);
            return;
        }

        int width = json.optInt("width");
        int height = json.optInt("height");

        if (mWebHelperListener != null) {
            mWebHelperListener.onSizeChanged(width, height);
        }
    }

    /**
     * Only parses when a listener is set. "hide" equal to 1 means the button is not visible.
     * Missing margins default to -1 and a missing icon URL to the empty string, and the listener
     * receives these defaults. No reply is sent.
     */
    @JsBridgeMethod
    public void setCloseButtonConfig(String data, JsCallback2 callback) {
        try {
            if (mWebHelperListener != null) {
                JSONObject json = new JSONObject(data);
                int showCloseBtn = json.optInt("hide", 0);
                int topMargin = json.optInt("topMargin", -1);
                int rightMargin = json.optInt("rightMargin", -1);
                String iconUrl = json.optString("iconUrl", "");
                mWebHelperListener.setCloseButtonConfig((showCloseBtn != 1), topMargin, rightMargin, iconUrl);
            }

        } catch (JSONException e) {
            Log.error(TAG, String.format("data from web: %s", data), e, true);
        }
    }



    /**
     * Checks "applicationId" with a package lookup. PackageManager throws NameNotFoundException
     * for a missing package, so absence arrives as an error reply through the first catch. A
     * missing or empty applicationId, or empty data, gets no reply.
     */
    @JsBridgeMethod
    public void isAppInstall(String data,JsCallback2 callback) {
        if(!TextUtils.isEmpty(data)){
            try{
                JSONObject json = new JSONObject(data);
                String applicationId = json.optString("applicationId","");
                if(!TextUtils.isEmpty(applicationId)){
                    PackageInfo packageInfo = context.getPackageManager().getPackageInfo(applicationId,PackageManager.GET_ACTIVITIES);
                    if(packageInfo!= null){
                        callback.onResult(createSuccessResult(new JSONObject()));
                    }else {
                        callback.onResult(getErrorResult("不存在"));
                    }
                }
            }catch (PackageManager.NameNotFoundException ne){
                Log.error(TAG, ne, true);
                callback.onResult(getErrorResult("不存在"));
            }catch (Exception e){
                Log.error(TAG, e, true);
                callback.onResult(getErrorResult("出现一些问题"));
            }
        }

    }

    /**
     * Replies with the live game type from RoomVideoController at call time.
     */
    @JsBridgeMethod
    public void getVideoGameType(String data,JsCallback2 callback){
        try {
            JSONObject jsonObject = new JSONObject();
            jsonObject.put("gametype",RoomVideoController.getInstance().getLiveGameType());
            callback.onResult(getResult(RESULT_OK, "ok", jsonObject));
        } catch (JSONException e) {
            Log.error(TAG, e, true);
            callback.onResult(getErrorResult(""));
        }

    }

    /**
     * Posts a click statistics event when "id" is non-empty. Any missing detail field is sent as
     * "-2". No reply is sent.
     */
    @JsBridgeMethod
    public void clickLog(String data, JsCallback2 callback){
        try {
            JSONObject json = new JSONObject(data);
            String event_id = json.optString("id");
            String template2 = json.optString("template2", "-2");
            String room2_id = json.optString("room2_id", "-2");
            String sub2_id = json.optString("sub2_id", "-2");
            String info = json.optString("info", "-2");
            if (StringUtil.isValidString(event_id)) {
                ClickEventUtil.postDetailedEvent(event_id, template2, room2_id, sub2_id, info);
            }

        } catch (JSONException e) {
            Log.error(TAG, String.format("data from web: %s", data), true);
        }
    }

    /**
     * JSON that the owner passes to the page. It is returned as is by getActivityPageParameter,
     * and "data" is omitted while it is null.
     */
    private JSONObject mParameter = null;
    public void setParameter(JSONObject jsonObject){
        mParameter = jsonObject;
    }
    /**
     * Ignores its input and replies OK with the owner-set parameter object, or with no data when
     * none was set.
     */
    @JsBridgeMethod
    public void getActivityPageParameter(String data,JsCallback2 callback){
        callback.onResult(getResult(RESULT_OK, "ok", mParameter));

    }

    /**
     * Same handling as openActivityPageWithParameter. Both forward to innerOpenActivityPage, which
     * reads "parameter" when present.
     */
    @JsBridgeMethod
    public void openActivityPage(String data,JsCallback2 callback){
             innerOpenActivityPage(data,callback);
    }

    @JsBridgeMethod
    public void openActivityPageWithParameter(String data,JsCallback2 callback){
             innerOpenActivityPage(data,callback);
    }

    /**
     * Throttled by isOpen: a call too soon after the last accepted one gets an error reply. An
     * accepted call with empty data still uses up the throttle window but gets no reply.
     * "activity_id" defaults to 0, "browser_style" to -1, and "parameter" may be null.
     */
    private void innerOpenActivityPage(String data,JsCallback2 callback){
        if(!isOpen()){
            callback.onResult(getErrorResult(""));
            return;
        }
        Log.debug(TAG,"innerOpenActivityPage", false);
        if(StringUtil.isValidString(data)) {
            try {
                JSONObject jsonObject = new JSONObject(data);
                 String url = jsonObject.optString("url");
                 int activityId = jsonObject.optInt("activity_id");
                 JSONObject param = jsonObject.optJSONObject("parameter");
                 int browser_style = jsonObject.optInt("browser_style", -1);
                 openActivityPage(url,activityId,param,browser_style);
                 callback.onResult(getResult(RESULT_OK, "ok", null));

            } catch (JSONException e) {
                Log.error(TAG, e, true);
                callback.onResult(getErrorResult(""));
            }
        }
    }

    /**
     * Default opening path, which notifies ActivityPluginController's listener with the page's
     * values.
     */
    protected  void openActivityPage(String url,int activity_id,JSONObject param,int browser_style){
        // 子类可重写此方法以其他方式打开活动页
            ActivityPluginController.getInstance().notifyListener(url,activity_id,param, browser_style);
    }

    /**
     * Sets the throttle window in milliseconds for isOpen. A value of 0 or less disables
     * throttling.
     */
    public void setOpenPageTimeDiff(int diff){
        this.openPageTimeDiff = diff;
    }

    /**
     * Accepts a call when at least openPageTimeDiff ms have passed since the last accepted one.
     * For example, with 1000 and a last open at 5000, a call at 5600 (600 < 1000) is refused. A
     * call at 6200 is accepted and stores 6200. Refused calls leave preTouchTime unchanged, and
     * Math.abs keeps a clock set back from blocking forever.
     */
    private boolean isOpen(){

        long now = System.currentTimeMillis();
        if(Math.abs(now - preTouchTime) < openPageTimeDiff){
            return false;
        }
        preTouchTime = now;
        return true;
    }

    /**
     * Stores the "data" object as a string in LocalStorage under "key"; a missing key is the empty
     * string. A missing or non-object "data" gives an error reply. Empty input gets no reply.
     */
    @JsBridgeMethod
    public void setLocalObject(String data, JsCallback2 callback){
        if(StringUtil.isEmptyOrNull(data)){
            return;
        }
        try {
            JSONObject obj = new JSONObject(data);
            String key = obj.optString("key");
            JSONObject value = obj.optJSONObject("data");
            if (value == null) {
                callback.onResult(getErrorResult(""));
                return;
            }
            LocalStorage.putString(key,value.toString());
            callback.onResult(getResult(RESULT_OK, "ok", null));
        }catch (JSONException e) {
            ErrorLogger.error(TAG, String.format("data from web: %s", data), e);
            callback.onResult(getErrorResult(""));
        }

    }

    /**
     * Reads the string stored under "key" and parses it back into the reply's data. Nothing stored
     * gives OK without data. A stored string that is not a JSON object throws and gives an error
     * reply.
     */
    @JsBridgeMethod
    public void getLocalObject(String data,JsCallback2 callback){
        if(StringUtil.isEmptyOrNull(data)){
            return;
        }
        try {
            JSONObject obj = new JSONObject(data);
            String key = obj.optString("key");
            String objStr = LocalStorage.getString(key);

            if(StringUtil.isValidString(objStr)){
                callback.onResult(getResult(RESULT_OK, "ok", new JSONObject(objStr)));
            }else {
                callback.onResult(getResult(RESULT_OK, "ok", null));
            }

        }catch (JSONException e) {
            ErrorLogger.error(TAG, String.format("data from web: %s", data), e);
            callback.onResult(getErrorResult(""));
        }

    }

    /**
     * 获取视频顶部距离  ---  调用getVideoTopOffset接口
     * @param data
     * @param callback
     */
    @JsBridgeMethod
    public void getVideoTopMargin(String data, JsCallback2 callback) {
        // Replies with the video's top offset from VideoSizeUtils, so the page can position
        // content relative to the video.
        try {
            JSONObject topObj = new JSONObject();
            topObj.put("top", VideoSizeUtils.getVideoTopOffset());
            callback.onResult(getResult(RESULT_OK, "ok", topObj));
        } catch (JSONException e) {
            Log.error("RoomWebHelper", "getVideoTopMargin error", e, false);
            callback.onResult(getErrorResult(""));
        }
    }

    /**
     * 拖动任意门
     * @param data
     * @param callback
     */
    @JsBridgeMethod
    public void setRoomAnywhereBrowserLocation(String data, JsCallback2 callback) {
        // Passes x, y, width and height to the listener so that the owner can move or resize the
        // floating browser. Missing values become 0. Nothing is parsed without a listener, and no
        // reply is sent.
        try {
            if (mWebHelperListener != null) {
                JSONObject jsonObject = new JSONObject(data);
                int x = jsonObject.optInt("x");
                int y = jsonObject.optInt("y");
                int w = jsonObject.optInt("width");
                int h = jsonObject.optInt("height");
                mWebHelperListener.onLocationChanged(x, y, w, h);
            }

        } catch (JSONException e) {
            Log.error("RoomWebHelper", "setRoomAnywhereBrowserLocation error", e, false);
        }
    }

    /**
     * 通过app登录状态
     * @param data
     * @param callback
     */
    @JsBridgeMethod
    public void getAppLoginState(String data, JsCallback2 callback) {
        // The content of data is never read, but an empty or null value is refused with an error.
        // Otherwise "state" is 1 when logged in and 0 when not. Every reply is guarded by a
        // callback null check.
        if (StringUtil.isEmptyOrNull(data)) {
            ErrorLogger.warn(TAG, "getAppLoginState, data is null");
            if (callback != null) {
                callback.onResult(getErrorResult("getAppLoginState, data is null"));
            }
            return;
        }
        JSONObject json = new JSONObject();
        try {
            json.put("state", LoginController.getInstance().isLoggedIn() ? 1 : 0);
            if (callback != null) {
                callback.onResult(getResult(RESULT_OK, "ok", json));
            }
        } catch (JSONException e) {
            ErrorLogger.error(TAG, String.format("data from web: %s", data), e);
            if (callback != null) {
                callback.onResult(getErrorResult(e.getMessage()));
            }
        }
    }

}
