/*
 * Collects page performance metrics from a web view through injected JavaScript and reports them
 * at most once per controller. The constructor enables tracking only for a gray config, loading
 * the inject and result scripts from Base64 config or falling back to built-in constants.
 * injectPerformanceJS must run first: it binds the first attached web view and creates a Handler
 * on that view's looper. getPerformance then polls: its first call schedules a delayed message,
 * and handleMessage raises the retry count and calls back in. Each poll evaluates the result
 * script and reports complete metrics, or whatever it has once retries run out, then marks the
 * controller as tracked.
 */
package com.netease.epay.sdk.h5c.util;

import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.webkit.WebView;

import androidx.annotation.NonNull;

import com.netease.epay.sdk.base.core.BaseData;
import com.netease.epay.sdk.base.crypto.Base64Wrapper;
import com.netease.epay.sdk.base.model.DemoteCfgData;
import com.netease.epay.sdk.base.speed.SpeedManager;
import com.netease.epay.sdk.base.util.ExceptionUtil;
import com.netease.epay.sdk.base.util.LogUtil;
import com.netease.epay.sdk.base.util.LogicUtil;
import com.netease.epay.sdk.controller.ControllerRouter;
import com.netease.epay.sdk.h5c.Constants;
import com.netease.epay.sdk.h5c.H5CController;
import com.netease.epay.sdk.h5c.view.H5cWebView;

import java.util.UUID;

import org.json.JSONObject;

public class H5PerformanceTracker implements Handler.Callback {

    Handler handler;
    H5cWebView webView;
    private final int MAX_TRIER = 3;
    /**
     * Milliseconds between polls. Complete-less results are evaluated at about 2, 4 and 6 s, and
     * the partial result is reported at the third poll.
     */
    private final long TRIER_INTERVAL = 2000;
    private final int MSG_GO = 1;

    private String performanceJsCode;
    private String performanceResultJsCode;
    private String offlinePkgName;
    private int offlineSourceHitTimes = 0;
    private boolean offlineSourceEntryHit = false;
    private int trier = 0;

    /**
     * Random suffix that keeps the injected metrics function name distinct per tracker. Both
     * scripts substitute it for the placeholder, so the result script calls the function the
     * inject script defined.
     */
    private final String performanceMetricsFunctionName = "getPerformanceMetrics_" + UUID.randomUUID().toString().replace("-", "");
    private boolean enabled;

    public H5PerformanceTracker() {
        // Without config, or when isGray rejects it, enabled stays false and getPerformance and
        // injectPerformanceJS return at once.
        if (BaseData.sCfgData != null && DemoteCfgData.isGray(BaseData.sCfgData.h5cPerformanceConfig)) {
            enabled = true;
            if (TextUtils.isEmpty(BaseData.sCfgData.h5cPerformanceConfig.performanceJsCode)) {
                performanceJsCode = Constants.PERFORMANCE_JS;
            } else {
                try {
                    // Decodes with the platform default charset. A decode failure falls back to
                    // the built-in script and reports the exception.
                    performanceJsCode = new String(Base64Wrapper.decode(BaseData.sCfgData.h5cPerformanceConfig.performanceJsCode));
                }  catch (Exception e) {
                    performanceJsCode = Constants.PERFORMANCE_JS;
                    ExceptionUtil.handleException(e, "EP5C07");
                }
            }
            if (TextUtils.isEmpty(BaseData.sCfgData.h5cPerformanceConfig.performanceResultJsCode)) {
                performanceResultJsCode = Constants.PERFORMANCE_RESULT_JS;
            } else {
                try {
                    performanceResultJsCode = new String(Base64Wrapper.decode(BaseData.sCfgData.h5cPerformanceConfig.performanceResultJsCode));
                } catch (Exception e) {
                    performanceResultJsCode = Constants.PERFORMANCE_RESULT_JS;
                    ExceptionUtil.handleException(e, "EP5C22");
                }
            }
        }
    }

    /**
     * The offline package fields are added only after setOfflinePkgInfo has given a non-empty
     * package name.
     */
    private void addOfflinePkgInfo(JSONObject jo) {
        if (jo != null && !TextUtils.isEmpty(offlinePkgName)) {
            LogicUtil.jsonPut(jo, "offlinePkgName", offlinePkgName);
            LogicUtil.jsonPut(jo, "offlineSourceHitTimes", offlineSourceHitTimes);
            LogicUtil.jsonPut(jo, "offlineSourceEntryHit", offlineSourceEntryHit);
        }
    }

    /**
     * optDouble gives NaN for a missing key, and NaN compares false, so a missing key does not
     * count as unavailable. Only values below 0.000001, such as 0 or negatives, count as
     * unavailable.
     */
    private boolean isAnyMetricNotAvailable(JSONObject jsonObject) {
        return jsonObject.optDouble("FP") < 0.000001 || // 首次绘制 (FP)
                jsonObject.optDouble("FCP") < 0.000001 || // 首次内容绘制 (FCP)
                jsonObject.optDouble("LCP") < 0.000001 || // 最大内容绘制 (LCP)
                jsonObject.optDouble("CLS") < 0.000001; // 累积布局偏移 (CLS)
    }

    /**
     * 判断是否已经 Performance tracking；取不到 controller 时视为已 tracking。
     */
    private boolean isPerformanceTracked() {
        H5CController controller = (H5CController) ControllerRouter.getController("h5c");
        if (controller == null) {
            return true;
        }
        return controller.isPerformanceTracked();
    }

    /**
     * Reports the metrics against the view's current URL and marks the controller tracked, which
     * makes later inject and poll calls return early.
     */
    private void onReceivePerformanceData(WebView webView, JSONObject jsonObject) {
        SpeedManager.getInstance().onH5PerformanceLoaded(webView.getUrl(), jsonObject);
        setPerformanceTracked();
    }

    /**
     * Does nothing if injectPerformanceJS never created the handler, so polling needs a prior
     * injection on an attached view. The URL travels in msg.obj so handleMessage can detect
     * navigation.
     */
    private void sendDelayMsg(String url) {
        if (handler == null) {
            return;
        }
        Message msg = this.handler.obtainMessage(MSG_GO, url);
        this.handler.sendMessageDelayed(msg, TRIER_INTERVAL);
    }

    private void setPerformanceTracked() {
        H5CController controller = (H5CController) ControllerRouter.getController("h5c");
        if (controller != null) {
            controller.setPerformanceTracked();
        }
    }

    public void getPerformance(H5cWebView webView) {
        if (!enabled) {
            return;
        }
        // A trier of 0 means no poll has happened yet, so this call only schedules the first one.
        if (trier == 0) {
            sendDelayMsg(webView.getUrl());
            return;
        }
        // Reached when the poll at trier 3 got an empty, "null" or unparsable value, because those
        // branches schedule again. The message then raises trier to 4, and an empty object is
        // reported at about 8 s.
        if (trier > MAX_TRIER) {
            onReceivePerformanceData(webView, new JSONObject());
            LogUtil.w("SDK.H5C", "getPerformance MAX_TRIER limit, ignore.");
            return;
        }
        if (isPerformanceTracked()) {
            LogUtil.d("SDK.H5C", "Performance(getPerformance) tracking is disabled by already tracked.");
            return;
        }
        // The callback runs asynchronously, so it reads trier as it stands when the script result
        // arrives.
        webView.evaluateJavascript(performanceResultJsCode.replace("__PLACEHOLDER_FUNCTION_NAME__", performanceMetricsFunctionName), value -> {
            LogUtil.d("SDK.H5C", performanceMetricsFunctionName + "Performance Metrics: " + value);

            // A script that returns no value yields the string "null". Both that and an empty
            // string schedule another poll without consuming the limit check below.
            if (!TextUtils.isEmpty(value) && !TextUtils.equals("null", value)) {
                try {
                    JSONObject jsonObject = new JSONObject(value);
                    addOfflinePkgInfo(jsonObject);
                    if (isAnyMetricNotAvailable(jsonObject)) {
                        // 超过最大重试次数后直接上报当前结果
                        if (trier >= MAX_TRIER) {
                            onReceivePerformanceData(webView, jsonObject);
                            return;
                        }
                        sendDelayMsg(webView.getUrl());
                    } else {
                        onReceivePerformanceData(webView, jsonObject);
                    }
                } catch (Exception e) {
                    sendDelayMsg(webView.getUrl());
                    LogUtil.e("SDK.H5C", "Failed to parse performance metrics: " + e.getMessage());
                    ExceptionUtil.handleException(e, "EP5C06");
                }
            } else {
                sendDelayMsg(webView.getUrl());
            }
        });
    }

    @Override
    public boolean handleMessage(@NonNull Message msg) {
        if (msg.what != MSG_GO) {
            return false;
        } else {
            // Drops any other queued poll so that at most one is pending.
            handler.removeMessages(MSG_GO);
        }
        // Uses the view bound by injectPerformanceJS. A destroyed view ends tracking with empty
        // metrics.
        if (webView.isDestroy()) {
            onReceivePerformanceData(webView, new JSONObject());
            return true;
        }
        // If the URL changed since scheduling, the count resets. getPerformance then sees trier 0
        // and only schedules a fresh poll for the new page.
        if (!TextUtils.equals((String) (msg.obj), webView.getUrl())) {
            trier = 0;
            getPerformance(webView);
            return false;
        }

        trier++;
        getPerformance(webView);
        return true;
    }

    public void injectPerformanceJS(H5cWebView webView) {
        if (!enabled) {
            return;
        }
        if (isPerformanceTracked()) {
            LogUtil.d("SDK.H5C", "Performance(injectPerformanceJS) tracking is disabled by already tracked.");
            return;
        }
        // Only the first attached view is bound. Later calls inject into the passed view, but
        // polling keeps reading the bound one.
        if (this.webView == null) {
            // Without an attached handler no looper is available; the view is not kept, the handler
            // stays null and no script is injected.
            if (webView.getHandler() == null) {
                return;
            }
            this.webView = webView;
            handler = new Handler(this.webView.getHandler().getLooper(), this);
        }
        LogUtil.d("SDK.H5C", "injectPerformanceJS...." + " " + performanceMetricsFunctionName);
        webView.evaluateJavascript(
                performanceJsCode.replace("__PLACEHOLDER_FUNCTION_NAME__", performanceMetricsFunctionName),
                value -> LogUtil.d("SDK.H5C", "injectPerformanceJS " + performanceMetricsFunctionName + " result: " + value));

    }

    /**
     * Stores the values that addOfflinePkgInfo merges into whichever metrics object a later poll
     * parses.
     */
    public void setOfflinePkgInfo(String offlinePkgName, int offlineSourceHitTimes, boolean offlineSourceEntryHit) {
        this.offlinePkgName = offlinePkgName;
        this.offlineSourceHitTimes = offlineSourceHitTimes;
        this.offlineSourceEntryHit = offlineSourceEntryHit;
    }
}
