package com.netease.xyqcbg.model;

import android.net.Uri;
import android.text.TextUtils;
import android.webkit.WebView;

import com.netease.cbg.common.ActionRouter;
import com.netease.cbg.common.GameContext;
import com.netease.cbg.common.ProductFactory;
import com.netease.cbgbase.util.ToastUtils;

import org.json.JSONObject;

import java.util.HashMap;

/**
 * One in-app action link (e.g. "inner-action://publish_equips?product=xyq"), as a web page, a push or
 * an ad sends it: the url split into scheme, action and query params, the product it is for, and,
 * when it came from a web page, the page and the callback that answers it.
 */
public class ActionEvent {
    /** The event came from a push, a notification or an outside link. */
    public static final int SOURCE_OUTSIDE = 10;

    public String url;
    public Uri uri;
    public String scheme;
    public String action;
    public HashMap<String, String> params = new HashMap<>();
    public int source;
    public GameContext productFactory;
    public WebView webView;
    public String webUrl;
    public String tag_key;
    public String pos;
    public int accessPermission;
    public boolean isSuccess;
    public ActionRouter.JsCallback2 callBack;

    public ActionEvent(String url) {
        this(url, 0);
    }

    public ActionEvent(String url, int source) {
        this.url = url == null ? "" : url;
        this.source = source;
        this.uri = Uri.parse(this.url);
        this.scheme = uri.getScheme();
        this.action = uri.getHost();
        if (uri.isHierarchical()) {
            for (String key : uri.getQueryParameterNames()) {
                String value = uri.getQueryParameter(key);
                if (value != null) {
                    params.put(key, value);
                }
            }
        }
        String product = params.get("product");
        this.productFactory = TextUtils.isEmpty(product) ? ProductFactory.getCurrent() : ProductFactory.forProduct(product);
    }

    public ActionEvent setWebView(WebView webView) {
        this.webView = webView;
        return this;
    }

    public ActionEvent setWebUrl(String webUrl) {
        this.webUrl = webUrl;
        return this;
    }

    public ActionEvent setAccessPermission(int accessPermission) {
        this.accessPermission = accessPermission;
        return this;
    }

    public ActionEvent setCallBack(ActionRouter.JsCallback2 callBack) {
        this.callBack = callBack;
        return this;
    }

    public ActionEvent setPos(String pos) {
        this.pos = pos;
        return this;
    }

    public ActionEvent setParams(HashMap<String, String> params) {
        this.params = params == null ? new HashMap<String, String>() : params;
        return this;
    }

    public ActionEvent setIsSuccess(boolean isSuccess) {
        this.isSuccess = isSuccess;
        return this;
    }

    /**
     * Answers the web page that sent the action (its "cbg_callback" function); no-op for other sources.
     */
    public void callbackToJs(JSONObject data) {
        if (callBack != null) {
            callBack.onResult(params.get("cbg_callback"), data);
        }
    }

    public boolean isXyq() {
        return productFactory != null && productFactory.isXyqGame();
    }

    public boolean checkProductNull() {
        return checkProductNull(true);
    }

    /**
     * True when the action has no product to work on (none chosen yet); showTip tells the user.
     */
    public boolean checkProductNull(boolean showTip) {
        if (productFactory != null) {
            return false;
        }
        if (showTip && webView != null) {
            ToastUtils.showToast(webView.getContext(), "请先选择游戏");
        }
        return true;
    }
}
