/*
 * Turns an activity result into one JS callback payload. handleResult logs the result and, when a
 * callback was supplied, builds a JSON object holding a mapped code and the intent's "data" string
 * extra. It wraps that object in a FinanceRep created with code 0 and confirms it. The static
 * setData only forwards a JSON result to the hosting activity for merging.
 */
package com.netease.epay.sdk.h5c.util;

import android.app.Activity;
import android.content.Intent;

import com.netease.epay.sdk.base.hybrid.JsCallback;
import com.netease.epay.sdk.base.hybrid.common.FinanceRep;
import com.netease.epay.sdk.base.util.LogUtil;
import com.netease.epay.sdk.base.util.LogicUtil;
import com.netease.epay.sdk.h5c.ui.H5CWebViewActivity;
import com.netease.epay.sdk.h5c.ui.H5CWebViewFragment;

import org.json.JSONObject;

/**
 * 页面返回结果处理器：负责将 Activity 结果映射为 JS 回调
 */
public class ActivityResultCallbackHandler {

    private final JsCallback pageResultCallback;

    public ActivityResultCallbackHandler(JsCallback pageResultCallback) {
        this.pageResultCallback = pageResultCallback;
    }

    /**
     * Returns "" instead of null when either the intent or its "data" extra is absent, so the
     * "data" field gets a string.
     */
    private String getPageResultData(Intent data) {
        if (data == null) {
            return "";
        }
        String t = data.getStringExtra("data");
        if (t == null) {
            return "";
        }
        return t;
    }

    public void handleResult(int requestCode, int resultCode, Intent data) {
        LogUtil.i(H5CWebViewFragment.TAG, "onActivityResult: requestCode=" + requestCode +
                ", resultCode=" + resultCode + ", data=" + data);

        // With no callback the result is only logged and nothing is sent to JS.
        if (pageResultCallback != null) {
            FinanceRep rep = FinanceRep.createRep(0, null);
            JSONObject result = new JSONObject();
            LogicUtil.jsonPut(result, "code", mapCode(resultCode));
            LogicUtil.jsonPut(result, "data", getPageResultData(data));
            rep.result = result;
            pageResultCallback.confirm(rep);
        }
    }

    /**
     * Only RESULT_OK maps to 0, and any other code maps to -1. For example, RESULT_OK (-1) becomes
     * 0, and RESULT_CANCELED (0) becomes -1.
     */
    private static int mapCode(int code) {
        return code == Activity.RESULT_OK ? 0 : -1;
    }

    /**
     * 供外部在 Activity 层合并数据时使用
     */
    public static void setData(H5CWebViewActivity activity, JSONObject pageResult) {
        activity.mergePageResult(pageResult);
    }
}
