/*
 * Shows a web payment page in a WebViewFragment, loading the URL from the launching intent's
 * extras. Each time the user comes back to the page after the first resume, it polls the order
 * state about every 1500 ms. When the response reports the order as paid, it sends a success
 * result to UniversalPayController. Polling stops on onStop, and errors are ignored, so the next
 * poll simply tries again.
 */
package com.netease.epay.sdk.universalpay.ui;

import android.os.Bundle;

import androidx.fragment.app.Fragment;

import com.netease.epay.sdk.base.ui.FragmentLayoutActivity;
import com.netease.epay.sdk.base.ui.WebViewFragment;
import com.netease.epay.sdk.base.util.SdkGson;
import com.netease.epay.sdk.base.util.UIDispatcher;
import com.netease.epay.sdk.base_pay.model.QueryAlipayOrderInfo;
import com.netease.epay.sdk.controller.ControllerResult;
import com.netease.epay.sdk.universalpay.UniversalPayController;
import com.netease.epay.sdk.universalpay.biz.GetChannelPayInfoBiz;

import java.io.IOException;

import org.json.JSONObject;

/**
 * 网页支付页面，回到前台后定时查询支付结果
 */
public class AlipayWebActivity extends FragmentLayoutActivity {

    private String postUrl;
    private String unionxQueryOrderStateUrl;//支付状态查询地址
    private String uxToken;//支付状态查询参数
    private static final int CHECK_FRONT_DELAY = 1500;//定时任务检测间隔
    /**
     * The first onResume happens when the page opens, before the user could have paid, so polling
     * starts only on later resumes.
     */
    private boolean firstResume = true;

    @Override
    protected void onCreateSdkActivity(Bundle savedInstanceState) {
        if(getIntent()!=null){
            postUrl = getIntent().getStringExtra("WebActivity_h5PostUrl");
            unionxQueryOrderStateUrl = getIntent().getStringExtra("WebActivity_unionxQueryOrderStateUrl");
            uxToken = getIntent().getStringExtra("WebActivity_uxToken");
        }
        super.onCreateSdkActivity(savedInstanceState);
    }

    @Override
    public Fragment getFirstFragment() {
        return WebViewFragment.newInstance(true, postUrl);
    }

    @Override
    protected void onResume() {
        super.onResume();
        if(firstResume){
            firstResume = false;
        }else {
            // 恢复到前台后定时查询支付结果
            UIDispatcher.cancelAll(this);
            delayTaskCheckPayResult(0);
        }
    }

    @Override
    protected void onStop() {
        super.onStop();
        // Cancels the polling chain while the page is hidden; the next onResume starts a new one.
        UIDispatcher.cancelAll(this);
    }

    @Override
    public void interceptExit() {
        this.finish();
    }

    /**
     * Runs the first query after the given delay (0 when called from onResume) and then every
     * CHECK_FRONT_DELAY ms. Within this class only UIDispatcher.cancelAll(this) ends the chain.
     */
    private void delayTaskCheckPayResult(int delay){
        UIDispatcher.runOnUiThread(this, () -> {
            queryOrderState();
            delayTaskCheckPayResult(CHECK_FRONT_DELAY);
        }, delay);
    }

    private void queryOrderState() {
        GetChannelPayInfoBiz biz = new GetChannelPayInfoBiz();
        biz.getPayInfo(unionxQueryOrderStateUrl, uxToken, new GetChannelPayInfoBiz.Callback<QueryAlipayOrderInfo>() {
            @Override
            public QueryAlipayOrderInfo onBodyJson(JSONObject response) throws IOException {
                return SdkGson.getGson().getAdapter(QueryAlipayOrderInfo.class).fromJson(response.toString());
            }

            @Override
            public void onSuccess(QueryAlipayOrderInfo data) {
                // Only a non-null response that reports a paid order produces a result; any other
                // state waits for the next poll.
                if (data != null && data.isPaySuccess()) {
                    UniversalPayController.handlePayResult(AlipayWebActivity.this, new ControllerResult("000000", ""));
                }
            }

            @Override
            public void onError(String msg) {
            }

            @Override
            public void onRisk(String riskUrl) {
                // 无风险跳转
            }
        });
    }
}
