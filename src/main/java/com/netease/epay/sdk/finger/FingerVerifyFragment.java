/*
 * Verifies the user by fingerprint and reports the outcome to the controller registered under
 * "finger". requestPublicKeyAndShow fetches a server public key, stores it with the uuid in the
 * fragment's arguments and shows the fragment; onCreateView reads them back and starts fingerprint
 * authentication. After a successful scan, the helper's prefix plus the bus session id is
 * RSA-encoded with that key and sent to security_validate.htm. Outcomes go through
 * finishWithResult, which stops authentication and then delivers success, falls back to password
 * verification, or passes the code straight on.
 */
package com.netease.epay.sdk.finger;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.fragment.app.FragmentActivity;

import com.netease.epay.sdk.NetCallback;
import com.netease.epay.sdk.base.model.CustomerDataBus;
import com.netease.epay.sdk.base.model.GetPublicKey;
import com.netease.epay.sdk.base.network.HttpClient;
import com.netease.epay.sdk.base.network.IParamsCallback;
import com.netease.epay.sdk.base.network.NewBaseResponse;
import com.netease.epay.sdk.base.ui.SdkActivity;
import com.netease.epay.sdk.base.ui.SdkFragment;
import com.netease.epay.sdk.base.util.LogicUtil;
import com.netease.epay.sdk.base.util.RSA;
import com.netease.epay.sdk.base.util.ToastUtil;
import com.netease.epay.sdk.base.util.UIDispatcher;
import com.netease.epay.sdk.base.util.fingerprint.FingerPrintHelper;
import com.netease.epay.sdk.base.view.FragmentTitleBar;
import com.netease.epay.sdk.controller.ControllerCallback;
import com.netease.epay.sdk.controller.ControllerJsonBuilder;
import com.netease.epay.sdk.controller.ControllerResult;
import com.netease.epay.sdk.controller.ControllerRouter;
import com.netease.epay.sdk.model.JsonBuilder;
import com.netease.epay.sdk.wallet.R;

import org.json.JSONObject;

public class FingerVerifyFragment extends SdkFragment implements FingerPrintHelper.SimpleAuthenticationCallback {

    private FingerPrintHelper fingerPrintHelper;
    private String publicKey;
    private String uuid;
    /**
     * Non-empty and not "000000", so finishWithResult sends a cancel to password verification
     * rather than passing it straight out.
     */
    private static String cancelCode = "-1000";

    /**
     * Call this to show the fragment; it needs the arguments set here. If the key request fails,
     * the server's retcode goes to finishWithResult, which offers password verification for any
     * non-empty code.
     */
    public void requestPublicKeyAndShow(final SdkActivity sdkActivity, final String uuid) {
        HttpClient.startRequest("get_ewallet_public_key.htm", new JsonBuilder().build(), false, sdkActivity, new NetCallback<GetPublicKey>() {
            @Override
            public void success(FragmentActivity activity, GetPublicKey o) {
                showFragment(activity, o);
            }

            // Arguments are set before the fragment is shown so that onCreateView can read the key
            // and uuid.
            public void showFragment(FragmentActivity activity, GetPublicKey getPublicKey) {
                Bundle bundle = new Bundle();
                bundle.putString("key", getPublicKey.publicKey);
                bundle.putString("uuid", uuid);
                FingerVerifyFragment.this.setArguments(bundle);
                LogicUtil.showFragmentInActivity(FingerVerifyFragment.this, sdkActivity);
            }

            @Override
            public boolean parseFailureBySelf(NewBaseResponse response) {
                finishWithResult(response.retcode, response.retdesc);
                return true;
            }
        });
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View contentView = inflater.inflate(R.layout.epaysdk_frag_finger_verify, null);
        Bundle bundle = getArguments();
        // Without arguments, publicKey and uuid keep their prior values, which are null on a fresh
        // instance.
        if (bundle != null) {
            publicKey = bundle.getString("key");
            uuid = bundle.getString("uuid");
        }
        // The right title text acts as a cancel button and leads to password verification via
        // cancelCode.
        View right = contentView.findViewById(R.id.tvRightText);
        right.setVisibility(View.VISIBLE);
        right.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finishWithResult(cancelCode, null);
            }
        });
        FragmentTitleBar ftb = contentView.findViewById(R.id.ftb);
        // Closing sends an empty code, the only case where finishWithResult neither finishes the
        // activity nor offers the password.
        ftb.setCloseListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finishWithResult("", "用户手动退出该业务");
            }
        });

        fingerPrintHelper = new FingerPrintHelper(getActivity().getApplicationContext());
        fingerPrintHelper.setCallback(this);
        fingerPrintHelper.setPurpose(2);
        // If authentication cannot start, "-107" is reported, which leads to the password
        // fallback, and the view is still returned.
        if (!fingerPrintHelper.authenticate()) {
            finishWithResult("-107", "指纹相关操作失败");
        }
        return contentView;
    }

    @Override
    public void onAuthenticationSucceeded(final String validPrefix) {
        HttpClient.startRequest("security_validate.htm", new IParamsCallback() {
            @Override
            public JSONObject getJsonObject() {
                CustomerDataBus bus = ControllerRouter.getBusByCtrlKey("finger");
                JSONObject jsonObject = new JsonBuilder().bus(bus).build();
                JSONObject fingerprintValidItem = new JSONObject();
                LogicUtil.jsonPut(fingerprintValidItem, "validContent", RSA.encode(publicKey, validPrefix + bus.sessionId));
                LogicUtil.jsonPut(jsonObject, "fingerprintValidItem", fingerprintValidItem);
                LogicUtil.jsonPut(jsonObject, "uuid", uuid);
                return jsonObject;
            }
        }, false, getActivity(), verifyCallback);
    }

    @Override
    public void onAuthenticationFail(boolean tooManyAttempts) {
        // On too many attempts the user sees a toast, and the result follows 200 ms later through
        // UIDispatcher; otherwise only the tvFinger text is cleared and the fragment stays open.
        if (tooManyAttempts) {
            ToastUtil.show(getActivity(), "指纹验证次数过多，请稍后再试");
            UIDispatcher.runOnUiThread(this, new Runnable() {
                @Override
                public void run() {
                    finishWithResult("-107", "指纹相关操作失败");
                }
            }, 200);
        } else {
            View contentView = getView();
            TextView textView = (TextView) contentView.findViewById(R.id.tvFinger);
            textView.setText("");
        }
    }

    /**
     * Success becomes "000000"; a server failure is shown as a toast and its retcode passed on,
     * normally leading to the password fallback.
     */
    private NetCallback<Object> verifyCallback = new NetCallback<Object>() {
        @Override
        public void success(FragmentActivity activity, Object o) {
            finishWithResult("000000", null);
        }

        @Override
        public boolean parseFailureBySelf(NewBaseResponse response) {
            ToastUtil.show(getActivity(), response.retdesc);
            finishWithResult(response.retcode, response.retdesc);
            return true;
        }
    };

    /**
     * The helper is stopped first so that no scan outlives the result. With no "finger" controller
     * the method returns early, leaving the activity open and the helper field set. "000000"
     * delivers success and finishes the activity. Any other code except "", including null, routes
     * to verifyPwd with the uuid; the activity finishes right after routing, and the controller
     * gets the password result later. An empty code is passed on with its message, and the
     * activity is left open.
     */
    private void finishWithResult(String code, String msg) {
        if (fingerPrintHelper != null) {
            fingerPrintHelper.stopAuthenticate();
        }
        final FingerController fingerController = (FingerController) ControllerRouter.getController("finger");
        if (fingerController == null) {
            return;
        }
        if ("000000".equals(code)) {
            fingerController.deal(new FingerEvent("000000", null));
            getActivity().finish();
        } else if (!"".equals(code)) {
            ControllerRouter.route("verifyPwd", getActivity(), ControllerJsonBuilder.getVerifyPwdJson(1, 3, uuid), new ControllerCallback() {
                @Override
                public void dealResult(ControllerResult controllerResult) {
                    if (controllerResult.isSuccess) {
                        fingerController.deal(new FingerEvent("000000", null));
                    } else {
                        fingerController.deal(new FingerEvent(controllerResult.code, controllerResult.msg));
                    }
                }
            });
            getActivity().finish();
        } else {
            fingerController.deal(new FingerEvent(code, msg));
        }
        // Cleared so that a later call skips stopAuthenticate on the same helper.
        fingerPrintHelper = null;
    }
}
