/*
 * Packs request parameters into a signed form body and unpacks signed responses. A request's JSON
 * is UTF-8 encoded, Base64 encoded into msg and signed with an MD5 digest keyed by a secret: the
 * default constant, or one derived from the sessionId. A response's outer JSON supplies msg and
 * sign; msg is Base64 decoded into the inner JSON, a secret is chosen from the EpayNetRequest tag
 * or from the decoded payload, and results whose operationResp is "000000" have their signature
 * checked. Failures come back as small error JSON strings, except a missing msg, which throws
 * IOException.
 */
package com.netease.epay.sdk.base.network;

import android.text.TextUtils;

import com.netease.epay.sdk.base.core.BaseConstants;
import com.netease.epay.sdk.base.core.SdkConfig;
import com.netease.epay.sdk.base.qconfig.ConfigQuery;
import com.netease.epay.sdk.base.qconfig.SdkDmConfigs;
import com.netease.epay.sdk.base.util.DigestUtil;
import com.netease.epay.sdk.base.util.LogUtil;
import com.netease.epay.sdk.base.util.SdkBase64;

import java.io.IOException;
import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;

import okhttp3.MediaType;
import okhttp3.RequestBody;
import okhttp3.Response;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 负责Base64 形式的请求和响应，包含编解码和签名
 */

public class Base64DataConverter {


    /**
     * The body is form-encoded, and its charset is declared as UTF-8 to match the bytes written
     * below.
     */
    private static final MediaType FORM_MEDIA_TYPE = MediaType.parse("application/x-www-form-urlencoded; charset=UTF-8");


    /**
     * 转换请求为 RequestBody
     */
    public static RequestBody convertRequest(String url, JSONObject d) throws UnsupportedEncodingException {
        // base64 编码
        String msg = SdkBase64.encode(d.toString().getBytes("utf-8"));
        String sign;
        // 签名
        String sessionId = d.optString("sessionId");  // 尝试拿sessionId
        // optString gives "" for a missing key, so an absent sessionId takes the default secret.
        if (TextUtils.isEmpty(sessionId)) { //没拿到，使用默认 secret
            sign = DigestUtil.getMd5WithSecret(msg, BaseConstants.SECRET_CODE);
        } else {
            String flexibleSecret = DigestUtil.getFlexibleSecret(sessionId);
            sign = DigestUtil.getMd5WithSecret(msg, flexibleSecret);
        }
        // The signature covers the Base64 text before URL-encoding, so the receiver must decode
        // the form value before checking it.
        String body = buildFormBody(url, msg, sign);
        return RequestBody.create(FORM_MEDIA_TYPE, body.getBytes("utf-8"));
    }


    /**
     * 转换响应为 String,
     */
    public static String convert(String url, Response response) throws IOException {

        String sign = null;
        String msg = null;

        // The whole body is read here and so consumed; it cannot be read a second time.
        String text = new String(response.body().bytes(), "utf-8");
        JSONObject reponseObj = null;
        // A body that is not JSON leaves msg null, which leads to the IOException below carrying
        // the raw text.
        try {
            reponseObj = new JSONObject(text);
            msg = reponseObj.optString("msg");
            sign = reponseObj.optString("sign");
        } catch (JSONException e) {
            e.printStackTrace();
            LogUtil.e("error network response:" + text);
        }
        // A missing msg key (optString gives "") and a parse failure both end here; for example a
        // body "<html>" throws "FC0004:<html>".
        if (msg == null || msg.length() == 0) {
            throw new IOException("FC0004:" + text);
        }

        String jsonStr;
        try {
            byte[] decode = SdkBase64.decode(msg);
            jsonStr = new String(decode, "utf-8");
            JSONObject responseObjAfterDecode = null;
            try {
                // If the inner text is not JSON this stays null, and the operationResp check below
                // then throws into the outer catch, giving the FC0004 result.
                responseObjAfterDecode = new JSONObject(jsonStr);
            } catch (JSONException e) {
                e.printStackTrace();
            }
            //尝试拿secret
            String secret = BaseConstants.SECRET_CODE;
            // When the OkHttp request carries an EpayNetRequest tag with params, the sessionId
            // that was sent decides the secret, even when it is empty.
            if(response.request()!=null && response.request().tag()!=null && response.request().tag() instanceof EpayNetRequest
                    && ((EpayNetRequest) response.request().tag()).reqParams!=null) {
                String sessionId = ((EpayNetRequest) response.request().tag()).reqParams.optString("sessionId");
                secret = DigestUtil.getFlexibleSecret(sessionId);
            }
            // 响应的 secret 可能从请求参数里拿到，也有可能需要从decode后的包裹一层里取到sessionId值再做摘要运算
            else if (url != null && !url.contains("device_regist.htm")) {
                String sessionId = responseObjAfterDecode!=null?responseObjAfterDecode.optString("sessionId"):null;
                secret = DigestUtil.getFlexibleSecret(sessionId);
            }

            // Only responses with this code are verified; any other decoded payload is returned
            // without a signature check.
            if ("000000".equals(responseObjAfterDecode.optString("operationResp"))) {
                String mySign = DigestUtil.getMd5WithSecret(msg, secret);
                // sign is never null here: msg being present means the outer JSON parsed, and
                // optString gives "" for a missing sign, so a missing signature counts as a
                // mismatch.
                if (!sign.equals(mySign)) {
                    // On mismatch the decoded payload is discarded and a fixed error JSON with
                    // code FC0006 is returned instead.
                    jsonStr = String.format("{\"operationResp\":\"%s\",\"detailMsg\":\"%s\"}", "FC0006",
                            "\u670d\u52a1\u7aef\u8fd4\u56de\u7b7e\u540d\u9519\u8bef");
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
            // Any decode or check failure yields error code FC0004 rather than an exception.
            jsonStr = String.format("{\"operationResp\":\"%s\",\"detailMsg\":\"%s\"}", "FC0004",
                    "\u670d\u52a1\u5668\u8fd4\u56de\u6570\u636e\u6709\u8bef");
        }
        return jsonStr;
    }


    /**
     * 请求体采用 key=value&key=value.. 形式
     */
    private static String buildFormBody(String url, String msg, String sign) {
        StringBuffer postDataBuilder = new StringBuffer();
        // For device registration, when both the in-app check and the paramsKaolaSignature config
        // flag are true, the same sign is sent twice, for example "signature=S&sign=S&msg=...".
        if (url != null && url.contains("device_regist.htm")) {
            SdkDmConfigs sdkDmConfigs = ConfigQuery.getInstance().getDmConfigs();
            boolean kaolaSignature = sdkDmConfigs != null ? sdkDmConfigs.paramsKaolaSignature : false;
            if (SdkConfig.isInKaolaApp() && kaolaSignature) {
                postDataBuilder.append("signature=").append(sign).append("&");
            }
        }
        postDataBuilder.append("sign=");
        postDataBuilder.append(sign);
        postDataBuilder.append("&msg=");
        try {
            // Base64 text can contain '+', '/' and '=', which must be percent-encoded to survive
            // form parsing.
            postDataBuilder.append(URLEncoder.encode(msg, "utf-8"));
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
            postDataBuilder.append("UnsupportedEncodingException");
        }
        return postDataBuilder.toString();
    }
}
