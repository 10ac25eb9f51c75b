package com.netease.epay.sdk.risk.ui;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;

import com.netease.epay.sdk.base.error.ErrorConstant;
import com.netease.epay.sdk.base.event.BaseEvent;
import com.netease.epay.sdk.base.ui.IFullScreenDialogFragment;
import com.netease.epay.sdk.base.ui.MockDialogFragmentLayout;
import com.netease.epay.sdk.base.util.DigestUtil;
import com.netease.epay.sdk.base.util.EditBindButtonUtil;
import com.netease.epay.sdk.base.util.LogicUtil;
import com.netease.epay.sdk.base.view.FragmentTitleBar;
import com.netease.epay.sdk.controller.ControllerCallback;
import com.netease.epay.sdk.controller.ControllerJsonBuilder;
import com.netease.epay.sdk.controller.ControllerResult;
import com.netease.epay.sdk.controller.ControllerRouter;
import com.netease.epay.sdk.risk.R;
import com.netease.epay.sdk.risk.RiskController;

import org.json.JSONObject;

/**
 * Full-screen risk challenge that collects the long payment password and submits its MD5 as
 * challenge info; the long-password twin of RiskShortPwdFragment.
 */
public class RiskLongPwdFragment extends RiskBaseFragment implements View.OnClickListener, IFullScreenDialogFragment {
    private EditText pwdInput;

    public static RiskLongPwdFragment newInstance() {
        return new RiskLongPwdFragment();
    }

    @Override
    public MockDialogFragmentLayout onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.epaysdk_frag_risk_long_pwd, null);
        FragmentTitleBar ftb = rootView.findViewById(R.id.ftb);
        setupTitleBarAction(ftb);
        pwdInput = rootView.findViewById(R.id.et_paypwd_input_pwd);
        View done = rootView.findViewById(R.id.btn_done);
        new EditBindButtonUtil(done).addEditText(pwdInput);
        done.setOnClickListener(this);
        rootView.findViewById(R.id.tvForgetPwd).setOnClickListener(this);
        return new MockDialogFragmentLayout(getActivity(), rootView);
    }

    /** The title bar's close leaves the check. */
    protected void setupTitleBarAction(FragmentTitleBar ftb) {
        ftb.setCloseListener(v -> {
            dismissAllowingStateLoss();
            abortRisk();
        });
    }

    /** The user left the check. */
    protected void abortRisk() {
        RiskController controller = getController();
        if (controller != null) {
            controller.deal(new BaseEvent(ErrorConstant.CUSTOM_CODE.USER_ABORT));
        }
    }

    /** The password was confirmed (as its MD5); true when it was taken. */
    public boolean handleInputCompleted(String pwd) {
        JSONObject json = new JSONObject();
        JSONObject challengeInfo = new JSONObject();
        LogicUtil.jsonPut(challengeInfo, "payPassword", pwd);
        LogicUtil.jsonPut(json, "challengeInfo", challengeInfo);
        submitChallengeInfo(json);
        return true;
    }

    @Override
    public boolean onBackPressed() {
        pwdInput.setText("");
        return super.onBackPressed();
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.btn_done) {
            handleInputCompleted(DigestUtil.getMD5(pwdInput.getText().toString()));
        } else if (v.getId() == R.id.tvForgetPwd) {
            // Whatever the reset flow returns, the input is emptied so the user enters the password
            // again.
            ControllerRouter.route("resetPwd", getActivity(), ControllerJsonBuilder.getResetPwdJson(false, 1), new ControllerCallback() {
                @Override
                public void dealResult(ControllerResult result) {
                    pwdInput.setText("");
                }
            });
        }
    }
}
