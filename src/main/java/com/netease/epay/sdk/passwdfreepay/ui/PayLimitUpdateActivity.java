package com.netease.epay.sdk.passwdfreepay.ui;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import androidx.fragment.app.FragmentActivity;

import com.netease.epay.sdk.NetCallback;
import com.netease.epay.sdk.base.network.HttpClient;
import com.netease.epay.sdk.base.ui.FragmentDialogActivity;
import com.netease.epay.sdk.base.util.LogicUtil;
import com.netease.epay.sdk.controller.ControllerResult;
import com.netease.epay.sdk.model.JsonBuilder;
import com.netease.epay.sdk.passwdfreepay.SetPasswdFreePayLimitController;
import com.netease.epay.sdk.passwdfreepay.model.PayLimitInfo;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;

/**
 * Lets the user pick the limit of an opened password-free pay from the limits the server offers.
 * A pick is saved to the server (update_passwd_free_pay.htm, updateType QUOTA with its quotaCode)
 * and shown as chosen once saved; closing the page ends SetPasswdFreePayLimitController's business.
 */
public class PayLimitUpdateActivity extends FragmentDialogActivity implements PayLimitFragment.OnPayLimitAction {
    private static final String EXTRA_KEY_PASSWD_FREE_PAY_ID = "extra_key_passwd_free_pay_id";
    private static final String EXTRA_KEY_SHOW_CLOSE = "extra_key_show_close";
    private static final String EXTRA_KEY_PAY_LIMITS = "extra_key_pay_limits";
    private static final String EXTRA_KEY_LIMIT_ID = "extra_key_limit_id";

    private String passwdFreePayId;

    @Override
    protected boolean shouldLockScreenOrientation() {
        return true;
    }

    @SuppressWarnings("unchecked")
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Intent intent = getIntent();
        passwdFreePayId = intent.getStringExtra(EXTRA_KEY_PASSWD_FREE_PAY_ID);
        List<PayLimitInfo> limits = (List<PayLimitInfo>) intent.getSerializableExtra(EXTRA_KEY_PAY_LIMITS);
        // Without limits there is nothing to pick, so the page fails with an invalid-parameter result.
        if (limits != null && !limits.isEmpty()) {
            LogicUtil.showFragmentInActivity(PayLimitFragment.newInstance(limits,
                    intent.getStringExtra(EXTRA_KEY_LIMIT_ID), intent.getBooleanExtra(EXTRA_KEY_SHOW_CLOSE, false)), this);
        } else {
            end(new ControllerResult("FC2202", "\u53c2\u6570\u975e\u6cd5"));
        }
    }

    @Override
    public void onPayLimitChosen(final PayLimitInfo limit) {
        JSONObject body = new JsonBuilder().build();
        LogicUtil.jsonPut(body, "passwdFreePayId", passwdFreePayId);
        LogicUtil.jsonPut(body, "updateType", "QUOTA");
        LogicUtil.jsonPut(body, "quotaCode", limit.id);
        HttpClient.startRequest("update_passwd_free_pay.htm", body, false, this, new NetCallback<Object>() {
            @Override
            public void success(FragmentActivity activity, Object data) {
                PayLimitFragment page = (PayLimitFragment) getSupportFragmentManager()
                        .findFragmentByTag(PayLimitFragment.class.getSimpleName());
                if (page != null) {
                    page.showChosen(limit.id);
                }
            }
        });
    }

    @Override
    public void onListPageClose() {
        end(new ControllerResult("000000", ""));
    }

    @Override
    public void back(View view) {
        super.back(view);
        end(new ControllerResult("000000", ""));
    }

    private void end(ControllerResult result) {
        SetPasswdFreePayLimitController.dealResult(result);
        finish();
    }

    public static void startWithCloseIcon(Activity activity, String passwdFreePayId, List<PayLimitInfo> payLimits, String limitId) {
        Intent intent = new Intent(activity, PayLimitUpdateActivity.class);
        intent.putExtra(EXTRA_KEY_PASSWD_FREE_PAY_ID, passwdFreePayId);
        intent.putExtra(EXTRA_KEY_SHOW_CLOSE, true);
        intent.putExtra(EXTRA_KEY_PAY_LIMITS, payLimits == null ? null : new ArrayList<>(payLimits));
        intent.putExtra(EXTRA_KEY_LIMIT_ID, limitId);
        activity.startActivity(intent);
    }
}
