/*
 * Shows the payment-password entry screen and hands the entered password, digested, to a callback.
 * A text watcher keeps the tips link and the clean-up icon in step with whether the field is
 * empty. The done button's enabled state is bound to the field. The inherited submitPwd hook reads
 * and hashes the text, then passes it to the PlainPwdCallback created for this view. Tapping the
 * tips link routes to the reset-password flow and, on success, starts PayingActivity again.
 */
package com.netease.epay.sdk.pay.ui;

import android.os.Bundle;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.netease.epay.sdk.base.simpleimpl.SimpleTextWatcher;
import com.netease.epay.sdk.base.speed.SpeedFrameLayout;
import com.netease.epay.sdk.base.util.DigestUtil;
import com.netease.epay.sdk.base.util.EditBindButtonUtil;
import com.netease.epay.sdk.base.util.ToastUtil;
import com.netease.epay.sdk.base.view.CleanUpEditText;
import com.netease.epay.sdk.controller.ControllerCallback;
import com.netease.epay.sdk.controller.ControllerJsonBuilder;
import com.netease.epay.sdk.controller.ControllerResult;
import com.netease.epay.sdk.controller.ControllerRouter;
import com.netease.epay.sdk.pay.R;
import com.netease.epay.sdk.pay.password.PlainPwdCallback;

public class PayPwdFragment extends PayBaseFragment implements View.OnClickListener {
    private PwdCallback pwdCallback;
    private TextView tipsView;
    private CleanUpEditText pwdInput;

    public interface PwdCallback {
        void onSubmit(String pwd);
    }

    public static PayPwdFragment newInstance() {
        return new PayPwdFragment();
    }

    /**
     * When the text is empty, the tips link shows and the end-side drawable is cleared. Once a
     * character is typed, the tips hide and the clean-up icon appears. The null checks cover calls
     * made before onCreateView has bound both views.
     */
    TextWatcher textWatcher = new SimpleTextWatcher() {
        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {
            if (tipsView != null) {
                tipsView.setVisibility(TextUtils.isEmpty(s) ? View.VISIBLE : View.GONE);
            }
            if (pwdInput != null) {
                pwdInput.setCompoundDrawablesWithIntrinsicBounds(0, 0, TextUtils.isEmpty(s) ? 0 : R.drawable.epaysdk_icon_cleanup, 0);
            }
        }
    };

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.epaysdk_frag_paypwd, null);
        tf = 2;
        super.initView(view);

        pwdInput = (CleanUpEditText) view.findViewById(R.id.et_paypwd_input_pwd);
        pwdInput.addTextChangedListener(textWatcher);
        // The done button's enabled state follows the content of pwdInput through this helper.
        new EditBindButtonUtil(doneButton).addEditText(pwdInput);
        tipsView = (TextView) view.findViewById(R.id.tvTips);
        tipsView.setOnClickListener(this);
        pwdCallback = new PlainPwdCallback(this);
        return SpeedFrameLayout.wrapper(getActivity().getClass().getSimpleName(), view);
    }


    @Override
    public void onClick(View v) {
        super.onClick(v);
        if (v.getId() == R.id.tvTips) {
            // Starts the reset-password controller with the JSON built here. Only a successful
            // result restarts PayingActivity; any other result leaves the screen as it is.
            ControllerRouter.route("resetPwd", getActivity(), ControllerJsonBuilder.getResetPwdJson(false, 1), new ControllerCallback() {
                @Override
                public void dealResult(ControllerResult result) {
                    if(result.isSuccess) {
                        PayingActivity.start(getActivity());
                    }
                }
            });
        }
    }

    @Override
    protected void submitPwd() {
        String payPwd = pwdInput.getText().toString();
        // The done button is disabled before the callback runs, so a second tap cannot submit the
        // same password again.
        getView().findViewById(R.id.btn_done).setEnabled(false);
        // Only the digest is passed on; the plain text stays in the local variable.
        payPwd = DigestUtil.getMD5(payPwd);
        if (pwdCallback != null) {
            pwdCallback.onSubmit(payPwd);
        } else {
            ToastUtil.show(getActivity(), "出错了");
        }
    }

    @Override
    public void clearInput(Boolean delCUKey) {
        super.clearInput(delCUKey);
        // Emptying the field fires the text watcher, which shows the tips link again and removes
        // the clean-up icon.
        pwdInput.setText("");
    }
}
