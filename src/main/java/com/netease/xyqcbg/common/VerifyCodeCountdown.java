/*
 * Runs the resend cooldown for a verification-code button. sendVerifyRequest posts the given
 * parameters to the URL fixed at construction and calls startCountdown only from its success
 * callback. The countdown disables the TextView, rewrites its text once per second from tipFormat,
 * and at the end restores defaultText and enables the view again. Only one timer runs at a time.
 * cancelCountdown stops the timer without restoring the text or the enabled state.
 */
package com.netease.xyqcbg.common;

import android.content.Context;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.text.Html;
import android.widget.TextView;

import com.netease.cbg.common.GameContext;
import com.netease.cbg.kylin.ThunderUtil;
import com.netease.cbg.kylin.model.Thunder;
import com.netease.cbg.util.CbgHttpUtil;
import com.netease.xyqcbg.net.ProgressNetCallback;

import org.json.JSONObject;

/**
 * 验证码倒计时管理器
 */
public class VerifyCodeCountdown {
    public static Thunder thunder;

    private Context context;
    private TextView textView;
    private String defaultText;
    private String tipFormat;
    private String requestUrl;
    private CountDownTimer timer;
    /**
     * Countdown length of 60 000 ms. onFinish sets it back to the same value, and nothing else in
     * this class changes it.
     */
    private long durationMillis = 60 * 1000l;

    public VerifyCodeCountdown(Context context, TextView textView, String defaultText, String tipFormat, String
            requestUrl) {
        this.context = context;
        this.textView = textView;
        this.defaultText = defaultText;
        this.tipFormat = tipFormat;
        this.requestUrl = requestUrl;
    }

    /**
     * 发送验证码请求
     *
     * @param gameContext 游戏上下文
     * @param params      请求参数
     */
    public void sendVerifyRequest(GameContext gameContext, Bundle params) {
        if (thunder != null) {
            Class[] argTypes = new Class[]{GameContext.class, Bundle.class};
            if (ThunderUtil.canDrop(new Object[]{gameContext, params}, argTypes, this, thunder, false, 4905)) {
                ThunderUtil.dropVoid(new Object[]{gameContext, params}, argTypes, this, thunder, false, 4905);
                return;
            }
        }
        // Only onSuccess is overridden here, so the button is disabled only after the server
        // accepts the request.
        gameContext.getApiClient().request(requestUrl, CbgHttpUtil.instance.bundleToBodyMap(params), new ProgressNetCallback(context, true) {
            public static Thunder thunder;

            @Override
            protected void onSuccess(JSONObject data) {
                if (thunder != null) {
                    Class[] argTypes = new Class[]{JSONObject.class};
                    if (ThunderUtil.canDrop(new Object[]{data}, argTypes, this, thunder, false, 4902)) {
                        ThunderUtil.dropVoid(new Object[]{data}, argTypes, this, thunder, false, 4902);
                        return;
                    }
                }
                startCountdown();
            }
        });
    }

    /**
     * 开始倒计时
     */
    public void startCountdown() {
        if (thunder != null && ThunderUtil.canDrop(new Object[0], null, this, thunder, false, 4906)) {
            ThunderUtil.dropVoid(new Object[0], null, this, thunder, false, 4906);
            return;
        }
        textView.setEnabled(false);
        // A running timer is cancelled first, so calling this twice restarts the count from the
        // full duration instead of running two timers at once.
        if (timer != null) {
            timer.cancel();
            timer = null;
        }
        // Ticks every 1000 ms until durationMillis has passed, then calls onFinish.
        timer = new CountDownTimer(durationMillis, 1000L) {
            public static Thunder thunder;

            @Override
            public void onTick(long millisUntilFinished) {
                if (thunder != null) {
                    Class[] argTypes = new Class[]{long.class};
                    if (ThunderUtil.canDrop(new Object[]{millisUntilFinished}, argTypes, this, thunder, false, 4903)) {
                        ThunderUtil.dropVoid(new Object[]{millisUntilFinished}, argTypes, this, thunder, false, 4903);
                        return;
                    }
                }
                // Whole seconds, rounded down: for example, 59 800 ms left shows 59.
                long seconds = millisUntilFinished / 1000;
                updateCountdownText(seconds);
            }

            @Override
            public void onFinish() {
                if (thunder != null && ThunderUtil.canDrop(new Object[0], null, this, thunder, false, 4904)) {
                    ThunderUtil.dropVoid(new Object[0], null, this, thunder, false, 4904);
                    return;
                }
                durationMillis = 60 * 1000l;
                textView.setText(defaultText);
                textView.setEnabled(true);
                // Clearing the field tells later startCountdown or cancelCountdown calls that no
                // timer is running.
                timer = null;
            }
        };
        timer.start();
    }

    /**
     * 更新倒计时文本显示
     *
     * @param seconds 剩余秒数
     */
    private void updateCountdownText(long seconds) {
        if (thunder != null) {
            Class[] argTypes = new Class[]{long.class};
            if (ThunderUtil.canDrop(new Object[]{seconds}, argTypes, this, thunder, false, 4907)) {
                ThunderUtil.dropVoid(new Object[]{seconds}, argTypes, this, thunder, false, 4907);
                return;
            }
        }
        // 使用 %s 作为时间占位符
        if (tipFormat != null && tipFormat.contains("%s")) {
            textView.setText(Html.fromHtml(String.format(tipFormat, seconds)));
        } else {
            // 在文案前加上剩余秒数
            textView.setText(seconds + "秒后" + tipFormat);
        }
    }

    /**
     * 停止倒计时
     */
    public void cancelCountdown() {
        if (thunder != null && ThunderUtil.canDrop(new Object[0], null, this, thunder, false, 4908)) {
            ThunderUtil.dropVoid(new Object[0], null, this, thunder, false, 4908);
            return;
        }
        // CountDownTimer.cancel does not call onFinish, so the TextView keeps its last countdown
        // text and stays disabled until startCountdown runs again.
        if (timer != null) {
            timer.cancel();
            timer = null;
        }
    }
}
