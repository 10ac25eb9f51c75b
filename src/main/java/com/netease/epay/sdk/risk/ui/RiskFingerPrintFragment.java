/*
 * Runs fingerprint verification for the risk check and switches to the short-password fragment
 * when no fingerprint prompt is needed, on a failure that asks for the password dialog, on back
 * press or on the switch button. On success, the helper's challenge is joined with the top bus
 * session id, RSA-encoded with a public key fetched from the server, and passed to
 * submitChallengeInfo. Closing through the title bar dismisses the fragment and reports a user
 * abort to the risk controller. Switching to the password screen also stops fingerprint listening.
 */
package com.netease.epay.sdk.risk.ui;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;

import androidx.fragment.app.FragmentActivity;

import com.netease.epay.sdk.NetCallback;
import com.netease.epay.sdk.base.error.ErrorConstant;
import com.netease.epay.sdk.base.event.BaseEvent;
import com.netease.epay.sdk.base.model.GetPublicKey;
import com.netease.epay.sdk.base.network.HttpClient;
import com.netease.epay.sdk.base.network.NewBaseResponse;
import com.netease.epay.sdk.base.util.LogicUtil;
import com.netease.epay.sdk.base.util.RSA;
import com.netease.epay.sdk.base.util.fingerprint.FingerPrintHelper;
import com.netease.epay.sdk.base.view.FragmentTitleBar;
import com.netease.epay.sdk.controller.ControllerRouter;
import com.netease.epay.sdk.model.JsonBuilder;
import com.netease.epay.sdk.risk.R;
import com.netease.epay.sdk.risk.RiskController;

import org.json.JSONObject;

public class RiskFingerPrintFragment extends RiskBaseFragment implements View.OnClickListener, FingerPrintHelper.SimpleAuthenticationCallback {

    private Button switchPwdButton;

    private FingerPrintHelper fingerPrintHelper;

    public static RiskFingerPrintFragment newInstance() {
        return new RiskFingerPrintFragment();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.epaysdk_frag_risk_fingerprint, null);
        FragmentTitleBar titleBar = view.findViewById(R.id.ftb);
        titleBar.setCloseListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dismissAllowingStateLoss();

                // 告诉controller用户关闭了该页面
                RiskController riskController = (RiskController) ControllerRouter.getController("risk");
                if (riskController != null) {
                    riskController.deal(new BaseEvent(ErrorConstant.CUSTOM_CODE.USER_ABORT));
                }
            }
        });

        switchPwdButton = view.findViewById(R.id.bntSwitchPwd);
        switchPwdButton.setOnClickListener(this);

        fingerPrintHelper = new FingerPrintHelper(getActivity().getApplicationContext());
        fingerPrintHelper.setPurpose(2);
        fingerPrintHelper.setCallback(this);

        // When authenticate() returns false no fingerprint prompt is to be shown, so the password
        // fragment opens instead and this fragment returns no view.
        boolean needShowFingerPrintDialog = fingerPrintHelper.authenticate();
        if (!needShowFingerPrintDialog) {
            showPasswordFragment();
            return null;
        }

        return view;
    }

    @Override
    public void onDestroy() {
        // Ends any fingerprint session still running when the fragment is destroyed.
        fingerPrintHelper.stopAuthenticate();
        super.onDestroy();
    }

    @Override
    public void onClick(View v) {
        showPasswordFragment();
    }

    @Override
    public void onAuthenticationSucceeded(final String challenge) {
        // The challenge is not sent as is: a public key is requested first, and a failure response
        // is handled here by switching to password entry, with true returned to claim it.
        HttpClient.startRequest("get_ewallet_public_key.htm", new JsonBuilder().build(), false, getActivity(),
                new NetCallback<GetPublicKey>() {
                    @Override
                    public boolean parseFailureBySelf(NewBaseResponse response) {
                        showPasswordFragment();
                        return true;
                    }

                    @Override
                    public void success(FragmentActivity activity, GetPublicKey response) {
                        submitFingerPrint(activity, response);
                    }

                    public void submitFingerPrint(FragmentActivity activity, GetPublicKey getPublicKey) {
                        JSONObject requestJson = new JSONObject();

                        JSONObject challengeInfoJson = new JSONObject();
                        // The encoded plaintext is the challenge followed directly by the session
                        // id with no separator, so challenge "abc" and session "s1" give "abcs1".
                        LogicUtil.jsonPut(challengeInfoJson, "payFingerPrint",
                                RSA.encode(getPublicKey.publicKey, challenge + ControllerRouter.getTopBus().sessionId));
                        LogicUtil.jsonPut(requestJson, "challengeInfo", challengeInfoJson);

                        // The request body holds only challengeInfo.payFingerPrint.
                        RiskFingerPrintFragment.this.submitChallengeInfo(requestJson);
                    }
                });
    }

    @Override
    public void onAuthenticationFail(boolean needShowPswDialog) {
        // A failure that does not ask for the password dialog changes nothing here.
        if (needShowPswDialog) {
            showPasswordFragment();
        }
    }

    @Override
    public boolean onBackPressed() {
        // Back press switches to password entry before the base class decides whether the press is
        // consumed.
        showPasswordFragment();
        return super.onBackPressed();
    }

    private void showPasswordFragment() {
        // Authentication is stopped here, so the helper stops listening once password entry is
        // shown.
        LogicUtil.showFragmentInActivity(RiskShortPwdFragment.newInstance(), getActivity());
        fingerPrintHelper.stopAuthenticate();
    }

}
