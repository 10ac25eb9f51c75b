/*
 * Builds NightHawkParams for the "face" monitoring type. Each record gets a sub-gate made of the
 * app id and device model joined by "$", and the current local time formatted as "yyyy-MM-dd
 * HH:mm:ss". The success builder marks the record successful; the failure builder marks it failed
 * and also fills in the error level, code and message.
 */
package com.netease.epay.sdk.base.nighthawk;

import android.os.Build;

import com.netease.epay.sdk.base.core.BaseData;

import java.text.SimpleDateFormat;
import java.util.Date;

//对外提供的monitorBizType 监控业务参数生成方法
public class BizParamGenerator {

    /**
     * 成功
     */
    public static NightHawkParams genFaceSuccessParams(String payGate) {
        String subGate = BaseData.appId + "$" + Build.MODEL;
        String bizDateTime = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date());
        return new NightHawkParams("face", payGate, subGate, bizDateTime, true);
    }

    /**
     * 失败
     */
    public static NightHawkParams genFailParams(String payGate,String bizErrorLevel,String errorCode,String errorMsg) {
        String subGate = BaseData.appId + "$" + Build.MODEL;
        String bizDateTime = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date());
        NightHawkParams params = new NightHawkParams("face", payGate, subGate, bizDateTime, false);
        params.bizErrorLevel = bizErrorLevel;
        params.errorCode = errorCode;
        params.errorMsg = errorMsg;
        return params;
    }

}
