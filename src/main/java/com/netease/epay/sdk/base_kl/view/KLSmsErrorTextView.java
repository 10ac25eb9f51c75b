/*
 * A text view that, when tapped, shows a "cannot receive verification code" dialog chosen by the
 * type set through setNoSmsType. Type 2 is the default. Type 2, and type 1 when a modifyPhone
 * controller exists, show a one-message dialog that includes the service phone. Type 1 otherwise
 * shows a two-button dialog whose confirm button routes to modifyPhone with the phone number. Type
 * 3 shows a two-button dialog that opens a web page. The dialog is shown through the support
 * fragment manager of the hosting activity.
 */
package com.netease.epay.sdk.base_kl.view;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.ContextThemeWrapper;
import android.view.View;

import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.FragmentActivity;

import com.netease.epay.sdk.base.core.BaseData;
import com.netease.epay.sdk.base.core.SdkExitKeeper;
import com.netease.epay.sdk.base.ui.TitleMsg2BtnFragment;
import com.netease.epay.sdk.base.ui.WebViewActivity;
import com.netease.epay.sdk.base.util.LogUtil;
import com.netease.epay.sdk.base.util.LogicUtil;
import com.netease.epay.sdk.base.view.SmsErrorTextView;
import com.netease.epay.sdk.base_kl.R;
import com.netease.epay.sdk.base_kl.ui.TitleMessageFragment;
import com.netease.epay.sdk.controller.BaseController;
import com.netease.epay.sdk.controller.ControllerCallback;
import com.netease.epay.sdk.controller.ControllerResult;
import com.netease.epay.sdk.controller.ControllerRouter;

import org.json.JSONObject;

/**
 * "收不到验证码"样式文案的封装
 */
public class KLSmsErrorTextView extends SmsErrorTextView {

    private String phoneNum;
    /**
     * Starts at 2, so the plain message dialog is used until setNoSmsType says otherwise.
     */
    private int type = 2;

    public KLSmsErrorTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
        // The view is its own click listener, so every tap runs onClick below.
        setOnClickListener(this);
    }

    @Override
    public void setNoSmsType(int noSmsType) {
        type = noSmsType;
    }

    @Override
    public void setPhoneNum(String phoneNum) {
        // Stored for the modify-phone route; an empty or null value falls back to the account
        // mobile when that route runs.
        this.phoneNum = phoneNum;
    }

    @Override
    public void onClick(View view) {
        BaseController controller = ControllerRouter.getController("modifyPhone");

        DialogFragment fragment = null;
        // A controller returned by the router for "modifyPhone" is taken to mean that feature is
        // available.
        boolean canModifyPhone = controller != null;
        if (type == 2) {
            fragment = new TitleMessageFragment.Builder()
                    .setTitle(getResources().getString(R.string.klpbase_cannot_rece_verify_code))
                    .setMsg(getResources().getString(R.string.klpbase_sms_error_qp, BaseData.getSerivcePhone())).build();
        } else if (type == 1) {
            // When that controller is present, only the message dialog is built and no route is
            // offered.
            if (canModifyPhone) {
                fragment = new TitleMessageFragment.Builder()
                        .setTitle(getResources().getString(R.string.klpbase_cannot_rece_verify_code))
                        .setMsg(getResources().getString(R.string.klpbase_sms_error_epay_se, BaseData.getSerivcePhone())).build();
            } else {
                fragment = TitleMsg2BtnFragment.getInstance(new TitleMsg2BtnFragment.ITitleTwoBtnFragCallback() {
                    @Override
                    public void rightClick() {
                        JSONObject params = new JSONObject();
                        // The fallback is written back to the field, so later taps reuse it.
                        if (TextUtils.isEmpty(phoneNum)) {
                            phoneNum = BaseData.accountMobile;
                        }
                        LogicUtil.jsonPut(params, "verifyPhone", phoneNum);
                        ControllerRouter.route("modifyPhone", getContext(), params, new ControllerCallback() {
                            @Override
                            public void dealResult(ControllerResult result) {
                                // A successful route ends the current SDK business through
                                // SdkExitKeeper.callExitFailed with a user-exit message.
                                if (result.isSuccess) {
                                    SdkExitKeeper.callExitFailed("-100", "用户手动退出该业务");
                                }
                            }
                        });
                    }

                    @Override
                    public void leftClick() {
                    }

                    @Override
                    public String getMsg() {
                        return getResources().getString(R.string.klpbase_sms_error_epay_se, BaseData.getSerivcePhone());
                    }

                    @Override
                    public String getTitle() {
                        return getResources().getString(R.string.klpbase_cannot_rece_verify_code);
                    }

                    @Override
                    public String getLeft() {
                        return getResources().getString(R.string.epaysdk_cancel);
                    }

                    @Override
                    public String getRight() {
                        return getResources().getString(R.string.epaysdk_go_modify);
                    }
                });
            }
        } else if (type == 3) {
            fragment = TitleMsg2BtnFragment.getInstance(new TitleMsg2BtnFragment.ITitleTwoBtnFragCallback() {
                @Override
                public void rightClick() {
                    // Opens the page in the SDK's WebViewActivity.
                    WebViewActivity.launch(getContext(), "https://m.reg.163.com");
                }

                @Override
                public void leftClick() {
                }

                @Override
                public String getMsg() {
                    return getResources().getString(R.string.klpbase_sms_error_urs);
                }

                @Override
                public String getTitle() {
                    return getResources().getString(R.string.klpbase_cannot_rece_verify_code);
                }

                @Override
                public String getLeft() {
                    return getResources().getString(R.string.epaysdk_cancel);
                }

                @Override
                public String getRight() {
                    return getResources().getString(R.string.epaysdk_go_modify);
                }
            });
        }

        // Any type other than 1, 2 or 3 leaves fragment null, so the tap does nothing.
        if (fragment == null) {
            return;
        }

        // Both branches show the dialog under the tag noSmsFragment; a ContextThemeWrapper is
        // unwrapped to its base context, which is cast to FragmentActivity.
        if (getContext() instanceof FragmentActivity) {
            fragment.show(((FragmentActivity) getContext()).getSupportFragmentManager(), "noSmsFragment");
        } else if (getContext() instanceof ContextThemeWrapper) {
            fragment.show(((FragmentActivity) ((ContextThemeWrapper) getContext()).getBaseContext()).getSupportFragmentManager(), "noSmsFragment");
        } else {
            // Other contexts offer no fragment manager here, so the dialog is skipped and an error
            // is logged.
            LogUtil.e("SmsErrorText.getContext is not SDKActivity.");
        }
    }

}
