/*
 * Runs the short-password challenge screen of the risk flow. It inflates a grid password layout
 * inside a MockDialogFragmentLayout. When the grid reports a valid entry, it digests the password
 * and passes a challengeInfo JSON to submitChallengeInfo. Closing from the title bar dismisses the
 * screen and sends a user-abort event to the "risk" controller. The forget-password link routes to
 * "resetPwd" and clears the grid when that flow returns.
 */
package com.netease.epay.sdk.risk.ui;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.netease.epay.sdk.base.error.ErrorConstant;
import com.netease.epay.sdk.base.event.BaseEvent;
import com.netease.epay.sdk.base.ui.IFullScreenDialogFragment;
import com.netease.epay.sdk.base.ui.MockDialogFragmentLayout;
import com.netease.epay.sdk.base.util.DigestUtil;
import com.netease.epay.sdk.base.util.LogicUtil;
import com.netease.epay.sdk.base.util.UiUtil;
import com.netease.epay.sdk.base.view.FragmentTitleBar;
import com.netease.epay.sdk.base.view.gridpwd.EpaySdkPasswordChangedListener;
import com.netease.epay.sdk.base.view.gridpwd.GridPasswordView;
import com.netease.epay.sdk.controller.ControllerCallback;
import com.netease.epay.sdk.controller.ControllerJsonBuilder;
import com.netease.epay.sdk.controller.ControllerResult;
import com.netease.epay.sdk.controller.ControllerRouter;
import com.netease.epay.sdk.risk.R;
import com.netease.epay.sdk.risk.RiskController;

import org.json.JSONObject;

public class RiskShortPwdFragment extends RiskBaseFragment implements View.OnClickListener, IFullScreenDialogFragment {
    /**
     * Assigned in onCreateView; back presses and the reset callback clear it, so they rely on the
     * view having been created.
     */
    private GridPasswordView passwordView;

    public static RiskShortPwdFragment newInstance() {
        return new RiskShortPwdFragment();
    }

    @Override
    public MockDialogFragmentLayout onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflated without a parent, because the view is attached through the
        // MockDialogFragmentLayout returned below.
        View rootView = inflater.inflate(R.layout.epaysdk_frag_risk_short_pwd, null);
        FragmentTitleBar ftb = rootView.findViewById(R.id.ftb);
        setupTitleBarAction(ftb);
        passwordView = rootView.findViewById(R.id.et_payshorty_pwd);
        passwordView.setOnPasswordChangedListener(passwordChangedListener);

        // The keyboard pops up at once only in portrait.
        if (!UiUtil.isLandScape(getResources())) {
            passwordView.showKeyBoard();
        }

        ((TextView) rootView.findViewById(R.id.tvForgetPwd)).setOnClickListener(this);

        return new MockDialogFragmentLayout(getActivity(), rootView);
    }

    /** The title bar's close leaves the check. */
    protected void setupTitleBarAction(FragmentTitleBar ftb) {
        ftb.setCloseListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The screen is dismissed first, and only then is USER_ABORT reported to the
                // controller.
                dismissAllowingStateLoss();
                abortRisk();
            }
        });
    }

    /** The user left the check. */
    protected void abortRisk() {
        // If no "risk" controller is registered, the lookup gives null and the abort is dropped
        // without effect.
        RiskController controller = (RiskController) ControllerRouter.getController("risk");
        if (controller != null) {
            controller.deal(new BaseEvent(ErrorConstant.CUSTOM_CODE.USER_ABORT));
        }
    }

    /** The whole short password was typed; true when it was taken. */
    public boolean handleInputCompleted(String pwd) {
        JSONObject json = new JSONObject();
        JSONObject challengeInfo = new JSONObject();
        // Only DigestUtil's encoding of the typed text, made with the top bus, goes into the JSON;
        // the plain password is not put there.
        LogicUtil.jsonPut(challengeInfo, "payShortPassword", DigestUtil.encode(pwd, ControllerRouter.getTopBus()));
        // The resulting shape is {"challengeInfo": {"payShortPassword": <digest>}}.
        LogicUtil.jsonPut(json, "challengeInfo", challengeInfo);
        submitChallengeInfo(json);
        // Returns true whatever the submission later yields.
        return true;
    }

    @Override
    public boolean onBackPressed() {
        // Typed digits are cleared whether or not the base class consumes the back press.
        passwordView.clearPassword();
        return super.onBackPressed();
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.tvForgetPwd) {
            // The callback clears the grid for every reset result, so the user types afresh on
            // return.
            ControllerRouter.route("resetPwd", getActivity(), ControllerJsonBuilder.getResetPwdJson(false, 1), new ControllerCallback() {
                @Override
                public void dealResult(ControllerResult result) {
                    passwordView.clearPassword();
                }
            });
        }
    }

    EpaySdkPasswordChangedListener passwordChangedListener = new EpaySdkPasswordChangedListener() {

        @Override
        public void onPwdChanged(boolean isValid, String newPwd) {
            // This fires on each edit. Only an entry the grid reports as valid is submitted, so
            // partial input is ignored.
            if (isValid) {
                handleInputCompleted(newPwd);
            }
        }
    };

}
