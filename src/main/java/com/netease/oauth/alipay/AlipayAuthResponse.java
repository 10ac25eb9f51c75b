/*
 * Turns the outcome of an Alipay authorization into a status code, a memo message and an
 * AlipayAccessToken. It reads either a semicolon-separated string of key={value} segments or a map
 * with the same keys. Both constructors leave every field at its default on null input. The status
 * falls back to -1 through Commons.asInt, and the result text has its double quotes stripped
 * before it is read as a URL query.
 */
package com.netease.oauth.alipay;

import android.text.TextUtils;

import com.netease.loginapi.expose.Reserved;
import com.netease.loginapi.util.Commons;

import java.util.Map;

public class AlipayAuthResponse implements Reserved {

    public static final int STATUS_OK = 9000;

    public int responseStatusCode;
    public String message;
    public AlipayAccessToken authResult;

    public AlipayAuthResponse(String response) {
        if (null == response) {
            return;
        }
        String[] segments = response.split(";");
        for (String segment : segments) {
            String key = segment;
            String value = "";
            int index = segment.indexOf("=");
            if (index > 0) {
                key = segment.substring(0, index);
                // The value keeps its leading '=', which getValue drops along with the braces:
                // "resultStatus={9000}" gives key "resultStatus" and value "={9000}", then "9000".
                value = segment.substring(index);
            }
            value = getValue(value);
            if ("resultStatus".equals(key)) {
                responseStatusCode = Commons.asInt(value, -1);
            } else if ("memo".equals(key)) {
                message = value;
            } else if ("result".equals(key)) {
                if (null != value) {
                    value = value.replace("\"", "");
                    authResult = Commons.fromUrlQuery(value, AlipayAccessToken.class);
                }
            }
        }

    }

    /**
     * Returns the text between the first '{' and the last '}', or an empty input unchanged.
     */
    private String getValue(String text) {
        if (!TextUtils.isEmpty(text)) {
            int start = text.indexOf("{");
            int end = text.lastIndexOf("}");
            text = text.substring(start + 1, end);
        }
        return text;
    }

    /**
     * Map values are used as they are, with no brace stripping, unlike the string constructor.
     */
    public AlipayAuthResponse(Map<String, String> response) {
        if (null == response) {
            return;
        }
        responseStatusCode = Commons.asInt(response.get("resultStatus"), -1);
        message = response.get("memo");
        String result = response.get("result");
        if (!TextUtils.isEmpty(result)) {
            result = result.replace("\"", "");
            authResult = Commons.fromUrlQuery(result, AlipayAccessToken.class);
        }
    }

    public AlipayAccessToken getAuthResult() {
        return authResult;
    }

    public String getMessage() {
        return message;
    }

    public int getStatusCode() {
        return responseStatusCode;
    }

    /**
     * Success means the parsed code equals STATUS_OK; the -1 fallback and the 0 left by a null
     * input both count as failure.
     */
    public boolean isStatusSuccess() {
        return getStatusCode() == STATUS_OK;
    }
}
