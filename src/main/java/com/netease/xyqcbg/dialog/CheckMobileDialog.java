/*
 * A modal dialog that asks for an SMS verification code. The constructor builds it from the
 * dialog_check_mobile layout, with a confirm button that runs the caller's listener and a cancel
 * button. It also wires two actions: a link that calls LoginManager.login, and a send button whose
 * requests and countdown are handled by one VerifyCodeCountdown. Showing the dialog either sends a
 * code at once or restarts the countdown. Dismissing it cancels the countdown. Each public method
 * first checks the static thunder field, and if ThunderUtil.canDrop agrees, it hands the call to
 * ThunderUtil and skips its own body.
 */
package com.netease.xyqcbg.dialog;

import android.content.Context;
import android.content.DialogInterface;
import android.os.Bundle;
import android.text.Html;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import com.netease.cbg.R;
import com.netease.cbg.common.GameContext;
import com.netease.cbg.kylin.ThunderUtil;
import com.netease.cbg.kylin.model.Thunder;
import com.netease.cbgbase.base.CustomDialog;
import com.netease.xyqcbg.common.LoginManager;
import com.netease.xyqcbg.common.VerifyCodeCountdown;

public class CheckMobileDialog extends CustomDialog {
    /**
     * This static field is shared by every instance. When it is non-null, each method below passes
     * its arguments and its own numeric id to ThunderUtil.canDrop. On true, it returns through
     * ThunderUtil.drop or dropVoid instead of running its body.
     */
    public static Thunder thunder;
    private EditText smsCodeInput;
    private TextView tipsView;
    private TextView changeMobileLink;
    private Button sendSmsButton;

    /**
     * This one helper is created in the constructor and reused by the send button, show() and
     * stopCountdown(), so all three act on the same countdown.
     */
    private VerifyCodeCountdown smsCodeHelper = null;
    /**
     * These arguments are stored as given and passed unchanged with every send request.
     */
    private Bundle args = null;
    private GameContext pageHost;

    /**
     * 手机短信验证码校验对话框
     */
    public CheckMobileDialog(final Context context, final GameContext pageHost,
                             DialogInterface.OnClickListener listener, Bundle args) {

        super(context, new Builder(context)
                .setCancelableFlag(false)
                .setCustomView2(LayoutInflater.from(context).inflate(R.layout.dialog_check_mobile, null))
                .setPositiveButtonText("确定", listener)
                .setNegativeButtonText("取消", null)
        );
        // customView must be assigned here, before the findViewById calls below, because each
        // lookup goes through it.
        customView = builder.getCustomView();   // 使用自定义内容视图

        this.args = args;
        this.pageHost = pageHost;

        smsCodeInput = (EditText)customView.findViewById(R.id.edit_input_sms_code);
        tipsView = (TextView)customView.findViewById(R.id.tv_tips);
        changeMobileLink = (TextView) customView.findViewById(R.id.tv_click_change_mobile);
        // Html.fromHtml turns the font tag into a span, so only the linked word is drawn in red.
        changeMobileLink.setText(Html.fromHtml("如需更换手机号，请点击<font color='#e76464'>此处</font>"));
        changeMobileLink.setOnClickListener(new View.OnClickListener() {
            public static Thunder thunder;

            @Override
            public void onClick(View v) {
                if (thunder != null) {
                    Class[] cs = {View.class};
                    if (ThunderUtil.canDrop(new Object[]{v}, cs, this, thunder, false, 5473)) {
                        ThunderUtil.dropVoid(new Object[]{v}, cs, this, thunder, false, 5473);
                        return;
                    }
                }
                // The dialog is not dismissed here, so it stays open while LoginManager.login runs
                // with the dialog's context.
                LoginManager.login(context);
            }
        });
        sendSmsButton = (Button)customView.findViewById(R.id.btn_send_sms_code);
        // The helper is given the send button, the label for the first request, the label for
        // retries, and the request path; each send uses that path.
        smsCodeHelper = new VerifyCodeCountdown(context, sendSmsButton, "获取验证码", "重新获取", "mobile_service.py?act=send_price_change_sms");
        sendSmsButton.setOnClickListener(new View.OnClickListener() {
            public static Thunder thunder;

            @Override
            public void onClick(View v) {
                if (thunder != null) {
                    Class[] cs = {View.class};
                    if (ThunderUtil.canDrop(new Object[]{v}, cs, this, thunder, false, 5474)) {
                        ThunderUtil.dropVoid(new Object[]{v}, cs, this, thunder, false, 5474);
                        return;
                    }
                }
                // The outer args field is read at click time, so every send carries the bundle
                // stored by the constructor.
                smsCodeHelper.sendVerifyRequest(pageHost, CheckMobileDialog.this.args);
            }
        });
        // 不能被点击关闭
        setCancelable(false);
    }

    public void showTips(String tips){
        if (thunder != null) {
            Class[] cs = {String.class};
            if (ThunderUtil.canDrop(new Object[]{tips}, cs, this, thunder, false, 5475)) {
                ThunderUtil.dropVoid(new Object[]{tips}, cs, this, thunder, false, 5475);
                return;
            }
        }
        // A null or empty tip changes nothing, so any tip shown earlier stays on screen.
        if (tipsView!=null && !TextUtils.isEmpty(tips)){
            tipsView.setVisibility(View.VISIBLE);
            tipsView.setText(tips);
        }
    }

    @Override
    public void show() {
        if (thunder != null && ThunderUtil.canDrop(new Object[0], null, this, thunder, false, 5476)) {
            ThunderUtil.dropVoid(new Object[0], null, this, thunder, false, 5476);
            return;
        }
        // If the send button is enabled, opening the dialog requests a code through the same click
        // path a user would take. Otherwise the countdown is restarted and no new request is sent.
        if (sendSmsButton.isEnabled()) {
            // 打开时就获取验证码
            sendSmsButton.performClick();
        } else {
            smsCodeHelper.startCountdown();
        }
        // Dialog.create() builds the dialog's content without showing it, so the dialog is fully
        // set up before super.show().
        create();
        super.show();
    }

    @Override
    public void dismiss() {
        if (thunder != null && ThunderUtil.canDrop(new Object[0], null, this, thunder, false, 5477)) {
            ThunderUtil.dropVoid(new Object[0], null, this, thunder, false, 5477);
            return;
        }
        // Every dismiss that runs this body cancels the countdown before the window closes.
        stopCountdown();
        super.dismiss();
    }

    public String getInputSmsCode() {
        if (thunder != null && ThunderUtil.canDrop(new Object[0], null, this, thunder, false, 5478)) {
            return (String) ThunderUtil.drop(new Object[0], null, this, thunder, false, 5478);
        }
        // Returns the text exactly as typed, not trimmed; this is an empty string when nothing was
        // entered.
        return smsCodeInput.getEditableText().toString();
    }

    public void stopCountdown() {
        if (thunder != null && ThunderUtil.canDrop(new Object[0], null, this, thunder, false, 5479)) {
            ThunderUtil.dropVoid(new Object[0], null, this, thunder, false, 5479);
            return;
        }
        if (smsCodeHelper != null) {
            smsCodeHelper.cancelCountdown();
        }
    }
}
