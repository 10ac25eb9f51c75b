/*
 * Obtains a JWT in two steps: a user token fetched over the TCP channel, then an HTTP call signed
 * with an MD5 of the app id, a timestamp and that token. start() sets the listener and a budget of
 * three retries shared by both steps. Each failure calls retry(), which re-runs either the token
 * request or, after an INVALID_TIMESTAMP reply, only the HTTP call using the server's time, until
 * the budget is spent and the listener gets onError. A successful result is stored in the static
 * jwt field, shared by all instances, and passed to onJwt.
 */
package com.netease.cc.utils.jwt;

import androidx.annotation.NonNull;

import com.netease.ccgroomsdk.constants.ServerUrls;
import com.netease.ccgroomsdk.controller.uinfo.UserInfoController;
import com.netease.cc.common.log.Log;
import com.netease.cc.common.okhttp.callback.JsonResponseCallback;
import com.netease.cc.common.okhttp.utils.HttpException;
import com.netease.cc.common.tcp.JsonData;
import com.netease.cc.common.tcp.helper.TcpHelper;
import com.netease.cc.common.tcp.helper.TcpResponseHandler;
import com.netease.cc.utils.FileNameHash;
import com.netease.cc.utils.HttpClient2;
import com.netease.cc.utils.StringUtil;
import com.netease.cc.utils.UrlBuilder;

import java.util.HashMap;
import java.util.Locale;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 1.拿到usertoken
 * 2.用户获取jwt
 */
public class JwtManager {

    private final static String APP_ID = "JWT_ANDROID";

    /**
     * Set by onRecvUserToken and reused by every later requestJwtService call on this instance.
     */
    private String userToken;

    /**
     * Blocks a second TCP request from this instance while one is outstanding; cleared on the
     * matching response or on timeout.
     */
    private boolean requesting = false;

    /**
     * Latest JWT obtained by any instance; clearJwt resets it to null.
     */
    public static String jwt = null;

    private JwtListener listener;

    private int remainingRetries; // 保护措施，防止错误重试导致无限递归。

    /**
     * Server time taken from an INVALID_TIMESTAMP error body and used as the timestamp on the next
     * JWT_SERVICE retry.
     */
    private String timeOffset;

    /**
     * True only for an HttpException whose body contains the expiry marker; null or any other
     * exception type gives false.
     */
    public static boolean isTokenExpired(Exception error) {
        return error != null
                && error instanceof HttpException
                && isClaimExpired(((HttpException) error).body());
    }

    /**
     * A plain substring search, so the marker inside any field counts; bodies that
     * StringUtil.isValidString rejects return false.
     */
    public static boolean isClaimExpired(String body) {
        if (StringUtil.isValidString(body)) {
            try {
                return body.contains("JWT_CLAIM_EXPIRED");
            } catch (Exception e) {
                return false;
            }

        }
        return false;
    }

    public void start(JwtListener listener) {
        this.listener = listener;
        // Each start resets the budget, so one run makes at most three retries across both steps;
        // a TCP timeout reports its error without using any.
        remainingRetries = 3;
        requestUserToken();
    }

    public static void clearJwt() {
        jwt = null;
    }

    // 当前可能重试的步骤
    private enum RetryStep {
        USER_TOKEN,
        JWT_SERVICE
    }

    /**
     * Worked example: with a budget of 3, three failures call retry and drop the budget to 2, 1,
     * then 0, each time restarting the chosen step. The fourth failure finds 0 and gets false, and
     * its caller then calls notifyError.
     */
    private boolean retry(RetryStep last) {
        if (remainingRetries <= 0) {
            return false;
        }
        remainingRetries--;
        switch (last) {
            case USER_TOKEN:
                requestUserToken();
                break;
            case JWT_SERVICE:
                requestJwtService(false);
                break;
            default:
                break;
        }
        return true;
    }

    private void requestUserToken() {
        if (!requesting) {
            requesting = true; // 每次进入时需要设定该参数的状态
            TcpHelper.getInstance().send("TAG_JWT", (short) 3, (short) 28, new JsonData(), true, new TcpResponseHandler() {
                @Override
                public void onResponse(String cid, short sid, short cmd, JsonData data) {
                    // Only responses tagged with this request's tag are handled.
                    if ("TAG_JWT".equals(cid)) {
                        Log.i("TAG_JWT", "requestUserToken > response received", false);
                        // Responses arriving while requesting is false, such as after the timeout
                        // handler ran, are dropped.
                        if (requesting) {
                            requesting = false;
                            onRecvUserToken(data.mJsonData);
                        }
                    }

                }

                @Override
                public void onTimeout(String cid, short sid, short cmd) {
                    if ("TAG_JWT".equals(cid)) {
                        Log.e("TAG_JWT", "requestUserToken > request user token timeout", false);
                        // Goes straight to notifyError; the retry budget is not used on this path.
                        requesting = false; // 超时后再次进入重新请求
                        notifyError("requestUserToken > request user token timeout");
                    }
                }
            });
        }
    }

    private void onRecvUserToken(JSONObject raw) {
        if (raw == null) {
            Log.e("TAG_JWT", "onRecvUserToken > raw is null", false);
            if (!retry(RetryStep.USER_TOKEN)) {
                notifyError("onRecvUserToken > raw is null");
            }
            return;
        }

        // A missing result field defaults to -1 and counts as failure; only 0 passes.
        int retcode = raw.optInt("result", -1);
        if (retcode != 0) {
            String reason = raw.optString("reason", "");
            String message = String.format("onRecvUserToken > failed to get user token > %s", reason);
            Log.e("TAG_JWT", message, false);
            if (!retry(RetryStep.USER_TOKEN)) {
                notifyError(message);
            }
            return;
        }

        JSONObject data = raw.optJSONObject("data");
        if (data == null) {
            Log.e("TAG_JWT", "onRecvUserToken > data is null", false);
            if (!retry(RetryStep.USER_TOKEN)) {
                notifyError("onRecvUserToken > data is null");
            }
            return;
        }

        userToken = data.optString("token");
        if (StringUtil.isEmptyOrNull(userToken)) {
            Log.e("TAG_JWT", "onRecvUserToken > user token is null", false);
            if (!retry(RetryStep.USER_TOKEN)) {
                notifyError("onRecvUserToken > user token is null");
            }
            return;
        }
        /*成功获取usertoken去获取jwt*/
        requestJwtService(true);
    }

    private void requestJwtService(boolean first) {
        if (userToken == null) {
            Log.e("TAG_JWT", "requestJwtService > user token is null", false);
            if (!retry(RetryStep.USER_TOKEN)) {
                notifyError("requestJwtService > user token is null");
            }
            return;
        }

        // A first call signs with the device clock. A JWT_SERVICE retry (first false) uses the
        // server time saved in timeOffset when one was parsed, while retries from the user token
        // step come back with first true.
        String timestamp = currentTimestamp();

        if (!first && StringUtil.isValidString(timeOffset)) {
            /*防止时间戳被当前时间覆盖*/
            timestamp = timeOffset;
        }

        String signature = signToken(userToken, timestamp);
        if (StringUtil.isEmptyOrNull(signature)) {
            Log.e("TAG_JWT", "requestJwtService > md5 signature error", false);
            if (!retry(RetryStep.USER_TOKEN)) {
                notifyError("requestJwtService > md5 signature error");
            }
            return;
        }

        //1.构造参数
        Map<String, String> params = new HashMap<>();
        String appId = APP_ID;
        params.put("appid", appId);
        // Null user or session ids are sent as empty strings rather than left out.
        params.put("uid", UserInfoController.getInstance().userId == null ? "" : UserInfoController.getInstance().userId);
        params.put("eid", UserInfoController.getInstance().sessionId == null ? "" : UserInfoController.getInstance().sessionId);
        params.put("timestamp", timestamp);

        Map<String, String> headerParams = new HashMap<>();
        // The signature travels in this header while the timestamp it covers goes in the params,
        // so both must carry the same value.
        headerParams.put("Authentication", signature);

        String jwtPath = UrlBuilder.buildUrl(ServerUrls.jwtPath);
        HttpClient2.sendRequest(jwtPath, headerParams, params, new JsonResponseCallback() {

            @Override
            public void onError(Exception error, int statusCode) {
                // Only INVALID_TIMESTAMP retries the HTTP step alone; isInvalidTimestamp has
                // already saved the server time by the time this branch runs.
                if (isInvalidTimestamp(error)) {
                    Log.e("TAG_JWT", "requestJwtService > INVALID_TIMESTAMP", false);
                    if (!retry(RetryStep.JWT_SERVICE)) {
                        notifyError("requestJwtService > INVALID_TIMESTAMP");
                    }
                    return;
                }

                String message = String.format(
                        Locale.getDefault(),
                        "requestJwtService > failed to request jwt token > %d", statusCode);
                Log.e("TAG_JWT", message, false);
                // Every other HTTP error restarts from the user token step.
                if (!retry(RetryStep.USER_TOKEN)) {
                    notifyError(message);
                }
                Log.printException("TAG_JWT", error, false);
            }

            @Override
            public void onResponse(String rawJson, int statusCode) {

                try {
                    // Missing data, an empty jwt and unparsable JSON all retry from the user token
                    // step.
                    JSONObject data = new JSONObject(rawJson).optJSONObject("data");
                    if (data == null) {
                        Log.e("TAG_JWT", "requestJwtService > data is null", false);
                        if (!retry(RetryStep.USER_TOKEN)) {
                            notifyError("requestJwtService > data is null");
                        }
                        return;
                    }

                    // optString yields an empty string when the key is missing, which the next
                    // check treats as failure.
                    jwt = data.optString("jwt");
                    if (StringUtil.isEmptyOrNull(jwt)) {
                        Log.e("TAG_JWT", "requestJwtService > jwt is null", false);
                        if (!retry(RetryStep.USER_TOKEN)) {
                            notifyError("requestJwtService > jwt is null");
                        }
                        return;
                    }

                    notifyJwt(jwt);

                } catch (JSONException e) {
                    Log.printException("TAG_JWT", e, false);
                    if (!retry(RetryStep.USER_TOKEN)) {
                        notifyError("requestJwtService > invalid json response");
                    }
                }
            }

        });
    }

    /**
     * 时间戳
     */
    private String currentTimestamp() {
        // Whole seconds since the epoch; for example, 12345 ms becomes "12" through integer
        // division.
        return String.valueOf(System.currentTimeMillis() / 1000L);
    }

    /**
     * 获取数字签名
     */
    private String signToken(@NonNull String token, String timeOffset) {
        String appId = APP_ID;
        // Hashes appId_timestamp_token; for example, timestamp "100" and token "abc" give
        // JWT_ANDROID_100_abc before hashing. The parameter named timeOffset receives whichever
        // timestamp requestJwtService chose, and an empty hash is treated as failure by the
        // caller.
        String sigature = FileNameHash.md5(String.format(Locale.getDefault(), "%s_%s_%s", appId, timeOffset, token));
        return sigature;
    }

    public interface JwtListener {
        void onError(String msg);

        void onJwt(String jwt);
    }

    private void notifyError(String msg) {
        // With no listener set, outcomes are dropped silently.
        if (listener != null) {
            listener.onError(msg);
        }
    }

    private void notifyJwt(String jwt) {
        if (listener != null) {
            listener.onJwt(jwt);
        }
    }

    /**
     * Besides answering, this stores the body's time field in timeOffset as a side effect. The
     * code field must equal INVALID_TIMESTAMP, and a body that is not JSON returns false.
     */
    private boolean isInvalidTimestamp(Exception error) {
        if (error != null && error instanceof HttpException) {
            String body = ((HttpException) error).body();
            if (StringUtil.isValidString(body)) {
                try {
                    JSONObject data = new JSONObject(body);
                    if ("INVALID_TIMESTAMP".equals(data.optString("code"))) {
                        // Saved here so that retry(JWT_SERVICE) signs the next request with the
                        // server's time.
                        timeOffset = data.optString("time");
                        return true;
                    }
                } catch (Exception e) {
                    return false;
                }
            }
        }
        return false;
    }
}
