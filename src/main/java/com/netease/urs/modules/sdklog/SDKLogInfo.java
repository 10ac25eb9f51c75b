/*
 * Builds one SDK log event. The event type code is fixed at construction, chained setters fill the
 * process fields, and appendParam collects extra key/value pairs as strings. makeJsonLog then
 * flattens the inherited base fields, the process fields and the encoded extra parameters into one
 * JSONObject under short keys. Each setter and appendParam returns the same instance, so calls can
 * be chained before makeJsonLog.
 */
package com.netease.urs.modules.sdklog;

import android.text.TextUtils;

import com.netease.urs.annotation.SDKExport;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONObject;

import se.ParamEncoder;

@SDKExport
public final class SDKLogInfo extends BaseLogInfo {

    private final String eventTypeCode;

    /**
     * Extra parameters kept as strings; putting an existing key again replaces the earlier value.
     */
    private final Map<String, String> paramMap = new HashMap<>();

    public SDKLogInfo(String eventTypeCode) {
        this.eventTypeCode = eventTypeCode;
    }

    /**
     * Any exception from ParamEncoder is printed and turned into an empty string, so a bad
     * parameter map never stops makeJsonLog from building the rest of the log.
     */
    private String getParams() {
        try {
            return ParamEncoder.INSTANCE.encode(paramMap);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return "";
    }

    /**
     * 错误码
     * 若该日志类型无过程错误码，则传null, 或者调用 {@link #appendParam(String, Object) } 方法将其添加到其它参数中
     */
    private Integer errorCode;

    /**
     * 接口名
     */
    private String function;

    /**
     * 登录方式
     */
    private String loginType;

    /**
     * 接口返回的信息
     */
    private String msg;

    private String ssn;

    /**
     * 短信流程触发的位置
     */
    private String smsOriginType;

    /**
     * Skips an empty key or a null value; other values are stored by their toString, e.g.
     * appendParam("n", 3) stores "3".
     */
    public SDKLogInfo appendParam(String key, Object value) {
        if (!TextUtils.isEmpty(key) && value != null) {
            paramMap.put(key, value.toString());
        }
        return this;
    }

    /**
     * Exceptions from put are swallowed, so a failure returns only the keys written before it; per
     * org.json, putting a null value drops that key rather than writing null.
     */
    JSONObject makeJsonLog() {
        JSONObject object = new JSONObject();
        try {
            object.put("sid", sessionId);
            object.put("etc", eventTypeCode);
            object.put("ts", timestamp);
            object.put("ver", version);
            object.put("appId", appId);
            object.put("cr", carrier);
            object.put("nw", network);
            object.put("apv", appVersion);
            object.put("sysv", systemVersion);
            // 以下是过程字段
            object.put("errc", errorCode);
            object.put("msg", msg);
            object.put("ssn", ssn);
            object.put("func", function);
            object.put("pamt", getParams());
            object.put("logt", loginType);
            object.put("orit", smsOriginType);
        } catch (Exception ignore) {
        }
        return object;
    }

    /**
     * Unlike the single-pair overload, keys are not checked for emptiness here; only null values
     * are skipped.
     */
    public SDKLogInfo appendParam(Map<String, Object> map) {
        if (map != null) {
            for (String key : map.keySet()) {
                Object value = map.get(key);
                if (value != null) {
                    paramMap.put(key, value.toString());
                }
            }
        }
        return this;
    }

    public Integer getErrorCode() {
        return errorCode;
    }

    public String getEventTypeCode() {
        return eventTypeCode;
    }

    public String getSsn() {
        return ssn;
    }

    public SDKLogInfo setErrorCode(Integer errorCode) {
        this.errorCode = errorCode;
        return this;
    }

    public SDKLogInfo setFunction(String function) {
        this.function = function;
        return this;
    }

    public SDKLogInfo setLoginType(String loginType) {
        this.loginType = loginType;
        return this;
    }

    public SDKLogInfo setMsg(String msg) {
        this.msg = msg;
        return this;
    }

    public SDKLogInfo setSmsOriginType(String smsOriginType) {
        this.smsOriginType = smsOriginType;
        return this;
    }

    public SDKLogInfo setSsn(String ssn) {
        this.ssn = ssn;
        return this;
    }
}
