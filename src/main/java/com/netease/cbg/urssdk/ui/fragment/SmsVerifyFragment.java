/*
 * Shows an SMS verification screen using the mobile number, SMS target number and SMS body passed
 * in the fragment arguments. The body and target are shown in the link color, and tapping the
 * target copies it to the clipboard. Pressing the confirm button disables it, asks UrsSmsHelper to
 * verify the SMS login, and starts a 30-second countdown that reposts itself on the main handler
 * about once a second. The countdownTask field holds the latest posted tick, so the API callback
 * and onDestroy can cancel the countdown. On success with a URSAccount, the account is stored in a
 * static field of UrsMobileLoginCheckFragment and the activity finishes with RESULT_OK.
 */
package com.netease.cbg.urssdk.ui.fragment;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.SystemClock;
import android.text.SpannableString;
import android.text.SpannableStringBuilder;
import android.text.style.ForegroundColorSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.content.ContextCompat;

import com.netease.cbg.urssdk.R;
import com.netease.cbg.urssdk.UrsSmsHelper;
import com.netease.cbgbase.util.HandlerUtil;
import com.netease.cbgbase.utils.PrefsUtil;
import com.netease.cbgbase.utils.ToastUtil2;
import com.netease.loginapi.expose.URSAPI;
import com.netease.loginapi.expose.URSAPICallback;
import com.netease.loginapi.expose.vo.URSAccount;

public class SmsVerifyFragment extends UrsBaseFragment {
    /**
     * Latest countdown tick posted to the main handler. Each startCountdown call replaces it, and
     * it is not cleared after it runs or is removed.
     */
    private Runnable countdownTask;

    private void copySmsTo(String smsTo, View v) {
        // Stores the target number on the clipboard under the label smsTo, then confirms with a
        // toast. The clicked view is not used.
        PrefsUtil.copyToClipboard(requireContext(), "smsTo", smsTo);
        ToastUtil2.show(requireContext(), "已复制到剪切板");
    }

    private void onSendClick(TextView button, String mobile, URSAPICallback callback, View v) {
        // Disabled so repeated taps cannot send another verification while one is pending. It is
        // enabled again by the callback or when the countdown ends.
        button.setEnabled(false);
        UrsSmsHelper.verifySmsLogin(mobile, callback);
        // The start time is read once here and passed unchanged to every tick. Each tick therefore
        // measures real elapsed time from this press rather than counting ticks, so a late post
        // does not stretch the countdown.
        startCountdown(button, SystemClock.elapsedRealtime(), 30);
    }

    private void stopCountdown() {
        // Only the pending runnable needs removing: each tick stores its successor in
        // countdownTask before posting it, so removing the latest one ends the chain. The field is
        // null before the first send.
        if (countdownTask != null) {
            HandlerUtil.getMainHandler().removeCallbacks(countdownTask);
        }
    }

    /**
     * Updates the button text and posts one tick a second later. The tick either calls this method
     * again with the same start time or, once the whole elapsed seconds reach countDownSecond,
     * shows a toast and re-enables the button. With 30 seconds, a tick at 29.4 s gives 29 < 30 and
     * reschedules; the next, at about 30.4 s, gives 30 and ends the countdown.
     */
    public void startCountdown(TextView button, long lastTime, int countDownSecond) {
        String format = String.format("", countDownSecond - ((SystemClock.elapsedRealtime() - lastTime) / 1000));
        button.setText(format);
        countdownTask = () -> {
            long diff = SystemClock.elapsedRealtime() - lastTime;
            if (diff / 1000 < countDownSecond) {
                startCountdown(button, lastTime, countDownSecond);
            } else {
                ToastUtil2.show(requireContext(), "");
                button.setEnabled(true);
                button.setText("");
            }
        };
        HandlerUtil.getMainHandler().postDelayed(countdownTask, 1000);
    }

    /**
     * Returns a new SpannableString with a single foreground-color span covering every character.
     * It is used to highlight the SMS body and the target number.
     */
    public CharSequence colorText(CharSequence text, int color) {
        SpannableString ss = new SpannableString(text);
        ForegroundColorSpan span = new ForegroundColorSpan(color);
        ss.setSpan(span, 0, ss.length(), 0);
        return ss;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Removes the pending tick, so it cannot run and call requireContext after the fragment is
        // destroyed.
        stopCountdown();
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        titleBar.setTitle("");
        TextView tvMsg1 = (TextView) findViewById(R.id.tv_msg_1);
        TextView tvMsg2 = (TextView) findViewById(R.id.tv_msg_2);
        TextView button = (TextView) findViewById(R.id.btn_confirm);
        // requireArguments throws if the fragment has no arguments. Any of the three keys still
        // yields null when it is absent from the bundle.
        String mobile = requireArguments().getString("KEY_MOBILE");
        String smsTo = requireArguments().getString("KEY_SMS_TO");
        String smsBody = requireArguments().getString("KEY_SMS_BODY");

        // Each view is looked up by id and its block is skipped when the layout lacks it.
        if (tvMsg1 != null) {
            SpannableStringBuilder tips = new SpannableStringBuilder(String.format("请使用手机+86 %s\n发送短信 ", UrsSmsHelper.formatMobile(mobile)));
            tips.append(colorText(smsBody, ContextCompat.getColor(requireContext(), R.color.urs_link_color)));
            tvMsg1.setText(tips);
        }
        if (tvMsg2 != null) {
            SpannableStringBuilder tips = new SpannableStringBuilder("");
            tips.append(colorText(smsTo, ContextCompat.getColor(requireContext(), R.color.urs_link_color)));
            tvMsg2.setText(tips);
            tvMsg2.setOnClickListener(v -> copySmsTo(smsTo, v));
        }

        if (button != null) {
            // One callback is built per view creation and reused for every press of the button.
            URSAPICallback callback = new URSAPICallback() {
                @Override
                public void onError(URSAPI ursapi, int i, int i1, String s, Object o, Object o1) {
                    // A response can arrive after the fragment is detached. Returning early avoids
                    // requireContext throwing and avoids touching a dead view.
                    if (!isAdded()) {
                        return;
                    }
                    // Stops the countdown before re-enabling the button, so no pending tick fires
                    // afterwards.
                    onRequestFinished(SmsVerifyFragment.this);
                    ToastUtil2.show(requireContext(), s);
                    button.setEnabled(true);
                    button.setText("");
                }

                @Override
                public void onSuccess(URSAPI ursapi, Object o, Object o1) {
                    if (!isAdded()) {
                        return;
                    }
                    onRequestFinished(SmsVerifyFragment.this);
                    button.setEnabled(true);
                    button.setText("");
                    // Only a URSAccount payload ends the screen. Any other success payload leaves
                    // the user here with the button enabled again.
                    if (o instanceof URSAccount) {
                        URSAccount account = (URSAccount) o;
                        Intent intent = new Intent();
                        // The account is handed over through a static field; the result intent
                        // carries no extras.
                        UrsMobileLoginCheckFragment.ursAccount = account;
                        requireActivity().setResult(Activity.RESULT_OK, intent);
                        requireActivity().finish();
                    }
                }
            };
            button.setOnClickListener(v -> onSendClick(button, mobile, callback, v));
        }
    }

    /**
     * Lets the anonymous callback stop the countdown of the given fragment.
     */
    static void onRequestFinished(SmsVerifyFragment smsVerifyFragment) {
        smsVerifyFragment.stopCountdown();
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        return inflater.inflate(R.layout.urs_sms_verify, container, false);
    }
}
