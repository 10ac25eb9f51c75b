/*
 * Drives the authorization step for binding a payment account, in one of two modes chosen by
 * PayData.checkBindMobileInfo.needSmsVerify. In SMS mode the user confirms or types a mobile
 * number, requests a code through send_auth_code.htm and submits it to validate_auth_code.htm; on
 * success the verified number is written back to PayData and PayBindAccountFragment is shown. In
 * the other mode only the masked number is displayed, and the next button goes straight to
 * PayBindAccountFragment. The field verifyMobile links these steps: it holds the real number to
 * verify, is filled by prefill or a successful send, and is cleared by any edit of the account
 * field.
 */
package com.netease.epay.sdk.pay.ui;

import android.graphics.Color;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.text.method.LinkMovementMethod;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import androidx.fragment.app.FragmentActivity;

import com.netease.epay.sdk.ExitUtil;
import com.netease.epay.sdk.NetCallback;
import com.netease.epay.sdk.base.core.BaseData;
import com.netease.epay.sdk.base.datacoll.EpayDaTrackUtil;
import com.netease.epay.sdk.base.error.ErrorConstant;
import com.netease.epay.sdk.base.event.BaseEvent;
import com.netease.epay.sdk.base.model.SignAgreementInfo;
import com.netease.epay.sdk.base.network.HttpClient;
import com.netease.epay.sdk.base.network.NewBaseResponse;
import com.netease.epay.sdk.base.ui.IFullScreenDialogFragment;
import com.netease.epay.sdk.base.ui.MockDialogFragmentLayout;
import com.netease.epay.sdk.base.ui.NoSmsFragment;
import com.netease.epay.sdk.base.ui.SdkFragment;
import com.netease.epay.sdk.base.ui.TwoButtonMessageFragment;
import com.netease.epay.sdk.base.util.EditBindButtonUtil;
import com.netease.epay.sdk.base.util.LogicUtil;
import com.netease.epay.sdk.base.util.ToastUtil;
import com.netease.epay.sdk.base.view.ClearEditText;
import com.netease.epay.sdk.base.view.FragmentTitleBar;
import com.netease.epay.sdk.base.view.SendSmsButton;
import com.netease.epay.sdk.base.view.SimpleEditText;
import com.netease.epay.sdk.base.view.SmsErrorTextView;
import com.netease.epay.sdk.base_pay.PayData;
import com.netease.epay.sdk.controller.ControllerRouter;
import com.netease.epay.sdk.model.JsonBuilder;
import com.netease.epay.sdk.pay.PayController;
import com.netease.epay.sdk.pay.R;
import com.netease.epay.sdk.pay.listener.BackPressedListener;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONObject;

public class PayBindAccountAuthFragment extends SdkFragment implements IFullScreenDialogFragment, BackPressedListener {

    private TextView tvModify;
    private ClearEditText etAccount;
    private SimpleEditText etInputSms;
    private SendSmsButton sendSmsButton;
    private Button btnNext;
    private String verifyMobile;
    /**
     * Built while btnNext is still null, since field initializers run before the views exist;
     * initView later passes the real button through setButton.
     */
    private EditBindButtonUtil util = new EditBindButtonUtil(btnNext);
    /**
     * True only while the field shows the prefilled masked number that the user may replace;
     * afterTextChanged uses it to wipe the whole field on the first edit.
     */
    boolean showMobilePhone = false;

    /**
     * Turns the field back into empty manual entry. showMobilePhone is reset before setText("") so
     * the text watcher this setText fires does not call back into this method.
     */
    private void clearAccountInputView() {
        showMobilePhone = false;
        etAccount.setText("");
        etAccount.requestFocus();
        tvModify.setVisibility(View.GONE);
        etAccount.setClearIconVisible(false);
        etAccount.setShowClearIcon(true);
        verifyMobile = null;
    }

    // 退出支付
    private void exitPay() {
        // Sends a user-abort event through the registered pay controller; with no controller, the
        // fail callback is called directly with FC0000.
        PayController controller = (PayController) ControllerRouter.getController("pay");
        if (controller != null) {
            BaseEvent event = new BaseEvent(ErrorConstant.CUSTOM_CODE.USER_ABORT, getActivity());
            controller.deal(event);
        } else {
            ExitUtil.failCallback("FC0000", "用户手动退出该业务");
        }
    }

    /**
     * The title follows the mode, and the close and back buttons both abandon the whole payment.
     */
    private void initTitleBar(FragmentTitleBar ftb) {
        if (PayData.checkBindMobileInfo.needSmsVerify) {
            ftb.setTitle("换绑支付账号");
        } else {
            ftb.setTitle("授权提示");
        }
        ftb.setCloseListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                exitPay();
            }
        });
        ftb.setBackListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                exitPay();
            }
        });
    }

    private void initView(View dialog) {
        etAccount = dialog.findViewById(R.id.etAccount);
        tvModify = dialog.findViewById(R.id.tvModify);
        etInputSms = dialog.findViewById(R.id.etInputSms);
        sendSmsButton = dialog.findViewById(R.id.btnSendSms);
        btnNext = dialog.findViewById(R.id.btn_done);
        // SMS mode shows the account and code inputs and hides the plain masked-number line; the
        // else branch does the reverse.
        if (PayData.checkBindMobileInfo.needSmsVerify) {
            SmsErrorTextView tvReceivingSmsError = dialog.findViewById(R.id.tv_receiving_sms_error);
            tvReceivingSmsError.setVisibility(View.VISIBLE);
            dialog.findViewById(R.id.rlAccountContainer).setVisibility(View.VISIBLE);
            etAccount.setVisibility(View.VISIBLE);
            dialog.findViewById(R.id.rlSmsContainer).setVisibility(View.VISIBLE);
            TextView tvMaskPhone = dialog.findViewById(R.id.tv_phone_auth);
            tvMaskPhone.setVisibility(View.GONE);
            tvReceivingSmsError.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    NoSmsFragment noSmsFragment = NoSmsFragment.getInstance(getString(R.string.epaysdk_acid_no_sms_tips, BaseData.getSerivcePhone()));
                    noSmsFragment.show(getFragmentManager(), "noSmsFragment");
                }
            });

            // Registered before the automatic send below, so a prefilled number already goes
            // through sendSmsAction.
            sendSmsButton.setListener(new SendSmsButton.ISendSmsListener() {
                @Override
                public void sendSms() {
                    sendSmsAction();
                }
            });
            // With a known number, the masked form is shown, the real one is kept in verifyMobile
            // for the request, and a code is sent at once. Without one, sending stays disabled
            // until the user types a full number.
            if (!TextUtils.isEmpty(PayData.checkBindMobileInfo.mobile)) {
                verifyMobile = PayData.checkBindMobileInfo.mobile;
                etAccount.setText(PayData.checkBindMobileInfo.maskedMobile);
                setAccountInputView();
                //自动发短信
                sendSmsButton.sendSms(true);
                etInputSms.requestFocus();
                // Delayed 500 ms, unlike the account-field case, presumably to let the layout
                // settle first.
                forceShowKeyboard(etInputSms, 500L);
            } else {
                sendSmsButton.setEnabled(false);
                etAccount.requestFocus();
                forceShowKeyboard(etAccount);
            }
            // Added after the prefill setText, so prefilling does not trigger it and clear
            // verifyMobile.
            etAccount.addTextChangedListener(new TextWatcher() {
                @Override
                public void beforeTextChanged(CharSequence charSequence, int start, int count, int after) {

                }

                @Override
                public void onTextChanged(CharSequence charSequence, int start, int before, int count) {

                }

                @Override
                public void afterTextChanged(Editable editable) {
                    // Any edit of a prefilled masked number empties the field instead of changing
                    // one digit. Then the number must be sent again: verifyMobile is dropped and
                    // the cooldown reset. Example: typing "13800000000" gives length 11 and
                    // enables sending, while 10 digits keep it off.
                    if (showMobilePhone) {
                        clearAccountInputView();
                    }
                    verifyMobile = null;
                    sendSmsButton.resetColdTime();
                    sendSmsButton.setEnabled(editable.toString().length() == 11);
                }

            });
            // The helper watches both the code field and the account field for btnNext.
            util.clearEditTexts();
            util.setButton(btnNext);
            util.addEditText(etInputSms);
            util.addEditText(etAccount);
        } else {
            SmsErrorTextView tvReceivingSmsError = dialog.findViewById(R.id.tv_receiving_sms_error);
            tvReceivingSmsError.setVisibility(View.GONE);
            dialog.findViewById(R.id.rlAccountContainer).setVisibility(View.GONE);
            etAccount.setVisibility(View.GONE);
            dialog.findViewById(R.id.rlSmsContainer).setVisibility(View.GONE);
            TextView tvMaskPhone = dialog.findViewById(R.id.tv_phone_auth);
            tvMaskPhone.setVisibility(View.VISIBLE);
            if (!TextUtils.isEmpty(PayData.checkBindMobileInfo.maskedMobile)) {
                tvMaskPhone.setText(PayData.checkBindMobileInfo.maskedMobile);
            }
        }
        // Agreements become clickable link spans; LinkMovementMethod makes the spans respond to
        // taps, and the transparent highlight hides the tap flash.
        ArrayList<SignAgreementInfo> signAgreementInfos = PayData.checkBindMobileInfo.agreementInfos;
        if (signAgreementInfos != null && signAgreementInfos.size() > 0) {
            TextView tvProtocol = dialog.findViewById(R.id.tv_protocol);
            CharSequence readAndAgreeText = SignAgreementInfo.toLinkableText(getContext(), getString(R.string.epaysdk_read_and_agree), PayData.checkBindMobileInfo.agreementInfos);
            tvProtocol.setText(readAndAgreeText);
            tvProtocol.setMovementMethod(LinkMovementMethod.getInstance());
            tvProtocol.setHighlightColor(Color.TRANSPARENT);
        }
        btnNext.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The click is tracked before branching, so both modes record it.
                trackData(null, "confirmAuth", "click", null);
                if (PayData.checkBindMobileInfo.needSmsVerify) {
                    validateSmsAction();
                } else {
                    PayBindAccountFragment.showPayBindAccountFragment(getActivity());
                }
            }
        });
    }

    /**
     * A prefilled real number in verifyMobile wins over the field, which would only hold its
     * masked form; otherwise the typed text is sent.
     */
    private void sendSmsAction() {
        String mobile = verifyMobile;
        if (TextUtils.isEmpty(verifyMobile)) {
            mobile = etAccount.getText().toString();
        }
        JSONObject param = new JsonBuilder().build();
        LogicUtil.jsonPut(param, "businessType", "bindMobileAuth");
        // 控制短信类型，MOBILE_SMS--短信
        LogicUtil.jsonPut(param, "smsType", "MOBILE_SMS");
        LogicUtil.jsonPut(param, "mobile", mobile);

        // Copied to a final local so the callback records exactly the number this request was for.
        final String finalMobile = mobile;
        HttpClient.startRequest("send_auth_code.htm", param, false, getActivity(), new NetCallback<Object>() {
            @Override
            public void onUnhandledFail(FragmentActivity ctx, NewBaseResponse response) {
                super.onUnhandledFail(ctx, response);
                // 置灰的短信按钮置为可点击
                sendSmsButton.resetColdTime();
            }

            // 发送短信成功后回调
            @Override
            public void success(FragmentActivity ctx, Object response) {
                // Only a successful send sets verifyMobile, which is the number validateSmsAction
                // later submits.
                verifyMobile = finalMobile;
            }
        });
    }

    private void setAccountInputView() {
        // When changing the number is forbidden the field is just disabled. Otherwise it stays
        // editable, with its clear icon replaced by the modify link, and the first edit empties
        // it.
        if (PayData.checkBindMobileInfo.inputMobileForbidden) {
            etAccount.setEnabled(false);
        } else {
            showMobilePhone = true;
            etAccount.setEnabled(true);
            etAccount.setShowClearIcon(false);
            tvModify.setVisibility(View.VISIBLE);
            tvModify.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    clearAccountInputView();
                }
            });
            etAccount.setClearIconVisible(false);
        }
    }

    public static void showPayBindAccountAuthFragment(FragmentActivity activity) {
        PayBindAccountAuthFragment fragment = new PayBindAccountAuthFragment();
        LogicUtil.showFragmentInActivity(fragment, activity);
    }

    /**
     * An empty code stops here with a toast and makes no request. The request pairs the code with
     * verifyMobile rather than the field text.
     */
    private void validateSmsAction() {
        if (TextUtils.isEmpty(etInputSms.getText().toString())) {
            ToastUtil.show(getActivity(), getString(R.string.epaysdk_input_sms_code));
            return;
        }
        JSONObject param = new JsonBuilder().build();
        // 业务类型
        LogicUtil.jsonPut(param, "businessType", "bindMobileAuth");
        // 控制短信类型，MOBILE_SMS--短信
        LogicUtil.jsonPut(param, "smsType", "MOBILE_SMS");
        LogicUtil.jsonPut(param, "mobile", verifyMobile);
        LogicUtil.jsonPut(param, "validContent", etInputSms.getText().toString());

        HttpClient.startRequest("validate_auth_code.htm", param, false, getActivity(), new NetCallback<Object>() {

            @Override
            public boolean parseFailureBySelf(NewBaseResponse response) {
                // A null response skips the cold-time reset and the retcode check.
                if (response != null) {
                    // 支持失败重发
                    sendSmsButton.resetColdTime(response.flagAuthCodeEffective);
                }
                // The entered code is cleared on every handled failure, null response included.
                etInputSms.setText("");
                // Only retcode 069140 gets the two-button dialog, and returning true marks it
                // handled; other failures go to the default handling in super.
                if (response != null && "069140".equals(response.retcode)) {
                    TwoButtonMessageFragment twoBtnFragment = TwoButtonMessageFragment.getInstance(new TwoButtonMessageFragment.ITwoBtnFragCallback() {
                        @Override
                        public String getRight() {
                            return "重新输入";
                        }

                        @Override
                        public String getLeft() {
                            return "取消";
                        }

                        @Override
                        public void leftClick() {
                            // Cancel reports the server's retcode and retdesc as the payment
                            // result, through the controller if present, else directly.
                            PayController controller = (PayController) ControllerRouter.getController("pay");
                            if (controller != null) {
                                BaseEvent event = new BaseEvent(response.retcode, response.retdesc, getActivity());
                                controller.deal(event);
                            } else {
                                ExitUtil.failCallback(response.retcode, response.retdesc);
                            }

                        }

                        @Override
                        public void rightClick() {
                        }

                        @Override
                        public String getMsg() {
                            return response.retdesc;
                        }
                    });
                    twoBtnFragment.show(getFragmentManager(), "errorDialog");
                    trackData("noAvailableAccountWindow", null, "exposure", null);
                    return true;
                }
                return super.parseFailureBySelf(response);
            }

            // 短信校验成功后的回调
            @Override
            public void success(FragmentActivity ctx, Object response) {
                // The verified number is written to the shared PayData before moving on, so later
                // steps see it.
                PayData.checkBindMobileInfo.mobile = verifyMobile;
                PayBindAccountFragment.showPayBindAccountFragment(getActivity());
            }

        });
    }

    /**
     * A null attrs is replaced with a new map; a map passed in gets the greyGroup entry added to
     * it.
     */
    public void trackData(String page, String action, String eventType, Map<String, String> attrs) {
        Map<String, String> map = attrs;
        if (map == null) {
            map = new HashMap<>();
        }
        map.put("greyGroup", PayData.checkBindMobileInfo.getGreyGroup());
        EpayDaTrackUtil.trackEvent("bindAuth", "bindAuth", page, action, eventType, map);
    }

    @Override
    public MockDialogFragmentLayout onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflated without a parent and wrapped in MockDialogFragmentLayout. The title bar and
        // views are set up before the enter event is tracked.
        View dialog = inflater.inflate(R.layout.epaysdk_frag_pay_bind_account_auth, null);
        initTitleBar((FragmentTitleBar) dialog.findViewById(R.id.ftb));
        initView(dialog);
        trackData(null, null, "enter", null);
        // The global sub-business type is set each time this view is created.
        PayData.paySubBizType = "bindAccountPay";
        return new MockDialogFragmentLayout(getActivity(), dialog);
    }

    @Override
    public boolean handleBackPressed() {
        // Back behaves like close, cancelling the payment, and true is returned after the exit
        // starts.
        exitPay();
        return true;
    }
}
