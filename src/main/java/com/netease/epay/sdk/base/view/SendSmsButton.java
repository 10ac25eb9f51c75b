package com.netease.epay.sdk.base.view;

import android.content.Context;
import android.os.CountDownTimer;
import android.os.SystemClock;
import android.util.AttributeSet;
import android.widget.TextView;

/**
 * "获取验证码": asks its listener to send a code, then counts 60 s down before it can send again.
 * isClick tells whether the last send came from the user (not an automatic first send).
 */
public class SendSmsButton extends TextView {
    private static final long COLD_TIME_MS = 60_000;

    public interface ISendSmsListener {
        void sendSms();
    }

    public boolean isClick;
    private ISendSmsListener listener;
    private CountDownTimer timer;
    private long coldEndAt;
    private boolean timerPaused;

    public SendSmsButton(Context context) {
        this(context, null);
    }

    public SendSmsButton(Context context, AttributeSet attrs) {
        super(context, attrs);
        setText("获取验证码");
        initBackground();
        initTextColor();
        setOnClickListener(v -> sendSms(true));
    }

    /** Background of the button; subclasses (e.g. the card pages' text-only button) set their own. */
    protected void initBackground() {
        if (getBackground() == null) {
            setBackgroundColor(android.graphics.Color.TRANSPARENT);
        }
    }

    /** Text colour of the button; subclasses set their own. */
    protected void initTextColor() {
        setTextColor(getResources().getColor(com.netease.epay.sdk.base.R.color.epaysdk_v3_Text_Primary));
    }

    /** Shows the seconds left of the countdown. */
    protected void updateTextContent(long millisUntilFinished) {
        setText((millisUntilFinished / 1000) + "秒后重发");
    }

    public void setListener(ISendSmsListener listener) {
        this.listener = listener;
    }

    /** Sends a code unless the countdown runs; {@code byUser} marks a tap of the user. */
    public void sendSms(boolean byUser) {
        if (isTicking()) {
            return;
        }
        isClick = byUser;
        startCountDown();
        if (listener != null) {
            listener.sendSms();
        }
    }

    private void startCountDown() {
        setEnabled(false);
        startTimer(COLD_TIME_MS);
    }

    private void startTimer(long ms) {
        coldEndAt = SystemClock.elapsedRealtime() + ms;
        timer = new CountDownTimer(ms, 1000) {
            @Override
            public void onTick(long left) {
                updateTextContent(left);
            }

            @Override
            public void onFinish() {
                timer = null;
                setText("重新获取");
                setEnabled(true);
            }
        }.start();
    }

    public boolean isTicking() {
        return timer != null;
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        if (timerPaused) {
            timerPaused = false;
            if (timer != null) {
                long left = coldEndAt - SystemClock.elapsedRealtime();
                if (left > 0) {
                    startTimer(left);
                } else {
                    resetColdTime();
                }
            }
        }
    }

    @Override
    protected void onDetachedFromWindow() {
        if (timer != null) {
            timer.cancel();
            timerPaused = true;
        }
        super.onDetachedFromWindow();
    }

    /** Stops the countdown so a new code can be asked for at once (e.g. the send failed). */
    public void resetColdTime() {
        if (timer != null) {
            timer.cancel();
            timer = null;
        }
        setText("重新获取");
        setEnabled(true);
    }

    /** After an answer: while the sent code is still valid the countdown goes on; else it stops. */
    public void resetColdTime(Boolean codeStillEffective) {
        if (codeStillEffective == null || !codeStillEffective) {
            resetColdTime();
        }
    }
}
