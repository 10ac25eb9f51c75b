/*
 * A screen where the user enters a phone number and an SMS code to bind a new phone. bindViews
 * wires up the views and loads the default country code. Typing refreshes phoneNum and the confirm
 * button's state, and the get-code button asks BindPhoneController for a code. Replies come back
 * as BindPhoneEvent on the main thread: code 26 is the verify-code reply and code 27 the bind
 * reply. The countdown runs through smsDeadline and message 1: handleMessage2 recomputes the
 * remaining seconds and reposts itself every 500 ms until it reaches zero. The country picker
 * (request 1) returns area_code and area_name through onActivityResult.
 */
package com.netease.ccgroomsdk.activity.bindphone.fragment;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Message;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;

import com.netease.cc.utils.JsonModel;
import com.netease.cc.utils.ResourceUtils;
import com.netease.cc.utils.TimeUtils;
import com.netease.cc.utils.EventBusUtils;
import com.netease.cc.utils.KeyboardVisibilityListener;
import com.netease.cc.utils.StringUtil;
import com.netease.cc.widget.CustomLoginInputView;
import com.netease.ccgroomsdk.R;
import com.netease.ccgroomsdk.activity.bindphone.event.BindPhoneEvent;
import com.netease.ccgroomsdk.activity.city.CTCodeModel;
import com.netease.ccgroomsdk.activity.city.SelectCTCodeActivity;
import com.netease.ccgroomsdk.config.AppConfig;
import com.netease.ccgroomsdk.config.UserInfoHelper;
import com.netease.ccgroomsdk.controller.bindphone.BindPhoneController;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * 绑定新手机
 */
public class BindNewPhoneFragment extends BaseBindPhoneFragment implements CustomLoginInputView.OnInputContentChangeListener {
    // UI
    CustomLoginInputView phoneInput;
    CustomLoginInputView codeInput;
    TextView getCodeButton;
    TextView confirmButton;
    TextView areaView;
    TextView codeView;
    LinearLayout codeEntrance;

    /**
     * Only chooses which success toast onBindSuccess shows.
     */
    public boolean isChangePhone; //是否是更改手机号

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.ccgroomsdk__fragment_bind_new_phone, container, false);
        // bindViews runs here, before onViewCreated registers for events, so the views exist
        // before any reply arrives.
        bindViews(view);

        return view;
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // From here on, BindPhoneEvent replies are delivered to onEvent.
        EventBusUtils.register(this);
    }

    @Override
    public void handleMessage2(Message msg) {
        // Each tick recomputes from the absolute deadline. Example: smsDeadline 1090 and now 1030
        // give 60, the button shows 60, and the tick repeats in 500 ms. Two ticks per second keep
        // the displayed second on time. At 0 or below, updateCountdownText re-enables the button
        // and the loop stops.
        if (msg.what == 1) {
            int nowIs = (int) (System.currentTimeMillis() / 1000);
            int lastTime = smsDeadline - nowIs;

            updateCountdownText(lastTime);
            if (lastTime > 0) {
                handler.sendEmptyMessageDelayed(1, 500);
            }
        }
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        if (hidden) {
            // Hides the soft keyboard whenever the fragment is hidden.
            KeyboardVisibilityListener.hideKeyboard(phoneInput.getEditText());
        }
    }

    @Override
    public void onDestroy() {
        // super.onDestroy runs first; it clears pending handler messages and cancels tasks.
        super.onDestroy();
        EventBusUtils.unregister(this);
    }

    // 网络数据回调
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(BindPhoneEvent event) {
        // 获取验证码
        if (event.code == 26) {
            // Code 26 is the verify-code request. event.local resets the countdown and selects
            // error text -1, and a reply with no data uses -2.
            if (event.local) {
                resetCountdown();
                showToastText(BindPhoneController.getVerifyCodeErrorText(-1));
            } else {
                // The countdown is reset before the result is read, so the button becomes usable
                // again. For results 0, 7 and 8, handleSmsResponse may then start a new countdown.
                resetCountdown();

                if (event.hasData()) {
                    // Results 0, 7 and 8 carry the SMS-provider and timing data; any other result
                    // only shows its error text.
                    if (event.result == 0
                            || event.result == 7
                            || event.result == 8) {
                        handleSmsResponse(event);
                    } else {
                        resetCountdown();
                        showToastText(BindPhoneController.getVerifyCodeErrorText(event.result));
                    }
                } else {
                    showToastText(BindPhoneController.getVerifyCodeErrorText(-2));
                }
            }
        }
        // 绑定手机号
        else if (event.code == 27) {
            // Code 27 is the bind reply. The loading dialog opened by confirmBind is hidden in
            // every branch before a toast is shown.
            if (event.local) {
                hideLoading();
                showToastText(BindPhoneController.getBindPhoneErrorText(-1));
            } else {
                hideLoading();

                if (event.hasData()) {
                    if (event.result == 0) {
                        // The bound number comes from the event's mobile extra, cast to String,
                        // and is stored by onBindSuccess.
                        String phoneNumber = (String) event.getExtra("mobile");
                        onBindSuccess(phoneNumber);
                    } else {
                        showToastText(BindPhoneController.getBindPhoneErrorText(event.result));
                    }
                } else {
                    showToastText(BindPhoneController.getBindPhoneErrorText(-2));
                }
            }
        }
    }

    @Override
    protected void bindViews(View view) {
        super.bindViews(view);

        phoneInput = view.findViewById(R.id.ccgroomsdk__input_phone_num);
        codeInput = view.findViewById(R.id.ccgroomsdk__input_validate_code);
        getCodeButton = view.findViewById(R.id.ccgroomsdk__txt_get_validate_code);
        confirmButton = view.findViewById(R.id.ccgroomsdk__txt_confirm);

        areaView = view.findViewById(R.id.ccgroomsdk__tv_ct_area);
        codeView = view.findViewById(R.id.ccgroomsdk__tv_ct_code);
        codeEntrance = view.findViewById(R.id.ccgroomsdk__layout_ct_code_entrance);

        confirmButton.setOnClickListener(clickListener);
        getCodeButton.setOnClickListener(clickListener);
        // This is the same view the base bindViews stores as sendMsgView; tapping it composes an
        // SMS to the provider.
        view.findViewById(R.id.ccgroomsdk__tv_send_msg).setOnClickListener(clickListener);

        phoneInput.setCustomInputContentChangeListener(this);

        // 输入验证码后按完成键即提交
        codeInput.getEditText().setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                if (actionId == EditorInfo.IME_ACTION_DONE) {
                    confirmBind();
                    return true;
                }

                return false;
            }
        });

        // This runs before the default country code is loaded below, so the first validity check
        // uses the areaCode held at that moment.
        onInputContentChanged();

        // 国家码
        String areaName = ResourceUtils.getString(R.string.ccgroomsdk__txt_china);
        // If the default code cannot be parsed, areaCode stays as it is and the name stays China.
        // An empty num falls back to 86, and an empty cnm falls back to China.
        CTCodeModel codeModel = JsonModel.parseObject(AppConfig.getDefaultCtCode(), CTCodeModel.class);
        if (codeModel != null) {
            areaCode = TextUtils.isEmpty(codeModel.num) ? "86" : codeModel.num;
            areaName = TextUtils.isEmpty(codeModel.cnm) ? ResourceUtils.getString(R.string.ccgroomsdk__txt_china) : codeModel.cnm;
        }

        areaView.setText(areaName);
        String ccCode = "+" + areaCode;
        codeView.setText(ccCode);

        codeEntrance.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (getActivity() != null) {
                    Intent intent = new Intent(getActivity(), SelectCTCodeActivity.class);
                    // Request code 1 must match the check in onActivityResult.
                    startActivityForResult(intent, 1);
                }
            }
        });
    }

    /**
     * 地区码
     */
    private String areaCode = "86";

    /**
     * 绑定手机号
     */
    private String phoneNum;

    /**
     * 点击监听合集
     */
    private View.OnClickListener clickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            int id = v.getId();
            if (id == R.id.ccgroomsdk__txt_confirm) {
                confirmBind();
            } else if (id == R.id.ccgroomsdk__txt_get_validate_code) {
                requestSmsCode();

                // The button stays disabled until a reply calls resetCountdown or the countdown
                // runs out.
                getCodeButton.setEnabled(false);
            } else if (id == R.id.ccgroomsdk__tv_send_msg) {
                // Uses the provider number and text stored from the last verify-code reply, which
                // may still be empty.
                sendSmsTo(smsPhone, smsWord);
            }
        }
    };

    /**
     * 请求验证码
     */
    private void requestSmsCode() {
        // phoneNum is the value last captured by onInputContentChanged, not read from the input
        // here.
        BindPhoneController.getInstance().requestVerifyCode(areaCode, phoneNum);

    }

    private void verifyCode() {
        String verifyCode = codeInput.getText();
        // The code is read fresh, but the number is whatever onInputContentChanged last stored.
        BindPhoneController.getInstance().requestBindPhone(areaCode, verifyCode, phoneNum);
    }

    private void resetCountdown() {
        if (handler != null) {
            // Removing pending message 1 stops the old countdown from overwriting the button text.
            handler.removeMessages(1);
        }

        if (getCodeButton != null) {
            getCodeButton.setEnabled(true);
            getCodeButton.setText(ResourceUtils.getString(R.string.ccgroomsdk__tip_login_sms_login_resend));
        }

    }

    private void updateCountdownText(int lastGetTime) {
        if (getCodeButton == null) {
            return;
        }

        // A positive remaining time keeps the button disabled and shows the wait, in minutes when
        // getByPhone is true and in seconds otherwise.
        if (lastGetTime > 0) {
            getCodeButton.setEnabled(false);

            if (getByPhone) {
                int minute = TimeUtils.formatMinutes(lastGetTime);
                getCodeButton.setText(ResourceUtils.getString(R.string.ccgroomsdk__txt_login_sms_login_deadline_minute, minute));
            } else {
                getCodeButton.setText(ResourceUtils.getString(R.string.ccgroomsdk__txt_login_sms_login_deadline, lastGetTime));
            }
        } else {
            getCodeButton.setEnabled(true);
            getCodeButton.setText(ResourceUtils.getString(R.string.ccgroomsdk__tip_login_sms_login_resend));
        }
    }

    private void confirmBind() {
        String sCode = codeInput.getText();
        boolean isValid = isValidSmsCode(sCode);
        // The request is sent before the dialog appears, and the code 27 reply hides it again.
        if (isValid) {
            verifyCode();
            showLoading();
        } else {
            showToastResId(R.string.ccgroomsdk__tip_login_sms_input_sms_code);
        }
    }

    @Override
    public void onInputContentChanged() {
        if (phoneInput == null) {
            return;
        }

        // Called on every edit and after a country change. The confirm button is enabled only
        // while the number passes this fragment's isValidPhone.
        phoneNum = phoneInput.getText();
        boolean isValid = isValidPhone(phoneNum);
        if (isValid) {
            // 按钮状态
            confirmButton.setEnabled(true);
        } else {
            // 按钮状态
            confirmButton.setEnabled(false);
        }
    }

    @Override
    protected boolean isValidPhone(String phone) {
        if (StringUtil.isEmptyOrNull(phone)) {
            return false;
        }

        // For area 86 the number needs exactly 11 characters; any other area code accepts any
        // non-empty input. Example: "12345" is valid with area 1 but invalid with area 86.
        final boolean isAnyValidPhone = !TextUtils.equals(areaCode, "86") && phone.length() > 0;
        return (phone.length() == 11 || isAnyValidPhone);
    }

    /**
     * 绑定好手机号
     */
    private void onBindSuccess(String phoneNumber) {
        // The new binding is recorded in UserInfoHelper before the toast, and then the host
        // activity is closed.
        UserInfoHelper.setRealBindPhone(true);
        UserInfoHelper.setBindPhone(phoneNumber);
        UserInfoHelper.setBindPhoneChanged(true);

        if (isChangePhone) {
            showToastResId(R.string.ccgroomsdk__tip_bind_phone_change_success_toast);
        } else {
            showToastResId(R.string.ccgroomsdk__tip_bind_phone_bind_success_toast);
        }

        if (getActivity() != null) {
            getActivity().finish();
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Only a successful result with data for request 1 is handled; cancelling the picker keeps
        // the current country.
        if (requestCode == 1 && resultCode == Activity.RESULT_OK && data != null) {
            // 设置新的地区码和码值
            areaCode = data.getStringExtra("area_code");
            String ccCode = "+" + areaCode;
            codeView.setText(ccCode);

            areaView.setText(data.getStringExtra("area_name"));

            // Validity is rechecked because the phone rule depends on areaCode; switching from 86
            // to another code can enable confirm for a short number.
            onInputContentChanged();
        }
    }
}
