/*
 * Serves web-page requests for a runtime permission, and "camera" is the only accepted type. For a
 * valid request from a page hosted in an SdkActivity, the handler stores the message, callback,
 * request code and permission in fields. It then asks the activity to request the permission,
 * passing itself as the delegate. The delegate methods read that stored state, and the granted or
 * denied hook answers the callback with code 0 and a granted flag. Bad input or an unsupported
 * type is answered at once with code 3.
 */
package com.netease.epay.sdk.h5c.hybrid;

import android.Manifest;
import android.content.Context;
import android.text.TextUtils;
import android.webkit.WebView;

import com.netease.epay.sdk.base.hybrid.JsCallback;
import com.netease.epay.sdk.base.hybrid.common.FinanceHandler;
import com.netease.epay.sdk.base.hybrid.common.FinanceRep;
import com.netease.epay.sdk.base.simpleimpl.SdkH5cPermissionDelegate;
import com.netease.epay.sdk.base.ui.SdkActivity;
import com.netease.epay.sdk.base.util.LogicUtil;
import com.netease.epay.sdk.h5c.msg.ApplyAuthMsg;

import java.util.Collections;
import java.util.List;

import org.json.JSONObject;

public class ApplyAuthHandler extends FinanceHandler<ApplyAuthMsg> implements SdkH5cPermissionDelegate {

    public final String TYPE_CAMERA = "camera";
    private final List<String> SUPPORT_TYPES = Collections.singletonList(TYPE_CAMERA);
    private static final int REQ_CODE_APPLY_CAMERA = 1001;

    private JsCallback jsCallback;
    private ApplyAuthMsg applyAuthMsg;

    /**
     * These are zero and an empty string until the first camera request; each later request
     * overwrites them along with the stored callback and message.
     */
    private int currentRequestCode = 0;
    private String currentRequestPermission = "";

    @Override
    protected ApplyAuthMsg buildMsgFromJson(JSONObject jsonFromWeb) {
        return new ApplyAuthMsg(jsonFromWeb);
    }

    @Override
    protected void handleRequest(WebView webView, Context activity, ApplyAuthMsg applyAuthMsg, JsCallback jsCallback) {
        if (webView == null || applyAuthMsg == null || applyAuthMsg.type == null) {
            jsCallback.confirm(FinanceRep.createRep(3, null, command));
            return;
        }
        // The web view's context is resolved through getRealContext first, because only an
        // SdkActivity can run the permission request.
        Context context = getRealContext(webView.getContext());
        if (!(context instanceof SdkActivity)) {
            jsCallback.confirm(FinanceRep.createRep(3, null, command));
            return;
        }
        if (isValidType(applyAuthMsg.type)) {
            handleRequestAuth((SdkActivity) context, applyAuthMsg, jsCallback);
        } else {
            jsCallback.confirm(FinanceRep.createRep(3, "当前版本不支持：" + applyAuthMsg.type, command));
        }
    }

    private boolean isValidType(String type) {
        return SUPPORT_TYPES.contains(type);
    }

    private void handleRequestAuth(SdkActivity activity, ApplyAuthMsg applyAuthMsg, JsCallback jsCallback) {
        this.applyAuthMsg = applyAuthMsg;
        if (TextUtils.equals(applyAuthMsg.type, TYPE_CAMERA)) {
            this.jsCallback = jsCallback;
            currentRequestCode = REQ_CODE_APPLY_CAMERA;
            currentRequestPermission = Manifest.permission.CAMERA;
            activity.requestSDKPermission(REQ_CODE_APPLY_CAMERA, this, Manifest.permission.CAMERA);
        } else {
            jsCallback.confirm(FinanceRep.createRep(3, "不支持的权限类型：" + applyAuthMsg.type, command));
        }
    }

    @Override
    public String getPermissionOpenWarming() {
        // Returns the text the page supplied with its request, or an empty string before any
        // request has been handled.
        return applyAuthMsg != null ? applyAuthMsg.permissionOpenWarming : "";
    }

    @Override
    public void onSDKPermissionDenied(int requestCode, String permission) {
        // Only the camera request code is answered. A denial still replies with code 0, and the
        // outcome is carried as granted=false in the result object, with a message saying the user
        // refused.
        if (requestCode == REQ_CODE_APPLY_CAMERA) {
            if (jsCallback != null) {
                FinanceRep failRep = FinanceRep.createRep(0, "用户拒绝了权限申请", command);
                failRep.result = new JSONObject();
                LogicUtil.jsonPut(failRep.result, "granted", false);
                jsCallback.confirm(failRep);
            }
        }
    }

    @Override
    public int getRequestCode() {
        return currentRequestCode;
    }

    @Override
    public String getRequestPermission() {
        return currentRequestPermission;
    }

    @Override
    public void onSDKPermissionGranted(int requestCode) {
        if (requestCode == REQ_CODE_APPLY_CAMERA) {
            if (jsCallback != null) {
                FinanceRep rep = FinanceRep.createRep(0, null, command);
                rep.result = new JSONObject();
                LogicUtil.jsonPut(rep.result, "granted", true);
                jsCallback.confirm(rep);
            }
        }
    }
}
