/*
 * Shows the payment password screen: a grid password field wrapped in a MockDialogFragmentLayout,
 * plus a "forget password" link. When the grid reports a full entry, the listener records which
 * discount kind is selected, tracks a "pay" event and passes the password to the ShortPwdCallback
 * that onCreateView creates. Each keystroke and delete also appends a millisecond timestamp to
 * shared lists in PayData. The forget link routes to the "resetPwd" controller, and on success
 * PayingActivity is told about it.
 */
package com.netease.epay.sdk.pay.ui;

import android.content.res.Configuration;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.netease.epay.sdk.base.core.BaseConstants;
import com.netease.epay.sdk.base.ui.IFullScreenDialogFragment;
import com.netease.epay.sdk.base.ui.MockDialogFragmentLayout;
import com.netease.epay.sdk.base.util.ToastUtil;
import com.netease.epay.sdk.base.util.UiUtil;
import com.netease.epay.sdk.base.view.gridpwd.EpaySdkPasswordChangedListener;
import com.netease.epay.sdk.base.view.gridpwd.GridPasswordView;
import com.netease.epay.sdk.base_pay.PayConstants;
import com.netease.epay.sdk.base_pay.PayData;
import com.netease.epay.sdk.controller.ControllerCallback;
import com.netease.epay.sdk.controller.ControllerJsonBuilder;
import com.netease.epay.sdk.controller.ControllerResult;
import com.netease.epay.sdk.controller.ControllerRouter;
import com.netease.epay.sdk.pay.R;
import com.netease.epay.sdk.pay.password.ShortPwdCallback;

import java.util.HashMap;
import java.util.Map;

public class PayPasswordFragment extends PayBaseFragment implements IFullScreenDialogFragment {
    private GridPasswordView passwordView;
    private PasswordCallback passwordCallback;

    public static PayPasswordFragment newInstance() {
        PayPasswordFragment finger = new PayPasswordFragment();
        return finger;
    }

    @Override
    public MockDialogFragmentLayout onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The view is inflated with no parent and only attached to a container through the
        // MockDialogFragmentLayout returned at the end.
        View v = inflater.inflate(R.layout.epaysdk_frag_payshorty, null);
        pageType = 1;
        initView(v);
        passwordView = (GridPasswordView) v.findViewById(R.id.et_payshorty_pwd);
        passwordView.setOnPasswordChangedListener(passwordChangedListener);
        passwordView.setTag(BaseConstants.VIEW_TAG_KEY_RISK_LABEL, "pay");
        // The soft keyboard opens on its own only in portrait; in landscape the user must tap the
        // field.
        if (!UiUtil.isLandScape(getResources())) {
            passwordView.showKeyBoard();
        }
        v.findViewById(R.id.tvForgetPwd).setOnClickListener(this);
        // The callback is assigned only here, so if a full entry arrives while it is still null,
        // the listener shows an error toast instead.
        passwordCallback = new ShortPwdCallback(this);
        return new MockDialogFragmentLayout(getActivity(), v);
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        if (v.getId() == R.id.tvForgetPwd) {
            trackEvent("findPasswordButtonClicked", null);
            // The reset flow's result is acted on only when it succeeds; a failed or cancelled
            // reset leaves this screen as it is.
            ControllerRouter.route("resetPwd", getActivity(), ControllerJsonBuilder.getResetPwdJson(false, 1), new ControllerCallback() {
                @Override
                public void dealResult(ControllerResult result) {
                    if(result.isSuccess){
                        PayingActivity.onResetPwdSuccess(getActivity());
                    }
                }
            });
        }
    }

    /**
     * This field is set when the fragment is constructed, so it already exists when onCreateView
     * attaches it to the grid.
     */
    EpaySdkPasswordChangedListener passwordChangedListener = new EpaySdkPasswordChangedListener() {
        @Override
        public void onPwdChanged(boolean isFull, String pwd) {
            if (isFull) {
                PasswordCallback callback;
                // The field is read once into a local, and that local is used for both the null
                // check and the call.
                if ((callback = passwordCallback) != null) {
                    // The discount kind is chosen in a fixed order: a red paper id wins over a
                    // voucher, and a voucher wins over a promotion. If none is selected, the map
                    // still gets the key with a null value, which HashMap accepts.
                    String preferentialType = null;
                    if (PayConstants.getSelectedRedPaperId() != null) {
                        preferentialType = "hongbao";
                    } else if (PayConstants.getSelectedVoucherId() != null) {
                        preferentialType = "voucher";
                    } else if (PayConstants.getSelectedPromotionId() != null) {
                        preferentialType = "promotion";
                    }
                    Map<String, String> paramsMap = new HashMap<>();
                    paramsMap.put("preferentialType", preferentialType);
                    trackEvent("pay", paramsMap);

                    callback.onPasswordEntered(pwd);
                } else {
                    ToastUtil.show(getActivity(), "出错了");
                }
            }
        }

        @Override
        public void riskInput(boolean isDelete) {
            super.riskInput(isDelete);
            if (isDelete) {
                // Each delete or input adds the current epoch millis as a string, so these lists
                // grow by one entry per keystroke.
                PayData.pwdDelTimeStamps.add(String.valueOf(System.currentTimeMillis()));
            } else {
                PayData.pwdInputTimeStamps.add(String.valueOf(System.currentTimeMillis()));
            }
        }
    };

    /**
     * Receives the password once all digits are entered.
     */
    public interface PasswordCallback {
        void onPasswordEntered(String password);
    }

    /**
     * The isSuccess argument is ignored, so the grid is cleared whatever the outcome.
     */
    @Override
    public void clearPasswordInput(Boolean isSuccess) {
        passwordView.clearPassword();
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        // The grid is told about the rotation only after the base class has handled it. This
        // relies on onCreateView having set passwordView.
        passwordView.screenOrientationChange();
    }
}
