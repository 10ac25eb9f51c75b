/*
 * Parses a semicolon-separated string of key={value} segments into the flat fields of an
 * authorization result. resultStatus and memo are kept as text. The result segment is read as a
 * URL query into an AlipayAccessToken, and its result code, auth code and open id are copied out.
 * Each field stays null when its segment is absent or the response is null.
 */
package com.netease.oauth.alipay;

import android.text.TextUtils;

import com.netease.loginapi.expose.Reserved;
import com.netease.loginapi.util.Commons;

public class AuthResult implements Reserved {
    public String message;
    public String resultCode;
    public String resultStatus;
    public String authCode;
    public String openId;

    public AuthResult(String response) {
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
                // The value keeps its '=', and getValue then cuts it down to the text inside the
                // outer braces; for example, "memo={ok}" yields "ok".
                value = segment.substring(index);
            }
            value = getValue(value);
            // A segment without '=' uses the whole segment as key with an empty value, and unknown
            // keys are ignored; a repeated resultStatus or memo keeps the last value.
            switch (key) {
                case "resultStatus":
                    resultStatus = value;
                    break;
                case "result":
                    if (value != null) {
                        // Quotes are removed because the result is a query of key="value" pairs,
                        // in the same form AuthInfoUtils builds.
                        AlipayAccessToken result = Commons.fromUrlQuery(value.replace("\"", ""), AlipayAccessToken.class);
                        if (result != null) {
                            // Concatenation turns the int into text; nothing is copied when
                            // fromUrlQuery returns null.
                            resultCode = "" + result.getResultCode();
                            authCode = result.getAuthCode();
                            openId = result.getAlipayOpenId();
                        }
                    }
                    break;
                case "memo":
                    message = value;
                    break;
                default:
                    break;
            }
        }
    }

    private String getValue(String text) {
        if (!TextUtils.isEmpty(text)) {
            int start = text.indexOf("{");
            int end = text.lastIndexOf("}");
            text = text.substring(start + 1, end);
        }
        return text;
    }

    @Override
    public String toString() {
        // Null fields print as the word null.
        StringBuilder result = new StringBuilder();
        result.append("result_status: ").append(resultStatus);
        result.append(", result_code: ").append(resultCode);
        result.append(", auth_code: ").append(authCode);
        result.append(", openid: ").append(openId);
        result.append(", memo: ").append(message);
        return result.toString();
    }
}
