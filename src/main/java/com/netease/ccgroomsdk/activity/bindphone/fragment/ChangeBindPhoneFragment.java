/*
 * Runs the SMS check a user must pass before changing an already bound phone number. bindViews
 * wires four clickable views to one click listener and shows the current number masked. The
 * get-code button asks BindPhoneController for SMS status; submitting sends the typed code with
 * the stored bound number. Results come back as BindPhoneEvent on the main thread through
 * EventBus: code 41 events reset the countdown and show verify-code replies, and code 42 events
 * end the loading and report success to the BindSuccessListener. Events are received between
 * registration in onViewCreated and unregistration in onDestroy.
 */
package com.netease.ccgroomsdk.activity.bindphone.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.os.Message;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.widget.TextView;

import androidx.annotation.Nullable;

import com.netease.cc.common.log.Log;
import com.netease.cc.common.ui.DialogUtils;
import com.netease.cc.utils.EventBusUtils;
import com.netease.cc.utils.PhoneIntentUtils;
import com.netease.cc.utils.ResourceUtils;
import com.netease.cc.utils.StringUtil;
import com.netease.cc.utils.TimeUtils;
import com.netease.cc.utils.dialog.EffectDialog;
import com.netease.cc.widget.CustomLoginInputView;
import com.netease.ccgroomsdk.R;
import com.netease.ccgroomsdk.activity.bindphone.event.BindPhoneEvent;
import com.netease.ccgroomsdk.activity.bindphone.guard.BindPhoneGuard;
import com.netease.ccgroomsdk.config.UserInfoHelper;
import com.netease.ccgroomsdk.controller.bindphone.BindPhoneController;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * 更换绑定手机
 */
public class ChangeBindPhoneFragment extends BaseBindPhoneFragment {

    /**
     * Shows the bound number in masked form; its text is set once, in bindViews.
     */
    TextView tipText;

    /**
     * Each content change re-runs updateSubmitState, and the keyboard DONE action submits from
     * here.
     */
    CustomLoginInputView validateCodeInput;

    /**
     * Disabled on tap and by a running countdown; re-enabled by resetCountdown or when the
     * countdown reaches zero.
     */
    TextView getCodeButton;

    TextView validateButton;

    /**
     * May be null, in which case a successful bind is not reported to anyone.
     */
    private BindSuccessListener successListener;

    /**
     * Shared by all four clickable views and dispatches on the view id.
     */
    private View.OnClickListener clickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            int id = v.getId();
            if (id == R.id.ccgroomsdk__txt_get_validate_code) {
                BindPhoneController.getInstance().requestSmsStatus();
                // Kept disabled so the request cannot be repeated until a code 41 event resets the
                // button.
                getCodeButton.setEnabled(false);
            } else if (id == R.id.ccgroomsdk__txt_validate) {
                submitBindPhone();
            } else if (id == R.id.ccgroomsdk__tv_send_msg) {
                sendSmsTo(smsPhone, smsWord);
            } else if (id == R.id.ccgroomsdk__txt_number_not_used) {
                showNumberNotUsedDialog();
            }
        }
    };

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View v = inflater.inflate(R.layout.ccgroomsdk__fragment_change_bind_phone, container, false);
        bindViews(v);
        return v;
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        EventBusUtils.register(this);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();

        EventBusUtils.unregister(this);
    }

    public void setBindSuccessListener(BindSuccessListener listener) {
        successListener = listener;
    }

    @Override
    protected void bindViews(View view) {
        super.bindViews(view);

        tipText = view.findViewById(R.id.ccgroomsdk__txt_bind_phone);
        validateCodeInput = view.findViewById(R.id.ccgroomsdk__input_validate_code);
        getCodeButton = view.findViewById(R.id.ccgroomsdk__txt_get_validate_code);
        validateButton = view.findViewById(R.id.ccgroomsdk__txt_validate);

        getCodeButton.setOnClickListener(clickListener);
        validateButton.setOnClickListener(clickListener);
        view.findViewById(R.id.ccgroomsdk__tv_send_msg).setOnClickListener(clickListener);
        view.findViewById(R.id.ccgroomsdk__txt_number_not_used).setOnClickListener(clickListener);

        // The number comes from UserInfoHelper, not from user input, and is masked before it is
        // shown.
        String phoneNumber = UserInfoHelper.getBindPhone();
        tipText.setText(ResourceUtils.getString(R.string.ccgroomsdk__tip_bind_phone_has_bind_phone_no, StringUtil.maskPhoneNumber(phoneNumber)));

        validateCodeInput.setCustomInputContentChangeListener(new CustomLoginInputView.CustomInputContentChangeListener() {
            @Override
            public void onContentChanged() {
                updateSubmitState();
            }
        });

        validateCodeInput.getEditText().setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                if (actionId == EditorInfo.IME_ACTION_DONE) {
                    submitBindPhone();
                    return true;
                } else {
                    return false;
                }
            }
        });

        // Run once at bind time so the validate button matches the input before anything is typed.
        updateSubmitState();
    }

    /**
     * Enables the validate button only while isValidSmsCode accepts the current input.
     */
    private void updateSubmitState() {
        if (isValidSmsCode(validateCodeInput.getText())) {
            validateButton.setEnabled(true);
        } else {
            validateButton.setEnabled(false);
        }
    }

    /**
     * Delivered on the main thread, so the view updates below can run directly.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(BindPhoneEvent event) {
        // Both branches reset the countdown first, so the get-code button is usable again whatever
        // the reply; a local event shows the verify-code text for -1.
        if (event.code == 41) {
            if (event.local) {
                resetCountdown();
                showToastText(BindPhoneController.getVerifyCodeErrorText(-1));
            } else {
                resetCountdown();
                // Only results 0, 7 or 8 that also carry data go to handleSmsResponse; any other
                // result, or those results without data, show the verify-code error text for that
                // result.
                if ((event.result == 0 ||
                     event.result == 7 ||
                     event.result == 8) &&
                        event.hasData()) {
                    handleSmsResponse(event);
                } else {
                    showToastText(BindPhoneController.getVerifyCodeErrorText(event.result));
                }
            }
        } else if (event.code == 42) {
            if (event.local) {
                hideLoading();
                showToastText(BindPhoneController.getBindPhoneErrorText(-1));
            } else {
                // The loading shown by submitBindPhone is hidden on a server reply as well as on a
                // local event.
                hideLoading();

                // Only result 0 counts as success; every other result shows its bind error text
                // instead.
                if (event.result == 0) {
                    if (successListener != null) {
                        successListener.onBindSuccess();
                    }
                } else {
                    showToastText(BindPhoneController.getBindPhoneErrorText(event.result));
                }
            }
        }
    }

    /**
     * Checks the code again because the keyboard DONE action can call this even while the validate
     * button is disabled. The bound number sent with the code is read from UserInfoHelper at
     * submit time.
     */
    private void submitBindPhone() {
        if (isValidSmsCode(validateCodeInput.getText())) {
            showLoading();
            String phoneNum = UserInfoHelper.getBindPhone();
            BindPhoneController.getInstance().submitVerifyCode(validateCodeInput.getText(), phoneNum);
        } else {
            showToastResId(R.string.ccgroomsdk__tip_login_sms_input_sms_code);
        }
    }

    private void showNumberNotUsedDialog() {
        // The dialog is built only while the fragment is attached to an activity; otherwise the
        // click does nothing.
        if (getActivity() != null) {
            final EffectDialog dialog = new EffectDialog(getActivity());
            DialogUtils.showNiftyDialog(dialog, null,
                            ResourceUtils.getString(R.string.ccgroomsdk__tip_bind_phone_text_number_not_used_dialog_hint),
                            ResourceUtils.getString(R.string.ccgroomsdk__txt_cancel),
                            new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                    dialog.dismiss();
                                }
                            },
                            ResourceUtils.getString(R.string.ccgroomsdk__txt_bind_phone_text_consult),
                            new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                    dialog.dismiss();
                                    // Starting the dial activity can throw, for instance when no
                                    // app handles the intent; the error is logged and
                                    // BindPhoneGuard shows the failure instead of crashing.
                                    try {
                                        Intent intent = PhoneIntentUtils.createDialIntent("95163233");
                                        getActivity().startActivity(intent);
                                    } catch (Exception e) {
                                        Log.e("bindPhone", "callPhoneNumber error : " + e.toString(), false);
                                        BindPhoneGuard.showCallPhoneError(getContext());
                                    }
                                }
                            },
                            false);
        }
    }

    /**
     * Message 1 drives the countdown: each tick recomputes the seconds left from smsDeadline, an
     * epoch time in seconds, so the display does not drift. With a deadline 60 seconds ahead it
     * shows 60, re-posts every 500 ms, and stops re-posting once the value reaches zero or below,
     * where startCountdown re-enables the button.
     */
    @Override
    public void handleMessage2(Message msg) {
        if (msg.what == 1) {
            int remainTime = smsDeadline - (int) (System.currentTimeMillis() / 1000);
            startCountdown(remainTime);
            if (remainTime > 0) {
                handler.sendEmptyMessageDelayed(1, 500);
            }
        }
    }

    /**
     * Removes pending message 1 so a running countdown loop stops. Both null checks allow a call
     * before the handler or the views exist.
     */
    private void resetCountdown() {
        if (handler != null) {
            handler.removeMessages(1);
        }

        if (getCodeButton != null) {
            getCodeButton.setEnabled(true);
            getCodeButton.setText(ResourceUtils.getString(R.string.ccgroomsdk__tip_login_sms_login_resend));
        }
    }

    /**
     * 按剩余秒数更新获取验证码按钮
     *
     * @param secound 剩余秒数
     */
    private void startCountdown(int secound) {
        // Returns early when the views are not yet bound.
        if (getCodeButton == null) {
            return;
        }
        if (secound > 0) {
            getCodeButton.setEnabled(false);
            // getByPhone selects a minute-formatted label through TimeUtils.formatMinutes;
            // otherwise the raw seconds are shown.
            if (getByPhone) {
                getCodeButton.setText(ResourceUtils.getString(R.string.ccgroomsdk__txt_login_sms_login_deadline_minute, TimeUtils.formatMinutes(secound)));

            } else {
                getCodeButton.setText(ResourceUtils.getString(R.string.ccgroomsdk__txt_login_sms_login_deadline, secound));
            }
        } else {
            getCodeButton.setEnabled(true);
            getCodeButton.setText(ResourceUtils.getString(R.string.ccgroomsdk__tip_login_sms_login_resend));
        }
    }

    /**
     * Implemented by the host to react after a code 42 event with result 0.
     */
    public interface BindSuccessListener {
        void onBindSuccess();
    }
}
