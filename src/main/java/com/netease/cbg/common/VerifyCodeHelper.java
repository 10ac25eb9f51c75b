/*
 * Sends a verification code request and then turns a TextView into a 60-second countdown. sendCode
 * posts the given data to the configured URL behind a progress dialog. On success it shows a
 * toast, starts the countdown and notifies the listener; on error it shows the server's msg. While
 * the countdown runs the view is disabled and sending is true, and onFinish restores the default
 * text and re-enables it. Each method first offers the call to the Thunder hook.
 */
package com.netease.cbg.common;

import android.app.Activity;
import android.os.CountDownTimer;
import android.text.Html;
import android.widget.TextView;

import com.netease.cbg.kylin.ThunderUtil;
import com.netease.cbg.kylin.model.Thunder;
import com.netease.cbg.network.CbgHttpRequest;
import com.netease.cbgbase.net.HttpClient;
import com.netease.cbgbase.util.ToastUtils;
import com.netease.xyqcbg.net.ErrorInfo2;
import com.netease.xyqcbg.net.ProgressNetCallback;

import java.util.Map;

import org.json.JSONObject;

public class VerifyCodeHelper {
    public static Thunder thunder;
    private Activity activity;
    private TextView textView;
    private String defaultText;
    private String url;
    private CountDownTimer countDownTimer;
    /**
     * Only its game name is used, as the request's product.
     */
    private ProductFactory gameContext;
    private String countdownFormat;
    private OnCodeSentListener listener;
    /**
     * True from a successful send until the countdown finishes; cancelCountdown leaves it
     * unchanged.
     */
    private boolean sending;
    /**
     * When true, countdownFormat is a format string with one placeholder for the seconds, rendered
     * as HTML. Otherwise it is plain text placed after the seconds and "S后".
     */
    private boolean useHtml;

    public VerifyCodeHelper(Activity activity, TextView textView, String defaultText, String countdownFormat,String url,
                            ProductFactory gameContext) {
        this.activity = activity;
        this.textView = textView;
        this.defaultText = defaultText;
        this.gameContext = gameContext;
        this.countdownFormat = countdownFormat;
        this.url = url;
    }

    public void sendCode(Map<String, String> data) {
        if (thunder != null) {
            Class[] paramTypes = {Map.class};
            if (ThunderUtil.canDrop(new Object[]{data}, paramTypes, this, thunder, false, 2324)) {
                ThunderUtil.dropVoid(new Object[]{data}, paramTypes, this, thunder, false, 2324);
                return;
            }
        }
        // sending changes only after the server answers with success, so isSending stays false
        // while the request is in flight.
        final CbgHttpRequest request = new CbgHttpRequest(activity, url, HttpClient.Method.POST, data, new
                ProgressNetCallback(activity, "发送中...") {
                    public static Thunder thunder;

                    @Override
                    public void onSuccess(JSONObject data) {
                        if (thunder != null) {
                            Class[] paramTypes = {JSONObject.class};
                            if (ThunderUtil.canDrop(new Object[]{data}, paramTypes, this, thunder, false, 2320)) {
                                ThunderUtil.dropVoid(new Object[]{data}, paramTypes, this, thunder, false, 2320);
                                return;
                            }
                        }
                        ToastUtils.showToast(activity, "验证码发送成功");
                        startCountdown();
                        if (listener != null) {
                            listener.onCodeSent();
                        }
                    }

                    @Override
                    public void onError(ErrorInfo2 error) {
                        if (thunder != null) {
                            Class[] paramTypes = {ErrorInfo2.class};
                            if (ThunderUtil.canDrop(new Object[]{error}, paramTypes, this, thunder, false, 2321)) {
                                ThunderUtil.dropVoid(new Object[]{error}, paramTypes, this, thunder, false, 2321);
                                return;
                            }
                        }
                        // Shows the msg field of the error result; optString gives "" when the
                        // field is absent.
                        ToastUtils.showToast(activity, error.result.optString("msg"));
                    }
                });
        // gameContext must be non-null here.
        request.setProduct(gameContext.getGameName());
        request.send();
    }

    public boolean isSending() {
        return sending;
    }

    private void startCountdown() {
        if (thunder != null && ThunderUtil.canDrop(new Object[0], null, this, thunder, false, 2325)) {
            ThunderUtil.dropVoid(new Object[0], null, this, thunder, false, 2325);
            return;
        }
        sending = true;
        textView.setEnabled(false);
        // A running timer is cancelled first, so only one timer writes to the view.
        if (countDownTimer != null) {
            countDownTimer.cancel();
            countDownTimer = null;
        }
        // 60000 ms in total, with one tick every 1000 ms.
        countDownTimer = new CountDownTimer(60 * 1000, 1000) {
            public static Thunder thunder;

            @Override
            public void onTick(long millisUntilFinished) {
                if (thunder != null) {
                    Class[] paramTypes = {long.class};
                    if (ThunderUtil.canDrop(new Object[]{Long.valueOf(millisUntilFinished)}, paramTypes, this, thunder, false, 2322)) {
                        ThunderUtil.dropVoid(new Object[]{Long.valueOf(millisUntilFinished)}, paramTypes, this, thunder, false, 2322);
                        return;
                    }
                }
                // Integer division truncates, so 59999 ms shows 59. With useHtml off and
                // countdownFormat "重新发送", the view reads "59S后重新发送".
                long second = millisUntilFinished / 1000;
                if (useHtml) {
                    textView.setText(Html.fromHtml(String.format(countdownFormat, second)));
                } else {
                    textView.setText(second + "S后" + countdownFormat);
                }
            }

            @Override
            public void onFinish() {
                if (thunder != null && ThunderUtil.canDrop(new Object[0], null, this, thunder, false, 2323)) {
                    ThunderUtil.dropVoid(new Object[0], null, this, thunder, false, 2323);
                    return;
                }
                // Restores the initial label and clears the timer and the sending flag, so a new
                // code can be requested.
                textView.setText(defaultText);
                textView.setEnabled(true);
                countDownTimer = null;
                sending = false;
            }
        };
        countDownTimer.start();
    }

    public void cancelCountdown() {
        if (thunder != null && ThunderUtil.canDrop(new Object[0], null, this, thunder, false, 2326)) {
            ThunderUtil.dropVoid(new Object[0], null, this, thunder, false, 2326);
            return;
        }
        // Stops the timer without running onFinish, so the text, enabled state and sending flag
        // are left as they are.
        if (countDownTimer != null) {
            countDownTimer.cancel();
            countDownTimer = null;
        }
    }

    public interface OnCodeSentListener {
        public void onCodeSent();
    }

    public void setListener(OnCodeSentListener listener) {
        this.listener = listener;
    }

    public void setUseHtml(boolean useHtml) {
        this.useHtml = useHtml;
    }
}
