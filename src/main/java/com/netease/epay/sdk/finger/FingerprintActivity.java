package com.netease.epay.sdk.finger;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import androidx.fragment.app.FragmentActivity;

import com.netease.epay.sdk.NetCallback;
import com.netease.epay.sdk.base.core.BaseData;
import com.netease.epay.sdk.base.model.CustomerDataBus;
import com.netease.epay.sdk.base.network.HttpClient;
import com.netease.epay.sdk.base.network.NewBaseResponse;
import com.netease.epay.sdk.base.ui.SdkActivity;
import com.netease.epay.sdk.base.util.LogicUtil;
import com.netease.epay.sdk.base.util.RSA;
import com.netease.epay.sdk.base.util.fingerprint.FingerPrintHelper;
import com.netease.epay.sdk.controller.ControllerJsonBuilder;
import com.netease.epay.sdk.controller.ControllerRouter;
import com.netease.epay.sdk.model.JsonBuilder;

import org.json.JSONObject;

/**
 * The transparent screen of the fingerprint businesses. Opening (purpose 1): the payment password
 * is checked first, then the fingerprint, whose token the pay server keeps ("open_fingerprint_pay.htm")
 * and this device keeps for the account (FingerPrintHelper). Checking (purpose 2): the fingerprint page of an order.
 */
public class FingerprintActivity extends SdkActivity implements FingerPrintHelper.SimpleAuthenticationCallback {
    public static final int PURPOSE_OPEN = 1;
    public static final int PURPOSE_VERIFY = 2;

    private FingerPrintHelper helper;

    /** openState: 1 when this device holds the account's token already; uuid: what a check is for. */
    public static void start(Context context, int openState, int purpose, String uuid) {
        Intent intent = new Intent(context, FingerprintActivity.class);
        intent.putExtra("openState", openState);
        intent.putExtra("purpose", purpose);
        intent.putExtra("uuid", uuid);
        if (!(context instanceof android.app.Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        context.startActivity(intent);
    }

    @Override
    protected void onCreateSdkActivity(Bundle savedInstanceState) {
        if (getIntent().getIntExtra("purpose", PURPOSE_OPEN) == PURPOSE_VERIFY) {
            new FingerprintVerifyFragment().show(this, getIntent().getStringExtra("uuid"));
            return;
        }
        ControllerRouter.route("verifyPwd", this, ControllerJsonBuilder.getVerifyPwdJson(1, 3, null), result -> {
            if (result.isSuccess) {
                helper = new FingerPrintHelper(getApplicationContext());
                helper.setPurpose(PURPOSE_OPEN);
                helper.setCallback(this);
                if (!helper.authenticate()) {
                    end(new FingerEvent("-107", "指纹相关操作失败"));
                }
            } else {
                end(new FingerEvent(result.code, result.msg));
            }
        });
    }

    @Override
    public void onAuthenticationSucceeded(final String token) {
        CustomerDataBus bus = ControllerRouter.getBusByCtrlKey("finger");
        JSONObject body = new JsonBuilder().bus(bus).build();
        JSONObject item = new JSONObject();
        LogicUtil.jsonPut(item, "validContent", RSA.encode(BaseData.getPK(), token + (bus == null ? "" : bus.sessionId)));
        LogicUtil.jsonPut(body, "fingerprintValidItem", item);
        LogicUtil.jsonPut(body, "encryptType", "RSA2");
        HttpClient.startRequest("open_fingerprint_pay.htm", body, false, this, new NetCallback<Object>() {
            @Override
            public void success(FragmentActivity activity, Object response) {
                FingerEvent event = new FingerEvent("000000", null);
                event.fingerprintOn = true;
                event.openFingerprintPay = true;
                event.canSetFingerprintPay = true;
                end(event);
            }

            @Override
            public boolean parseFailureBySelf(NewBaseResponse response) {
                // the token the helper kept for the account is not open at the server
                FingerPrintHelper.deleteToken(FingerprintActivity.this);
                end(new FingerEvent(response.retcode, response.retdesc));
                return true;
            }
        });
    }

    @Override
    public void onAuthenticationFail(boolean stop) {
        if (stop) {
            end(new FingerEvent("-107", "指纹相关操作失败"));
        }
    }

    @Override
    public void onBackPressed() {
        if (helper != null) {
            end(new FingerEvent("FC0000", "用户手动退出该业务"));
            return;
        }
        super.onBackPressed();
    }

    private void end(FingerEvent event) {
        if (helper != null) {
            helper.stopAuthenticate();
            helper = null;
        }
        event.activity = this;
        FingerController controller = (FingerController) ControllerRouter.getController("finger");
        if (controller != null) {
            controller.deal(event);
        } else {
            finish();
        }
    }
}
