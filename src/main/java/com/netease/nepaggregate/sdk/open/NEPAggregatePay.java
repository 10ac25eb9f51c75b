/*
 * Public entry point that starts one payment per call on a chosen channel for a given Activity.
 * Each pay method registers this instance as PayManager's current pay, stores the caller's
 * callback, loads that channel's PayChannel class by name through reflection and starts it with
 * PayManager's shared resultCallback instead of the caller's callback. Any exception from loading,
 * constructing or starting is turned by reportError into an ERROR_FAIL result sent through that
 * same shared callback. deliverResult forwards a result to the stored callback. selectEpayCard and
 * selectEpayAddCardMode set options that only the next ePay call reads.
 */
package com.netease.nepaggregate.sdk.open;

import android.app.Activity;
import android.content.Context;
import android.text.TextUtils;

import androidx.annotation.Keep;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.netease.nepaggregate.sdk.EPayDataWrapFactory;
import com.netease.nepaggregate.sdk.PayManager;
import com.netease.nepaggregate.sdk.pay.PayChannel;

import java.lang.reflect.Constructor;
import java.lang.reflect.Method;

public class NEPAggregatePay {

    private Activity activity;

    /**
     * Replaced on every pay call, so it refers to the channel of the most recent payment.
     */
    public PayChannel policy;
    private ExecutorProvider executorProvider;
    private NEPAggregatePayCallback callback;

    /**
     * Both ePay options are reset in ePay's finally block, so they apply to a single ePay call.
     */
    private boolean addCardMode = false;
    private String selectedEpayCard = null;

    @SuppressWarnings("unused")
    @Keep
    public NEPAggregatePay(@NonNull Activity act) {
        this.activity = act;
    }

    @SuppressWarnings("unused")
    @Keep
    public void wxPay(@NonNull String orderToken, @NonNull NEPAggregatePayCallback callback) {
        // Must happen before startPay, because AliPayPolicy reads PayManager's current pay to pick
        // its executor.
        PayManager.getInstance().setCurrentPay(this);
        this.callback = callback;
        try {
            // A channel class missing at runtime throws ClassNotFoundException here, which is
            // caught and reported as a CHANNEL_WX failure.
            Class<?> policyClass = Class.forName("com.netease.nepaggregate.sdk.wxpay.WePayPolicy");
            policy = (PayChannel) policyClass.getConstructor().newInstance();
            policy.startPay(this.activity, orderToken, PayManager.getInstance().resultCallback);
        } catch (Exception e) {
            e.printStackTrace();
            reportError(e, NEPAggregatePayResult.Channel.CHANNEL_WX);
        }
    }

    @SuppressWarnings("unused")
    @Keep
    public void aliPay(@NonNull String orderToken, @NonNull NEPAggregatePayCallback callback) {
        PayManager.getInstance().setCurrentPay(this);
        this.callback = callback;
        try {
            Class<?> policyClass = Class.forName("com.netease.nepaggregate.sdk.alipay.AliPayPolicy");
            policy = (PayChannel) policyClass.getConstructor().newInstance();
            policy.startPay(this.activity, orderToken, PayManager.getInstance().resultCallback);
        } catch (Exception e) {
            e.printStackTrace();
            reportError(e, NEPAggregatePayResult.Channel.CHANNEL_ALIPAY);
        }
    }

    @SuppressWarnings("unused")
    @Keep
    public void ePay(@NonNull String orderToken, @NonNull NEPAggregatePayCallback callback, @Nullable String fmPackage) {
        PayManager.getInstance().setCurrentPay(this);
        this.callback = callback;
        try {
            Class<?> policyClass = Class.forName("com.netease.nepaggregate.sdk.epay.EpayPolicy");
            Constructor<?> constructor = policyClass.getConstructor(String.class);
            policy = (PayChannel) constructor.newInstance(fmPackage);
            // The token is rewrapped with the card options before starting, so the options must be
            // set before ePay is called.
            orderToken = EPayDataWrapFactory.wrap(orderToken, addCardMode, selectedEpayCard);
            policy.startPay(this.activity, orderToken, PayManager.getInstance().resultCallback);
        } catch (Exception e) {
            e.printStackTrace();
            reportError(e, NEPAggregatePayResult.Channel.CHANNEL_EPAY);
        } finally {
            addCardMode = false;
            selectedEpayCard = null;
        }
    }

    /**
     * 查询Android Pay信息
     */
    @Deprecated
    @SuppressWarnings("unused")
    @Keep
    public void queryAndroidPayInfo(@NonNull QuerySEPayInfoCallback callback) {
        Exception exception = null;
        try {
            Class<?> cl = Class.forName("com.netease.nepaggregate.sdk.unionpay.SEPayInfoQuery");
            Method method = cl.getMethod("query", Context.class, QuerySEPayInfoCallback.class);
            // A null receiver means query is invoked as a static method.
            method.invoke(null, activity, callback);
        } catch (Exception e) {
            e.printStackTrace();
            exception = e;
        }
        // Failures are reported with the literal string "errorCode" and ERROR_HEADER, not with the
        // exception's message.
        if (exception != null && callback != null) {
            callback.onError(null, null, "errorCode", ERROR_HEADER);
        }
    }

    @SuppressWarnings("unused")
    @Keep
    public void androidPay(@NonNull String pspToken, @NonNull String cardName, @NonNull NEPAggregatePayCallback callback) {
        PayManager.getInstance().setCurrentPay(this);
        this.callback = callback;
        try {
            Class<?> policyClass = Class.forName("com.netease.nepaggregate.sdk.unionpay.UPPayPolicy");
            Constructor<?> constructor = policyClass.getConstructor(String.class);
            policy = (PayChannel) constructor.newInstance(cardName);
            policy.startPay(this.activity, pspToken, PayManager.getInstance().resultCallback);
        } catch (Exception e) {
            e.printStackTrace();
            // unionPay passes an empty cardName, so an empty name reports CHANNEL_UNION and a
            // non-empty one CHANNEL_ANDROIDPAY.
            NEPAggregatePayResult.Channel tag = TextUtils.isEmpty(cardName) ? NEPAggregatePayResult.Channel.CHANNEL_UNION : NEPAggregatePayResult.Channel.CHANNEL_ANDROIDPAY;
            reportError(e, tag);
        }
    }

    @SuppressWarnings("unused")
    @Keep
    public void unionPay(@NonNull String pspToken, @NonNull NEPAggregatePayCallback callback) {
        androidPay(pspToken, "", callback);
    }

    /**
     * 选取ePay使用的卡
     * 必须在ePay之前调用
     */
    @Keep
    public NEPAggregatePay selectEpayCard(String fmPackageId) {
        selectedEpayCard = fmPackageId;
        return this;
    }

    /**
     * ePay使用添加卡模式
     * 必须在ePay之前调用
     */
    @Keep
    public NEPAggregatePay selectEpayAddCardMode() {
        addCardMode = true;
        return this;
    }

    /**
     * AliPayPolicy falls back to a new thread when this returns null.
     */
    public ExecutorProvider getExecutorProvider(){
        return executorProvider;
    }

    private static final String ERROR_HEADER = "NEPAggregatePay Error:";

    /**
     * For example, a missing class with message "X" yields the message "NEPAggregatePay Error:X"
     * on an ERROR_FAIL result for the given channel.
     */
    private void reportError(Exception e, NEPAggregatePayResult.Channel channel) {
        NEPAggregatePayResult result = NEPAggregatePayResult.create(NEPAggregatePayResult.PayCode.ERROR_FAIL, channel);
        StringBuilder builder = new StringBuilder();
        builder.append(ERROR_HEADER);
        if (e != null) {
            builder.append(e.getMessage());
        } else {
            builder.append("callExit exception is null");
        }
        PayManager.getInstance().resultCallback.onResult(result.withMessage(builder.toString()));
    }

    /**
     * Null results are dropped. Exceptions thrown inside the stored callback are caught and
     * printed, including the NullPointerException raised when no pay method has stored a callback
     * yet.
     */
    public void deliverResult(NEPAggregatePayResult result) {
        if (result != null) {
            try{
                callback.onResult(result);
            }catch (Exception exception){
                exception.printStackTrace();
            }
        }
    }
}
