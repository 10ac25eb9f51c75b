/*
 * Runs an Alipay payment on a worker thread and delivers its outcome on the main thread. startPay
 * wraps the blocking PayTask.payV2 call in a runnable that maps the returned resultStatus string
 * to a pay code and hands the result to a MainThreadCallback around the caller's callback. The
 * runnable runs on the executor from the current NEPAggregatePay's ExecutorProvider when both are
 * set, otherwise on a freshly started thread, so startPay itself returns at once.
 */
package com.netease.nepaggregate.sdk.alipay;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;

import androidx.annotation.Keep;

import com.alipay.sdk.app.PayTask;
import com.netease.nepaggregate.sdk.PayManager;
import com.netease.nepaggregate.sdk.open.ExecutorProvider;
import com.netease.nepaggregate.sdk.open.NEPAggregatePay;
import com.netease.nepaggregate.sdk.open.NEPAggregatePayCallback;
import com.netease.nepaggregate.sdk.open.NEPAggregatePayResult;
import com.netease.nepaggregate.sdk.pay.PayChannel;

import java.util.Map;
import java.util.concurrent.Executor;

@Keep
public class AliPayPolicy implements PayChannel {
    /**
     * Error code kept when resultStatus is not a number; for example a null status makes
     * Integer.parseInt throw, so the reported code stays 16301.
     */
    private static final int ERROR_CODE_NUM_CAST = 16301;

    private static final String SUCCESS = "9000";
    private static final String USER_CANCEL = "6001";
    private static final String RESULT_UNKNOWN = "8000";

    @Override
    public void startPay(final Activity activity, final String orderInfo, final NEPAggregatePayCallback payCallback) {
        Runnable payRunnable = new Runnable() {

            @Override
            public void run() {
                PayTask alipay = new PayTask(activity);
                // payV2 blocks until the Alipay flow finishes, which is why this body must not run
                // on the main thread.
                Map<String, String> result = alipay.payV2(orderInfo, true);

                String statusCode = result.get("resultStatus");
                String desc = result.get("memo");
                String resultStr = result.get("result");
                NEPAggregatePayCallback callback = new MainThreadCallback(payCallback);

                int errorCode = ERROR_CODE_NUM_CAST;
                try {
                    // For a status of "6001" this yields 6001, so the cancel branch below reports
                    // 6001 together with the memo text.
                    errorCode = Integer.parseInt(statusCode);
                } catch (NumberFormatException e) {
                    e.printStackTrace();
                }

                // Only success carries the result string. Any status other than the three known
                // ones, including null, falls to ERROR_FAIL.
                if (SUCCESS.equals(statusCode)) {
                    callback.onResult(NEPAggregatePayResult.create(NEPAggregatePayResult.PayCode.SUCCESS, NEPAggregatePayResult.Channel.CHANNEL_ALIPAY).withResult(resultStr));
                } else if (USER_CANCEL.equals(statusCode)) {
                    callback.onResult(NEPAggregatePayResult.createWithError(NEPAggregatePayResult.PayCode.FAIL_CANCEL, NEPAggregatePayResult.Channel.CHANNEL_ALIPAY, errorCode, desc));
                } else if (RESULT_UNKNOWN.equals(statusCode)) {
                    callback.onResult(NEPAggregatePayResult.createWithError(NEPAggregatePayResult.PayCode.UNKNOWN, NEPAggregatePayResult.Channel.CHANNEL_ALIPAY, errorCode, desc));
                } else {
                    callback.onResult(NEPAggregatePayResult.createWithError(NEPAggregatePayResult.PayCode.ERROR_FAIL, NEPAggregatePayResult.Channel.CHANNEL_ALIPAY, errorCode, desc));
                }
            }
        };

        // currentPay is set by NEPAggregatePay before it calls startPay; if it is null or has no
        // provider, executor stays null and the new-thread path is taken.
        NEPAggregatePay NEPAggregatePay = PayManager.getInstance().currentPay;
        ExecutorProvider ep = null;
        if(NEPAggregatePay != null){
            ep = NEPAggregatePay.getExecutorProvider();
        }
        Executor executor = ep != null?ep.getExecutor():null;
        if(executor != null){
            executor.execute(payRunnable);
        }else {
            // No executor provided, run the payment on a new thread.
            Thread payThread = new Thread(payRunnable);
            payThread.start();
        }

    }

    /**
     * Posts each result to the main looper, so the wrapped callback runs on the main thread
     * whichever worker produced the result.
     */
    private class MainThreadCallback implements NEPAggregatePayCallback {

        private NEPAggregatePayCallback delegate;

        private MainThreadCallback(NEPAggregatePayCallback delegate) {
            this.delegate = delegate;
        }

        @Override
        public void onResult(final NEPAggregatePayResult result) {
            Handler mainThread = new Handler(Looper.getMainLooper());
            mainThread.post(new Runnable() {
                @Override
                public void run() {
                    delegate.onResult(result);
                }
            });
        }
    }
}
