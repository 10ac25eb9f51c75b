/*
 * Holds one monitoring record and signs it. sign() turns the ten public fields into a key-sorted
 * compact JSON string, Base64-encodes its UTF-8 bytes, takes an MD5 digest of that text and
 * RSA-signs the digest with the given private key into bizSign. toJSONObject() emits the same
 * fields, then the entries of baseParams, then bizSign. Call sign() before toJSONObject(), or
 * bizSign is still null when it is added. The baseParams entries are not part of the signed
 * string.
 */
package com.netease.epay.sdk.base.nighthawk;

import com.netease.epay.sdk.base.util.DigestUtil;
import com.netease.epay.sdk.base.util.LogicUtil;
import com.netease.epay.sdk.base.util.RSA;
import com.netease.epay.sdk.base.util.SdkBase64;
import com.netease.epay.sdk.model.JsonBuilder;

import java.util.Comparator;
import java.util.Iterator;
import java.util.SortedMap;
import java.util.TreeMap;

import org.json.JSONObject;

/**
 * Des: 监控模块的参数封装,所有传出参数体,需参与监控签名
 */
public class NightHawkParams {//NOSONAR

    //可扩展
    public String monitorBizType;    //业务类型名称,PageName
    public String payGate;          //入口
    public String subGate;          //出口
    public String bizDateTime;      //业务发生时间
    public String bizErrorLevel;    //异常级别,0,1,2,3
    public String errorCode;        //错误码
    public String errorMsg;         //错误信息
    public boolean isBizSuccess;    //成功与否
    public boolean isSystemException; //是否是系统异常
    public boolean isCommunicateException; //是否是通信异常
    /**
     * Set only by sign(), and stays null if encoding or signing fails.
     */
    private String bizSign;          //业务签名

    /**
     * Built once in the constructor by JsonBuilder and copied into toJSONObject() output after the
     * sorted fields; it is never included in the signed string.
     */
    private JSONObject baseParams;//原始业务信息

    /**
     * 0 : 信息提示
     * 1 : 可恢复错误
     * 2 : 严重错误
     * 3 : 需要立刻关注
     */
    public static final String BIZ_ERROR_LEVEL_INFO = "0";
    public static final String BIZ_ERROR_LEVEL_WARN = "1";
    public static final String BIZ_ERROR_LEVEL_ERROR = "2";
    public static final String BIZ_ERROR_LEVEL_FATAL = "3";

    /**
     * 构造函数,生成业务参数体,用于参与签名
     */
    public NightHawkParams(String monitorBizType,String payGate, String subGate, String bizDateTime, boolean isBizSuccess) {
        this.monitorBizType = monitorBizType;
        this.payGate = payGate;
        this.subGate = subGate;
        this.bizDateTime = bizDateTime;
        this.isBizSuccess = isBizSuccess;

        //构造原始JSON,不带签名
        baseParams = new JsonBuilder().build();
    }

    /**
     * 生成业务数据签名
     */
    public boolean sign(String privateKeyRadar) {

        //获取按字母顺序排序的compactJson串
        String addSignStr = getLetterAscJson();
        // Stays null if UTF-8 encoding or Base64 throws; the exception is printed and sign() then
        // returns false.
        String base64Str = null;
        try {
            base64Str = SdkBase64.encode(addSignStr.getBytes("UTF-8"));
        } catch (Exception e) {
            e.printStackTrace();
        }

        //对Base64串做MD5摘要后RSA签名
        if (base64Str == null) {
            return false;
        }
        bizSign = RSA.encode(privateKeyRadar, DigestUtil.getMD5(base64Str));

        return bizSign != null ? true : false;
    }

    /**
     * 按照字母顺序拼接成compactJson,不带空格
     */
    private String getLetterAscJson() {
        // Null values are skipped, so unset error fields leave no key, and a comma is written only
        // once something follows the opening brace. Example: with payGate "p", subGate "s", all
        // other strings null and all booleans false, the result is
        // {"isBizSuccess":false,"isCommunicateException":false,"isSystemException":false,"payGate":"p","subGate":"s"}.
        // The three booleans are never null, so they always appear.
        String json;
        SortedMap<String, Object> map = getSortedMap();
        StringBuffer b = new StringBuffer(30);
        b.append('{');
        for (String k : map.keySet()) {
            Object v = map.get(k);
            if (v == null) {
                continue;
            }
            if (b.length() > 1) {
                b.append(',');
            }

            b.append(quote(k));
            b.append(':');

            b.append(value(v));
        }
        json = b.append('}').toString();
        return json;
    }

    public String quote(String s) {
        // A null string becomes an empty quoted string; any other text is wrapped in double quotes
        // exactly as given.
        return s == null ? "\"\"" : String.format("\"%s\"", s);
    }

    private Object value(Object v) {
        // Booleans are written bare, as true or false, so they read as JSON literals; everything
        // else is quoted through toString().
        if (v instanceof Boolean) {
            return v;
        } else {
            return quote(v.toString());
        }
    }

    /**
     * 将非base参数按照字母排序
     */
    private SortedMap<String, Object> getSortedMap() {

        // Plain String.compareTo ordering; this key order fixes the exact byte sequence that gets
        // signed.
        SortedMap<String, Object> sortedJsonMap = new TreeMap<String, Object>(new Comparator() {
            @Override
            public int compare(Object o1, Object o2) {
                return compareKeys((String) o1, (String) o2);
            }

            public int compareKeys(String k1, String k2) {
                int cmp = k1.compareTo(k2);
                return cmp;
            }
        });

        // These ten keys are the whole signed field set. Adding a key here changes both the
        // signature input and the toJSONObject() output.
        sortedJsonMap.put("bizDateTime", bizDateTime);
        sortedJsonMap.put("bizErrorLevel", bizErrorLevel);
        sortedJsonMap.put("errorCode", errorCode);
        sortedJsonMap.put("errorMsg", errorMsg);
        sortedJsonMap.put("isBizSuccess", isBizSuccess);
        sortedJsonMap.put("isCommunicateException", isCommunicateException);
        sortedJsonMap.put("isSystemException", isSystemException);
        sortedJsonMap.put("monitorBizType",monitorBizType);
        sortedJsonMap.put("payGate", payGate);
        sortedJsonMap.put("subGate", subGate);

        return sortedJsonMap;
    }

    public JSONObject toJSONObject() {
        // Built from the same sorted map used for signing, so the emitted fields match the signed
        // ones.
        JSONObject returnJson = new JSONObject(getSortedMap());

        Iterator<String> keys = baseParams.keys();
        while (keys.hasNext()) {
            String key = keys.next();
            LogicUtil.jsonPut(returnJson, key, baseParams.opt(key));
        }

        // Added last, and null until sign() has succeeded.
        LogicUtil.jsonPut(returnJson, "bizSign", bizSign);

        return returnJson;

    }

}
