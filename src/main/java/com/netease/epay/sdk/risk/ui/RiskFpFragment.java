/*
 * Runs a risk-control check by fingerprint. Authentication starts on a helper as soon as the view
 * is created. On success, the returned value is joined with the top controller's session id,
 * encrypted, wrapped in challenge JSON and handed to the risk verification. A start failure, a
 * stopped authentication, a tap on the switch button or an intercepted risk error all show the
 * short-password fragment and stop the helper, and onDestroy stops it too.
 */
package com.netease.epay.sdk.risk.ui;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;

import com.netease.epay.sdk.base.core.BaseData;
import com.netease.epay.sdk.base.ui.IFullScreenDialogFragment;
import com.netease.epay.sdk.base.ui.MockDialogFragmentLayout;
import com.netease.epay.sdk.base.util.LogicUtil;
import com.netease.epay.sdk.base.util.RSA;
import com.netease.epay.sdk.base.util.fingerprint.FingerPrintHelper;
import com.netease.epay.sdk.base.view.FragmentTitleBar;
import com.netease.epay.sdk.controller.ControllerRouter;
import com.netease.epay.sdk.risk.R;

import org.json.JSONObject;

public class RiskFpFragment extends RiskFragment
        implements View.OnClickListener, FingerPrintHelper.SimpleAuthenticationCallback, IFullScreenDialogFragment {

    protected Button bntSwitchPwd;
    protected FingerPrintHelper fingerPrintHelper;


    /**
     * The null check covers a fragment destroyed before onCreateView created the helper.
     */
    protected void cancelFingerPrint() {
        if (fingerPrintHelper != null) {
            fingerPrintHelper.stopAuthenticate();
        }
    }


    @Override
    public boolean interceptRiskError() {
        // Switches to the short password first, then returns the parent's decision unchanged.
        useShortPwdVerfiy();
        return super.interceptRiskError();
    }


    @Override
    public void onAuthenticationSucceeded(String modifiedCpr) {
        JSONObject postData = new JSONObject();
        JSONObject challengeInfo = new JSONObject();
        // The plaintext is the helper's value followed directly by the session id, for example
        // "abc" with session "s1" gives "abcs1", encrypted with the public key from BaseData.
        String payFingerPrint = RSA.encode(BaseData.getPK(), modifiedCpr + ControllerRouter.getTopBus().sessionId);
        // When the parent consumes the encrypted value itself, no request body is built or sent.
        if (handleInputCompleted(payFingerPrint)) {
            return;
        }
        LogicUtil.jsonPut(challengeInfo, "payFingerPrint", payFingerPrint);
        LogicUtil.jsonPut(postData, "challengeInfo", challengeInfo);
        LogicUtil.jsonPut(postData, "encryptType", "RSA2");

        onVerifyRisk(postData);
    }


    @Override
    public void onDestroy() {
        cancelFingerPrint();
        super.onDestroy();
    }

    /**
     * The helper is used without a null check here, so this relies on onCreateView having created
     * it.
     */
    protected void useShortPwdVerfiy() {
        LogicUtil.showFragmentInActivity(RiskShortPwdFragment.newInstance(), getActivity());
        fingerPrintHelper.stopAuthenticate();
    }

    @Override
    public void onAuthenticationFail(boolean isStop, FingerPrintHelper.ErrorInfo errorInfo) {
        // Failures that do not stop authentication are ignored, and only a final stop falls back
        // to the password.
        if (isStop) {
            useShortPwdVerfiy();
        }
    }


    @Override
    public MockDialogFragmentLayout onCreateView(LayoutInflater inflater,
                                                 ViewGroup container, Bundle savedInstanceState) {
        View root = inflater.inflate(R.layout.epaysdk_frag_risk_fingerprint, null);
        FragmentTitleBar ftb = root.findViewById(R.id.ftb);
        setupTitleBarAction(ftb);
        bntSwitchPwd = root.findViewById(R.id.bntSwitchPwd);
        bntSwitchPwd.setOnClickListener(this);

        fingerPrintHelper = new FingerPrintHelper(getActivity().getApplicationContext());


        fingerPrintHelper.setPurpose(2);
        fingerPrintHelper.setCallback(this);
        boolean hasSuccess = fingerPrintHelper.authenticate();
        // Fall back to the short password when fingerprint authentication cannot start
        if (!hasSuccess) {
            useShortPwdVerfiy();
            // Without a view, the short-password fragment shown above takes over the flow.
            return null;
        }

        MockDialogFragmentLayout dialogLayout = new MockDialogFragmentLayout(getActivity(), root);
        adjustFPLayout(dialogLayout);
        return dialogLayout;
    }


    public static RiskFpFragment newInstance() {
        RiskFpFragment fragment = new RiskFpFragment();
        return fragment;
    }


    @Override
    public void onClick(View v) {
        // Only the switch button registers this listener, so every click means switching to the
        // password.
        useShortPwdVerfiy();
    }
}
