/*
 * Handles requests for the service: it adds a game_channel parameter to outgoing URL parameters,
 * recognises the service's URLs by a host fragment, and turns four server error codes into
 * actions. handleError dispatches each code to a handler method. That method passes the callback
 * to the context when the context is a CheckListener, and otherwise shows a message dialog. The
 * context and callback used are the ones last set through BaseRequest's setters.
 */
package com.netease.cbg.network.handler;

import android.app.Activity;
import android.text.TextUtils;

import com.netease.cbg.common.AccountManager;
import com.netease.cbg.common.AppType;
import com.netease.cbg.kylin.ThunderUtil;
import com.netease.cbg.kylin.model.Thunder;
import com.netease.cbgbase.util.DialogUtils;
import com.netease.xyqcbg.net.ErrorInfo2;
import com.netease.xyqcbg.net.check.CheckListener;

import java.util.Map;

import org.json.JSONObject;

public class CbgRequestHandler extends BaseRequest {

    // 热修复补丁入口，非空时补丁可接管下列方法
    public static Thunder thunder;

    public CbgRequestHandler(String product) {
        super(product);
    }

    @Override
    public void addCommonParams(Map<String, String> urlParams) {
        if (thunder != null) {
            Class[] cs = {Map.class};
            if (ThunderUtil.canDrop(new Object[]{urlParams}, cs, this, thunder, false, 3041)) {
                ThunderUtil.dropVoid(new Object[]{urlParams}, cs, this, thunder, false, 3041);
                return;
            }
        }
        // The xyq product returns before the map is touched, so it gets no game_channel.
        if ("xyq".equals(product)) {
            return;
        }
        // Other products get the channel name from AppType when it reports a channel build, and
        // the fixed value acme otherwise; the caller's map is changed in place, and any existing
        // game_channel entry is replaced.
        if (AppType.getInstance().isChannel()) {
            urlParams.put("game_channel", AppType.getInstance().getChannel());
        } else {
            urlParams.put("game_channel", "acme");
        }
    }

    @Override
    public boolean isCbgUrl(String cbgUrl) {
        if (thunder != null) {
            Class[] cs = {String.class};
            if (ThunderUtil.canDrop(new Object[]{cbgUrl}, cs, this, thunder, false, 3042)) {
                return (Boolean) ThunderUtil.drop(new Object[]{cbgUrl}, cs, this, thunder, false, 3042);
            }
        }
        return !TextUtils.isEmpty(cbgUrl) && cbgUrl.contains(".trade.example");
    }

    @Override
    public boolean handleError(ErrorInfo2 errorInfo) {
        if (thunder != null) {
            Class[] cs = {ErrorInfo2.class};
            if (ThunderUtil.canDrop(new Object[]{errorInfo}, cs, this, thunder, false, 3043)) {
                return (Boolean) ThunderUtil.drop(new Object[]{errorInfo}, cs, this, thunder, false, 3043);
            }
        }
        // Each recognised code runs its handler and returns true. Putting the literal first means
        // a null or unknown code falls through to false and is left for the caller.
        if ("SESSION_TIMEOUT".equals(errorInfo.code)) {
            handleSessionTimeout(errorInfo.json);
            return true;
        }
        if ("CAPTCHA_AUTH".equals(errorInfo.code)) {
            handleNeedCaptcha(errorInfo.json);
            return true;
        }
        if ("MIBAO_AUTH".equals(errorInfo.code)) {
            handleNeedCheckOtp(errorInfo.json);
            return true;
        }
        if ("MOBILE_AUTH".equals(errorInfo.code)) {
            // For xyq, MOBILE_AUTH is not handled here and ends in false.
            if (!"xyq".equals(product)) {
                handleNeedVerifyMobile(errorInfo.json);
                return true;
            }
        }
        return false;
    }

    private boolean isActivityFinishing() {
        if (thunder != null && ThunderUtil.canDrop(new Object[0], null, this, thunder, false, 3044)) {
            return (Boolean) ThunderUtil.drop(new Object[0], null, this, thunder, false, 3044);
        }
        // Any context that is not an Activity, null included, counts as not finishing, so the
        // handlers still go ahead.
        if (context instanceof Activity) {
            return ((Activity) context).isFinishing();
        }
        return false;
    }

    public void handleNeedVerifyMobile(JSONObject jsonObject) {
        if (thunder != null) {
            Class[] cs = {JSONObject.class};
            if (ThunderUtil.canDrop(new Object[]{jsonObject}, cs, this, thunder, false, 3045)) {
                ThunderUtil.dropVoid(new Object[]{jsonObject}, cs, this, thunder, false, 3045);
                return;
            }
        }
        // A CheckListener context receives the callback and the server JSON without any finishing
        // check; only the dialog branch checks it.
        if (context instanceof CheckListener) {
            ((CheckListener) context).onNeedVerifyMobile(callback, jsonObject);
        } else {
            // The message is skipped when the activity is finishing.
            if (isActivityFinishing()) return;
            // When the JSON has no msg field, optString falls back to the fixed server-error text.
            DialogUtils.showMessage(context, jsonObject.optString("msg", "服务器错误，请稍候重试"));
        }
    }

    protected void handleSessionTimeout(JSONObject jsonObject) {
        if (thunder != null) {
            Class[] cs = {JSONObject.class};
            if (ThunderUtil.canDrop(new Object[]{jsonObject}, cs, this, thunder, false, 3046)) {
                ThunderUtil.dropVoid(new Object[]{jsonObject}, cs, this, thunder, false, 3046);
                return;
            }
        }
        // Logout comes before the finishing check, so the account is logged out even when no page
        // reacts.
        AccountManager.getInstance().logout();
        if (isActivityFinishing()) return;
        // The listener gets only the callback here, not the JSON.
        if (context instanceof CheckListener) {
            ((CheckListener) context).onXyqSessionTimeout(callback);
        } else {
            DialogUtils.showMessage(context, "登录超时，请重新登录");
        }
    }

    protected void handleNeedCheckOtp(JSONObject jsonObject) {
        if (thunder != null) {
            Class[] cs = {JSONObject.class};
            if (ThunderUtil.canDrop(new Object[]{jsonObject}, cs, this, thunder, false, 3047)) {
                ThunderUtil.dropVoid(new Object[]{jsonObject}, cs, this, thunder, false, 3047);
                return;
            }
        }
        // Here the finishing check comes first, so neither the listener nor the dialog runs for a
        // finishing activity; handleNeedCaptcha does the same.
        if (isActivityFinishing()) return;
        if (context instanceof CheckListener) {
            ((CheckListener) context).onXyqNeedCheckOtp(callback, jsonObject);
        } else {
            DialogUtils.showMessage(context, "验证失败MIBAO_AUTH");
        }

    }

    protected void handleNeedCaptcha(JSONObject jsonObject) {
        if (thunder != null) {
            Class[] cs = {JSONObject.class};
            if (ThunderUtil.canDrop(new Object[]{jsonObject}, cs, this, thunder, false, 3048)) {
                ThunderUtil.dropVoid(new Object[]{jsonObject}, cs, this, thunder, false, 3048);
                return;
            }
        }
        if (isActivityFinishing()) return;
        if (context instanceof CheckListener) {
            ((CheckListener) context).onXyqNeedCaptcha(callback);
        } else {
            // As in the OTP handler, the dialog text names the error code rather than using a
            // message from the server.
            DialogUtils.showMessage(context, "验证失败CAPTCHA_AUTH");
        }
    }

}
