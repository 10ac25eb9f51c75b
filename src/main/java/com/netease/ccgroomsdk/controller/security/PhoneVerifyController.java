/*
 * Drives a full-screen dialog in which the user confirms a phone-bound account by typing an SMS
 * code. The controller keeps the latest SecurityInfo and builds a fresh inner view on each
 * showDialog. It forwards that view's resend and submit clicks to the VerifyResultListener. Server
 * outcomes come back through onSendCodeResponse, onSendCodeResult, showTimeoutTip and
 * enableSubmit, each of which updates the current view only if one exists. The server's resend
 * cooldown end is kept in waitUntil, so a dialog that is built again resumes the countdown instead
 * of losing it.
 */
package com.netease.ccgroomsdk.controller.security;

import android.app.Activity;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.netease.cc.common.tcp.JsonData;
import com.netease.cc.common.ui.DialogUtils;
import com.netease.cc.utils.ResourceUtils;
import com.netease.cc.utils.StringUtil;
import com.netease.cc.utils.dialog.EffectDialog;
import com.netease.ccgroomsdk.R;

import org.json.JSONObject;

public class PhoneVerifyController {
    private Activity activity;
    private VerifyResultListener listener;
    private EffectDialog dialog = null;
    private PhoneVerifyView view;
    /**
     * Absolute time in ms until which resending is blocked. It starts at construction time, so no
     * countdown is restored until a server wait_time has been applied.
     */
    private long waitUntil = System.currentTimeMillis();
    private final Handler handler = new Handler(Looper.getMainLooper());

    /**
     * Set through setSecurityInfo before showDialog. If it is still null, the number is shown
     * fully masked and the send button's local cooldown is 0.
     */
    private SecurityInfo securityInfo;

    PhoneVerifyController(Activity activity, VerifyResultListener listener) {
        this.activity = activity;
        this.listener = listener;
    }

    void release() {
        handler.removeCallbacksAndMessages(null);
        if (dialog != null) {
            dialog.dismiss();
            dialog = null;
        }
        activity = null;
    }

    /**
     * Reuses the existing dialog but always builds a new view. Tips and countdowns of an earlier
     * view are therefore not carried over, except through waitUntil.
     */
    void showDialog() {
        if (dialog == null) {
            dialog = new EffectDialog(activity);
        }
        view = new PhoneVerifyView(activity);
        view.showPhoneNumber(securityInfo);
        view.setCallback(new VerifyCallback() {
            @Override
            public void onResend() {
                if (listener != null) {
                    listener.requestCode();
                }
            }

            @Override
            public void onSubmit(String code) {
                // Submit stays disabled until enableSubmit or a failed onSendCodeResult turns it
                // back on, which prevents a second submission while a request is pending.
                if (view != null) {
                    view.setSubmitEnabled(false);
                }
                if (listener != null) {
                    listener.submitVerifyCode(code);
                }
            }
        });
        // If a server cooldown is still running, for example with waitUntil 40 s ahead, the new
        // view resumes from that end time instead of starting a fresh interval.
        if (waitUntil - System.currentTimeMillis() > 0) {
            view.scheduleCountdown(waitUntil);
        }
        EffectDialog dialog = DialogUtils.showViewDialog(this.dialog, view, "", null, true);
        // All three dialog buttons are hidden because the view supplies its own send and submit
        // controls.
        dialog.setButtonVisibilities(View.GONE, View.GONE, View.GONE);
        dialog.setSize(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
    }

    void setSecurityInfo(SecurityInfo info) {
        this.securityInfo = info;
    }

    void enableSubmit() {
        if (view != null) {
            view.setSubmitEnabled(true);
        }
    }

    void showTimeoutTip() {
        if (view != null) {
            view.showTip(ResourceUtils.getString(R.string.ccgroomsdk__txt_guess_phone_security_verify_timeout));
        }
    }

    /**
     * Receives the verification result code on the phone path. 0 closes the dialog; any other
     * value re-enables submit and shows the failure tip while the dialog stays open.
     */
    void onSendCodeResult(int code) {
        if (code != 0) {
            if (view != null) {
                view.setSubmitEnabled(true);
                view.showTip(ResourceUtils.getString(R.string.ccgroomsdk__txt_guess_phone_security_verify_sent_failure));
            }
            return;
        }
        if (dialog != null) {
            dialog.dismiss();
        }
    }

    /**
     * Maps the server's result field to a tip: 0 means sent, 7 means no phone bound, 8 means
     * cooling down, and anything else means failure. The cooldown from the data object is applied
     * in every case.
     */
    void onSendCodeResponse(JsonData data) {
        int result = data.mJsonData.optInt("result");
        switch (result) {
            case 0:
                if (view != null) {
                    view.showTip(ResourceUtils.getString(R.string.ccgroomsdk__txt_guess_phone_security_verify_sent_success));
                }
                break;
            case 7:
                if (view != null) {
                    view.showTip(ResourceUtils.getString(R.string.ccgroomsdk__txt_guess_phone_security_verify_phone_not_bind));
                }
                break;
            case 8:
                if (view != null) {
                    view.showTip(ResourceUtils.getString(R.string.ccgroomsdk__txt_guess_phone_security_verify_msg_cd));
                }
                break;
            default:
                if (view != null) {
                    view.showTip(ResourceUtils.getString(R.string.ccgroomsdk__txt_guess_phone_security_verify_sent_failure));
                }
                break;
        }
        applyWaitTime(data.optData());
    }

    /**
     * Does nothing when the response has no data object. A missing wait_time reads as 0, which
     * sets waitUntil to now and ends the countdown on its first tick. Example: wait_time 60 gives
     * waitUntil = now + 60000 ms and a 60 s button countdown.
     */
    private void applyWaitTime(JSONObject data) {
        if (data != null) {
            int waitTime = data.optInt("wait_time");
            waitUntil = System.currentTimeMillis() + waitTime * 1000;
            if (view != null) {
                view.startCountdown(waitTime);
            }
        }
    }

    interface VerifyCallback {
        void onResend();

        void onSubmit(String code);
    }

    /**
     * Inner view holding the masked number, the tip text, the code input and the send and submit
     * buttons. Its countdown and tip timers are posted on the view itself, not on the controller's
     * handler.
     */
    private class PhoneVerifyView extends LinearLayout implements View.OnClickListener {
        private TextView phoneNumView;
        private TextView sendCodeButton;
        private TextView tipsView;
        private EditText codeInput;
        private View submitButton;
        private VerifyCallback callback;

        /**
         * End time of the send-button countdown in ms, which countdownTask compares with the clock
         * on every tick.
         */
        private long countdownEnd = System.currentTimeMillis();

        public PhoneVerifyView(Context context) {
            super(context);
            initViews(context);
        }

        void setCallback(VerifyCallback callback) {
            this.callback = callback;
        }

        private void initViews(Context context) {
            inflate(context, R.layout.ccgroomsdk__layout_phone_security_verifification, this);
            tipsView = (TextView) findViewById(R.id.tv_tips);
            codeInput = (EditText) findViewById(R.id.ccgroomsdk__input_validate_code);
            phoneNumView = (TextView) findViewById(R.id.text_verify_phone_num);
            sendCodeButton = (TextView) findViewById(R.id.btn_send_code);
            if (sendCodeButton != null) {
                sendCodeButton.setOnClickListener(this);
            }
            submitButton = findViewById(R.id.btn_submit);
            if (submitButton != null) {
                submitButton.setOnClickListener(this);
            }
        }

        /**
         * Keeps the first three characters and everything from index 7, and puts four stars in
         * place of indices 3 to 6. For example, the 11-digit 13812345678 becomes 138****5678. Null
         * info, an invalid number or fewer than 7 characters yield eleven stars instead.
         */
        private String maskPhoneNumber(SecurityInfo info) {
            String number = "";
            if (info != null && StringUtil.isValidString(info.phoneNumber)) {
                number = info.phoneNumber;
            }
            if (!StringUtil.isValidString(number) || number.length() < 7) {
                return "***********";
            }
            return String.format("%s****%s", number.substring(0, 3), number.substring(7));
        }

        @Override
        public void onClick(View v) {
            if (v.getId() == R.id.btn_send_code) {
                // The local countdown starts from waitInterval before the request goes out. A
                // server wait_time arriving later replaces it through applyWaitTime.
                startCountdown(securityInfo == null ? 0 : securityInfo.waitInterval);
                if (callback != null) {
                    callback.onResend();
                }
                return;
            }
            if (v.getId() == R.id.btn_submit) {
                onSubmitClicked();
                return;
            }
        }

        private void onSubmitClicked() {
            if (codeInput != null) {
                String code = codeInput.getText().toString();
                // An empty code only shows the hint tip; nothing is sent and submit stays enabled.
                if (StringUtil.isEmptyOrNull(code)) {
                    showTip(ResourceUtils.getString(R.string.ccgroomsdk__txt_guess_phone_security_verify_hint));
                } else if (callback != null) {
                    callback.onSubmit(code);
                }
            }
        }

        void setSubmitEnabled(boolean enabled) {
            if (submitButton != null) {
                submitButton.setEnabled(enabled);
            }
        }

        void startCountdown(int seconds) {
            countdownEnd = System.currentTimeMillis() + seconds * 1000;
            scheduleCountdown(countdownEnd);
        }

        /**
         * Removing the pending task first keeps a single tick loop alive. Without it, each call
         * would add another loop and the label would update several times per second.
         */
        void scheduleCountdown(long countdownEnd) {
            this.countdownEnd = countdownEnd;
            removeCallbacks(countdownTask);
            post(countdownTask);
        }

        void showTip(String tip) {
            if (tipsView != null) {
                tipsView.setVisibility(View.VISIBLE);
                tipsView.setText(tip);
                removeCallbacks(hideTipTask);
                // Each new tip restarts the 2 s hide timer, so an earlier timer cannot hide the
                // latest tip early.
                postDelayed(hideTipTask, 2000L);
            }
        }

        void showPhoneNumber(SecurityInfo info) {
            if (phoneNumView != null) {
                String phoneNumber = maskPhoneNumber(info);
                phoneNumView.setText(ResourceUtils.getString(R.string.ccgroomsdk__txt_guess_phone_num, phoneNumber));
            }
        }


        private final Runnable hideTipTask = new Runnable() {
            @Override
            public void run() {
                if (tipsView != null) {
                    tipsView.setVisibility(View.GONE);
                }
            }
        };

        private final Runnable countdownTask = new Runnable() {
            @Override
            public void run() {
                // Remaining ms. The label shows whole seconds rounded down, so 59500 ms shows 59.
                long remain = countdownEnd - System.currentTimeMillis();
                if (remain > 0) {
                    // Re-posts itself every second while time remains. Once the end passes, the
                    // else branch re-enables the button, restores its label and stops the loop.
                    postDelayed(this, 1000L);
                    if (sendCodeButton != null) {
                        sendCodeButton.setEnabled(false);
                        String format = ResourceUtils.getString(R.string.ccgroomsdk__txt_login_sms_login_deadline, remain / 1000);
                        sendCodeButton.setText(format);
                    }
                } else {
                    if (sendCodeButton != null) {
                        sendCodeButton.setEnabled(true);
                        sendCodeButton.setText(R.string.ccgroomsdk__txt_login_phone_get_validate_code);
                    }
                }
            }
        };
    }
}
