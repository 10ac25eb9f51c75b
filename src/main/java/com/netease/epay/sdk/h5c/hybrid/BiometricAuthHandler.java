/*
 * Carries fingerprint requests from a web page to FingerPrintHelper and to the "finger" controller
 * route, choosing the action by the message type. handleRequest stores the message and callback in
 * fields and then dispatches. The openSilently and verify actions start a helper and register it
 * on the H5cWebView under "fingerprint", with a queue of waiting callbacks under
 * "pendingCallback". Results come back through the SimpleAuthenticationCallback methods, which
 * answer the stored callback. cancelFingerprint stops the helper, stops observing the host
 * activity's lifecycle and answers the other queued callbacks, so a page destroy ends any scan
 * still running.
 */
package com.netease.epay.sdk.h5c.hybrid;

import android.content.Context;
import android.text.TextUtils;
import android.webkit.WebView;

import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.LifecycleObserver;
import androidx.lifecycle.OnLifecycleEvent;

import com.netease.epay.sdk.base.core.BaseData;
import com.netease.epay.sdk.base.hybrid.HybridLifeCycle;
import com.netease.epay.sdk.base.hybrid.JsCallback;
import com.netease.epay.sdk.base.hybrid.common.FinanceHandler;
import com.netease.epay.sdk.base.hybrid.common.FinanceRep;
import com.netease.epay.sdk.base.ui.SdkActivity;
import com.netease.epay.sdk.base.util.LogUtil;
import com.netease.epay.sdk.base.util.LogicUtil;
import com.netease.epay.sdk.base.util.RSA;
import com.netease.epay.sdk.base.util.fingerprint.FingerPrintHelper;
import com.netease.epay.sdk.controller.ControllerCallback;
import com.netease.epay.sdk.controller.ControllerJsonBuilder;
import com.netease.epay.sdk.controller.ControllerResult;
import com.netease.epay.sdk.controller.ControllerRouter;
import com.netease.epay.sdk.h5c.msg.BiometricAuthMsg;
import com.netease.epay.sdk.h5c.view.H5cWebView;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;

public class BiometricAuthHandler extends FinanceHandler<BiometricAuthMsg> implements LifecycleObserver, FingerPrintHelper.SimpleAuthenticationCallback, HybridLifeCycle {

    /**
     * Web view whose object registry holds the running helper and the callback queue; every path
     * that touches the registry needs it non-null, and cancelFingerprint does nothing while it is
     * null.
     */
    private H5cWebView h5cWebView;
    /**
     * Callback of the most recent request; the authentication callbacks answer this one, not the
     * queued ones.
     */
    private JsCallback jsCallback;
    private static final String KEY_OBJ_FINGERPRINT = "fingerprint";
    /**
     * Public key for the queue of callbacks still waiting on a scan; cancelFingerprint drains it.
     */
    public static final String KEY_OBJ_PENDING_CALLBACK = "pendingCallback";
    /**
     * Latest request message; onAuthenticationFail reads its internalCallback name.
     */
    private BiometricAuthMsg biometricAuthMsg;

    private static final String OP_TYPE_OPEN = "openBiometric";
    private static final String OP_TYPE_OPEN_SILENTLY= "openSilently";
    private static final String OP_TYPE_VERIFY = "verify";
    private static final String OP_TYPE_STOP_VERIFY = "stopVerify";
    private static final String OP_TYPE_CLOSE = "close";
    private static final String OP_TYPE_DELETE_TOKEN= "deleteToken";

    /**
     * The reason decides the reply code: for example, stopVerify answers queued callbacks with 8,
     * and "success" or "page destroy" answers them with 7.
     */
    private void cancelFingerprint(String reason) {
        LogUtil.i("cancelFingerprint: %s", reason);
        if (h5cWebView != null) {
            FingerPrintHelper finger = stopRegisteredFingerprint();
            LogUtil.d("FingerPrint", "cancel fingerprint " + finger);

            if (getRealContext(h5cWebView.getContext()) instanceof SdkActivity) {
                Lifecycle lifecycle = ((SdkActivity) getRealContext(h5cWebView.getContext())).getLifecycle();
                if (lifecycle != null) {
                    lifecycle.removeObserver(this);
                }
            }

            List<JsCallback> callbackList = (List<JsCallback>) h5cWebView.getObj(KEY_OBJ_PENDING_CALLBACK);
            if (callbackList != null && !callbackList.isEmpty()) {
                for (JsCallback callback : callbackList) {
                    // Skips expired callbacks and the stored jsCallback, which the success,
                    // failure or stopVerify path answers on its own, so no callback is answered
                    // twice here.
                    if (!callback.isExpired() && jsCallback != callback) {
                        callback.confirm(createRep(TextUtils.equals(OP_TYPE_STOP_VERIFY, reason) ? 8 : 7, null));
                    }
                }
            }

            // The queue is removed after draining, so the next scan starts with an empty list.
            h5cWebView.removeObj(KEY_OBJ_PENDING_CALLBACK);
        }
    }

    /**
     * Returns the helper that was stopped, or null if none was registered, and always clears the
     * registry slot.
     */
    private FingerPrintHelper stopRegisteredFingerprint() {
        FingerPrintHelper old = (FingerPrintHelper) h5cWebView.getObj(KEY_OBJ_FINGERPRINT);
        if (old != null) {
            old.stopAuthenticate();
        }
        h5cWebView.removeObj(KEY_OBJ_FINGERPRINT);
        return old;
    }

    private void handleClose(Context actualContext, final JsCallback jsCallback, BiometricAuthMsg msg) {
        // Route parameters come from the builder, and accountId is added to them; success maps to
        // code 0, and any other outcome passes on the controller's code and message.
        JSONObject params = ControllerJsonBuilder.getFingerJson(2, false, null);
        LogicUtil.jsonPut(params, "accountId", msg.accountId);
        ControllerRouter.route("finger", actualContext, params, new ControllerCallback() {
            @Override
            public void dealResult(ControllerResult result) {
                if (result.isSuccess) {
                    jsCallback.confirm(FinanceRep.createRep(0, null, command));
                } else {
                    jsCallback.confirm(FinanceRep.createRep(result.code, result.msg, command));
                }
            }
        });
    }

    private void handleDeleteToken(Context context, JsCallback callback, BiometricAuthMsg msg) {
        if (!LogicUtil.isSupportFingerPrint(context)) {
            callback.confirm(FinanceRep.createRep(7, "不支持指纹", command));
            return;
        }
        String accountId = msg.accountId;
        // An empty accountId falls back to the current account from BaseData.
        if (TextUtils.isEmpty(accountId)) {
            accountId = BaseData.getCurrentAccountId();
        }
        FingerPrintHelper.deleteToken(accountId, context);
        callback.confirm(FinanceRep.createRep(0, "删除token成功", command));
    }

    private void handleOpen(Context context, BiometricAuthMsg msg, final JsCallback jsCallback) {
        if (!LogicUtil.isSupportFingerPrint(context)) {
            jsCallback.confirm(FinanceRep.createRep(7, "不支持指纹", command));
            return;
        }
        // Opening goes through the "finger" controller rather than a local helper, so this path
        // never touches the registry or the pending queue.
        JSONObject params = ControllerJsonBuilder.getFingerOpenDirectly(msg.openScene);
        LogicUtil.jsonPut(params, "h5cScene", msg.h5cScene);
        LogicUtil.jsonPut(params, "accountId", msg.accountId);
        ControllerRouter.route("finger", context, params, new ControllerCallback() {
            @Override
            public void dealResult(ControllerResult result) {
                if (result.isSuccess) {
                    jsCallback.confirm(FinanceRep.createRep(0, null, command));
                } else {
                    jsCallback.confirm(FinanceRep.createRep(result.code, result.msg, command));
                }
            }
        });
    }

    private void handleOpenSilently(WebView webView, Context context, JsCallback jsCallback, BiometricAuthMsg msg) {
        if (webView instanceof H5cWebView) {
            h5cWebView = (H5cWebView) webView;
        } else {
            jsCallback.confirm(FinanceRep.createRep(3, null, command));
            return;
        }

        // Observing the activity lifecycle lets ON_DESTROY reach onDestroy and cancel the scan;
        // cancelFingerprint removes the observer again.
        if (context instanceof SdkActivity) {
            Lifecycle lifecycle = ((SdkActivity) context).getLifecycle();
            if (lifecycle != null) {
                lifecycle.addObserver(this);
            }
        }

        if (!LogicUtil.isSupportFingerPrint(context)) {
            jsCallback.confirm(FinanceRep.createRep(7, "不支持指纹", command));
            return;
        }

        FingerPrintHelper finger = new FingerPrintHelper(context);
        if (!TextUtils.isEmpty(msg.accountId)) {
            finger.setRequestAccountId(msg.accountId);
        }
        finger.setCallback(this);

        // The token is generated before authenticate; verify skips this step and sets purpose 2
        // instead.
        finger.generateToken();
        // Stops and unregisters any earlier helper so only one scan runs per web view, but the
        // queue is kept, so earlier callers stay queued until cancelFingerprint.
        stopRegisteredFingerprint();

        // The helper and callback are registered only when authenticate returns true; otherwise
        // the caller gets code 7 at once and is not queued.
        if (finger.authenticate()) {
            h5cWebView.registerObj(KEY_OBJ_FINGERPRINT, finger);
            LogUtil.d("FingerPrint", "create new fingerprint " + finger);
            List<JsCallback> callbackList = (List<JsCallback>) h5cWebView.getObj(KEY_OBJ_PENDING_CALLBACK);
            if (callbackList == null) {
                callbackList = new ArrayList<>();
            }
            callbackList.add(jsCallback);
            h5cWebView.registerObj(KEY_OBJ_PENDING_CALLBACK, callbackList);
        } else {
            jsCallback.confirm(FinanceRep.createRep(7, null, command));
        }
    }

    private void handleVerify(WebView webView, Context context, JsCallback jsCallback, BiometricAuthMsg msg) {

        if (webView instanceof H5cWebView) {
            h5cWebView = (H5cWebView) webView;
        } else {
            jsCallback.confirm(FinanceRep.createRep(3, null, command));
            return;
        }

        if (context instanceof SdkActivity) {
            Lifecycle lifecycle = ((SdkActivity) context).getLifecycle();
            if (lifecycle != null) {
                lifecycle.addObserver(this);
            }
        }

        // Matches handleOpenSilently except that no token is generated and purpose 2 is set before
        // authenticating.
        FingerPrintHelper finger = new FingerPrintHelper(context);
        if (!TextUtils.isEmpty(msg.accountId)) {
            finger.setRequestAccountId(msg.accountId);
        }

        if (!LogicUtil.isSupportFingerPrint(context)) {
            jsCallback.confirm(FinanceRep.createRep(7, "不支持指纹", command));
            return;
        }
        finger.setCallback(this);
        finger.setPurpose(2);
        stopRegisteredFingerprint();
        if (finger.authenticate()) {
            LogUtil.d("FingerPrint", "create new fingerprint " + finger);
            h5cWebView.registerObj(KEY_OBJ_FINGERPRINT, finger);
            List<JsCallback> callbackList = (List<JsCallback>) h5cWebView.getObj(KEY_OBJ_PENDING_CALLBACK);
            if (callbackList == null) {
                callbackList = new ArrayList<>();
            }
            callbackList.add(jsCallback);
            h5cWebView.registerObj(KEY_OBJ_PENDING_CALLBACK, callbackList);
        } else {
            jsCallback.confirm(FinanceRep.createRep(7, null, command));
        }
    }

    /**
     * A locked failure cancels first, which answers the other queued callbacks with 7, and then
     * answers jsCallback with isLocked true plus errorCode and msg when present. A failure that is
     * not locked leaves the scan registered and reports only when the message named an
     * internalCallback and errorInfo is present.
     */
    @Override
    public void onAuthenticationFail(boolean isLock, FingerPrintHelper.ErrorInfo errorInfo) {
        if (isLock) {
            cancelFingerprint("onAuthenticationFail isLock");
        }
        FinanceRep rep = FinanceRep.createRep(7, "", command);
        JSONObject jsonObject = new JSONObject();
        LogicUtil.jsonPut(jsonObject, "isLocked", isLock);
        rep.result = jsonObject;

        if (isLock && jsCallback != null) {
            if (errorInfo != null) {
                LogicUtil.jsonPut(jsonObject, "errorCode", errorInfo.code);
                LogicUtil.jsonPut(jsonObject, "msg", errorInfo.msg);
            }
            jsCallback.confirm(rep);
            return;
        }

        if (biometricAuthMsg != null && !TextUtils.isEmpty(biometricAuthMsg.internalCallback)) {
            if (jsCallback != null && errorInfo != null) {
                LogicUtil.jsonPut(jsonObject, "errorCode", errorInfo.code);
                LogicUtil.jsonPut(jsonObject, "msg", errorInfo.msg);
                // Replies through a new callback for the internalCallback name, leaving the stored
                // jsCallback unanswered for a later result.
                jsCallback.newInstance(biometricAuthMsg.internalCallback).confirm(rep);
            }
        }
    }

    @Override
    public void onAuthenticationSucceeded(String tokenSign) {
        JSONObject jsonObject = new JSONObject();
        // Token is the RSA encoding, with BaseData's key, of tokenSign joined with the top bus
        // sessionId.
        LogicUtil.jsonPut(jsonObject, "token", RSA.encode(BaseData.getPK(), tokenSign + ControllerRouter.getTopBus().sessionId));
        FinanceRep rep = FinanceRep.createRep(0, "", command);
        rep.result = jsonObject;
        jsCallback.confirm(rep);
        // Cancelling after the reply stops the helper and answers the other queued callbacks with
        // 7; cancelFingerprint skips jsCallback, so it is not answered twice.
        cancelFingerprint("success");
    }

    @Override
    @OnLifecycleEvent(Lifecycle.Event.ON_DESTROY)
    public void onDestroy() {
        cancelFingerprint("page destroy");
    }

    @Override
    protected BiometricAuthMsg buildMsgFromJson(JSONObject object) {
        return new BiometricAuthMsg(object);
    }

    @Override
    protected void handleRequest(WebView webView, Context context, BiometricAuthMsg msg, JsCallback jsCallback) {
        if (msg == null || !msg.validate()) {
            jsCallback.confirm(FinanceRep.createRep(3, null, command));
            return;
        }

        // Stored before dispatch because the authentication callbacks arrive later and read these
        // fields.
        biometricAuthMsg = msg;
        this.jsCallback = jsCallback;

        if (TextUtils.equals(OP_TYPE_OPEN, msg.type)) {
            handleOpen(getRealContext(context), msg, jsCallback);
        }

        // Set for every type so that stopVerify's cancelFingerprint can reach the registry even
        // though no handler method assigned the view.
        if (webView instanceof H5cWebView) {
            h5cWebView = (H5cWebView) webView;
        }

        if (TextUtils.equals(OP_TYPE_OPEN_SILENTLY, msg.type)) {
            handleOpenSilently(webView, context, jsCallback, msg);
        }

        if (TextUtils.equals(OP_TYPE_VERIFY, msg.type)) {
            handleVerify(webView, context, jsCallback, msg);
        }

        if (TextUtils.equals(OP_TYPE_CLOSE, msg.type)) {
            handleClose(getRealContext(context), jsCallback, msg);
        }

        if (TextUtils.equals(OP_TYPE_STOP_VERIFY, msg.type)) {
            cancelFingerprint(OP_TYPE_STOP_VERIFY);
            // The stopVerify caller is the stored jsCallback, so cancelFingerprint skips it, and
            // it gets code 0 here instead of 8.
            jsCallback.confirm(createRep(0, null));
        }

        if (TextUtils.equals(OP_TYPE_DELETE_TOKEN, msg.type)) {
            handleDeleteToken(context, jsCallback, msg);
        }
    }

}
