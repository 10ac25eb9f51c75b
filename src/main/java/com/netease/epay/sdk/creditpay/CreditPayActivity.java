/*
 * Hosts the credit-pay flows. On creation it makes sure HttpClient has a parse callback, restores
 * init params passed in the intent, and forces CreditPay's handler registration. It then runs a
 * CreditPayFlow under a loading indicator. When that flow reports "000000", handleResult starts
 * the flow chosen by CreditPayConfig.scene. Any other code hides the loading, shows the message in
 * a fragment, and on dismissal finishes and dispatches the code to the callback registered for the
 * current scene.
 */
package com.netease.epay.sdk.creditpay;

import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.webkit.CookieSyncManager;

import com.netease.epay.sdk.base.network.HttpClient;
import com.netease.epay.sdk.base.network.NewBaseResponse;
import com.netease.epay.sdk.base.ui.OnlyMessageFragment;
import com.netease.epay.sdk.base.util.LogicUtil;
import com.netease.epay.sdk.creditpay.activate.ActivateFlow;
import com.netease.epay.sdk.creditpay.flow.CreditPayFlow;
import com.netease.epay.sdk.creditpay.pay.PayFlow;
import com.netease.epay.sdk.creditpay.postloan.PostLoanFlow;

/**
 * 信用支付Activity
 */
public class CreditPayActivity extends CreditPayBaseActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Set only when absent, so a callback already installed by a CreditPay entry point is
        // kept.
        if (HttpClient.isCallbackNull()) {
            HttpClient.setParseCallback(new CreditPayParseCallback());
        }
        // Runs before super.onCreate, so CreditPayConfig is filled before any base-class setup.
        loadInitParams();
        // Forces CreditPay's static initializer so the Hybrid handler names are registered even if
        // CreditPay has not been loaded yet.
        CreditPay.warmUp();
        super.onCreate(savedInstanceState);
    }

    private void loadInitParams() {
        Intent intent = getIntent();
        // openQuhuaUrlSchema puts params here; when they are absent, CreditPayConfig keeps
        // whatever an entry point already stored.
        if (intent != null && intent.getParcelableExtra("quhua_activity_init_params") != null) {
            CreditPayInitParams params = intent.getParcelableExtra("quhua_activity_init_params");
            CreditPayConfig.setInitParams(params);
            // platformId comes through getPlatformId, so an empty platformId is replaced by
            // appPlatformId.
            CreditPayConfig.orderId = params.getOrderId();
            CreditPayConfig.platformId = params.getPlatformId();
        }
    }

    @Override
    protected void onCreateSdkActivity(Bundle savedInstanceState) {
        // The CookieSyncManager instance is created only below Lollipop; a failure is printed and
        // ignored so the flow still starts.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.LOLLIPOP) {
            try {
                CookieSyncManager.createInstance(getApplicationContext());
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        // The flow reports through the callback below; the loading tagged "CPayActivity_loading"
        // is shown afterwards and dismissed by hideLoading on failure.
        new CreditPayFlow(this, callback, false, true).start();
        LogicUtil.showLoading("CPayActivity_loading", this);
    }

    private CreditPayFlow.CreditPayFlowCallback callback = new CreditPayFlow.CreditPayFlowCallback() {
        @Override
        public void onSuccess() {
            handleResult("000000", null);
        }

        @Override
        public void onFailure(NewBaseResponse response) {

            handleResult(response.retcode, response.retdesc);
        }
    };

    private void handleResult(String retcode, String retdesc) {
        // Scenes 914, 915 and 916 hand over to their flow singletons and leave this activity open;
        // 921 opens the schema from the intent and finishes; any other scene value does nothing
        // here.
        if ("000000".equals(retcode)) {
            switch (CreditPayConfig.scene) {
                case 914:
                    ActivateFlow.getInstance().start(this);
                    break;
                case 916:
                    PostLoanFlow.getInstance().start(this);
                    break;
                case 915:
                    PayFlow.getInstance().start(this);
                    break;
                case 921:
                    if (getIntent() != null) {
                        String schema = getIntent().getStringExtra("quhua_activity_schema");
                        CreditPayLauncher.openQuhuaSchema(this, schema);
                    } else {
                        // Reached only when the intent is missing; reports "-101" with the
                        // internal-error text to the callback for scene 921.
                        CreditPayCallbackDispatcher.dispatch(921, "-101", "SDK内部出现错误退出");
                    }
                    finish();
                    break;
            }
        } else {
            hideLoading();
            // A null retcode is replaced by "-101" and the internal-error text, so neither the
            // fragment nor the dispatcher receives a null code.
            if (retcode == null) {
                retcode = "-101";
                retdesc = "SDK内部出现错误退出";
            }
            LogicUtil.showFragmentInActivity(OnlyMessageFragment.getInstance(retcode, retdesc, new OnlyMessageFragment.IOnlyMessageCallback() {
                @Override
                public void callback(String retcode, String retdesc) {
                    // finish runs before dispatch, so the activity is already closing when the
                    // caller sees the code; the scene is read from CreditPayConfig at that moment.
                    finish();
                    CreditPayCallbackDispatcher.dispatch(CreditPayConfig.scene, retcode, retdesc);
                }
            }), this);
        }
    }

    public void hideLoading() {
        LogicUtil.dismissLoading("CPayActivity_loading", this);
    }

    @Override
    public void finish() {
        super.finish();
        // Passing 0, 0 removes the closing transition animation.
        overridePendingTransition(0, 0);
    }
}
