/*
 * Asks for the SMS code used when changing a bound phone. The constructor builds a non-cancelable
 * dialog with confirm and cancel buttons, finds the code input, phone label and send button, and
 * ties the button to a VerifyCodeCountdown that requests the code from the change-mobile endpoint.
 * show sends a code at once when the button is enabled and otherwise calls startCountdown, while
 * dismiss cancels the countdown first. The caller's positive listener reads the entered code
 * through getSmsCode.
 */
package com.netease.xyqcbg.dialog;

import android.content.Context;
import android.content.DialogInterface;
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
import com.netease.xyqcbg.common.VerifyCodeCountdown;

public class ChangePhoneSmsDialog extends CustomDialog {
    private Button sendCodeButton;
    private TextView phoneText;
    private EditText smsCodeInput;
    /**
     * Created in the constructor before the click listener is set, so the send button always has a
     * countdown to call.
     */
    private VerifyCodeCountdown smsCountdown = null;
    private GameContext client;

    public ChangePhoneSmsDialog(Context context, final GameContext client, android.content.DialogInterface.OnClickListener positiveClickListener) {
        super(context, new Builder(context)
                .setCancelableFlag(false)
                .setCustomView2(LayoutInflater.from(context).inflate(R.layout.dialog_change_phone_sms, null))
                .setPositiveButtonText("确定", positiveClickListener)
                .setNegativeButtonText("取消", null));
        // The custom view is taken from the builder so its child views can be found here, before
        // the dialog is shown.
        this.customView = builder.getCustomView();
        this.client = client;
        smsCodeInput = (EditText) customView.findViewById(R.id.edit_input_sms_code);
        phoneText = (TextView) customView.findViewById(R.id.tv_send_phone);
        sendCodeButton = (Button) customView.findViewById(R.id.btn_send_sms_code);
        smsCountdown = new VerifyCodeCountdown(getContext(), sendCodeButton, "获取验证码", "重新获取", "bind_phone.py?act=get_change_to_urs_mobile_code");
        sendCodeButton.setOnClickListener(new View.OnClickListener() {
            public static Thunder thunder;

            @Override
            public void onClick(View v) {
                if (thunder != null) {
                    Class[] cs = {View.class};
                    if (ThunderUtil.canDrop(new Object[]{v}, cs, this, thunder, false, 5461)) {
                        ThunderUtil.dropVoid(new Object[]{v}, cs, this, thunder, false, 5461);
                        return;
                    }
                }
                // Each tap on the send button asks the countdown to request a code for the given
                // client.
                smsCountdown.sendVerifyRequest(client, null);
            }
        });
    }

    public void setPhoneNumber(String phoneNumber) {
        if (thunder != null) {
            Class[] cs = {String.class};
            if (ThunderUtil.canDrop(new Object[]{phoneNumber}, cs, this, thunder, false, 5462)) {
                ThunderUtil.dropVoid(new Object[]{phoneNumber}, cs, this, thunder, false, 5462);
                return;
            }
        }
        // Guards against a missing label view in the layout.
        if (phoneText != null) {
            // A null or empty number hides the label instead of showing blank text.
            if (!TextUtils.isEmpty(phoneNumber)) {
                phoneText.setVisibility(View.VISIBLE);
                phoneText.setText(phoneNumber);
            } else {
                phoneText.setVisibility(View.GONE);
            }
        }
    }

    @Override
    public void show() {
        if (thunder != null && ThunderUtil.canDrop(new Object[0], null, this, thunder, false, 5463)) {
            ThunderUtil.dropVoid(new Object[0], null, this, thunder, false, 5463);
            return;
        }
        // An enabled send button is clicked in code, which runs its listener and requests a code
        // as the dialog appears; when it is disabled, startCountdown is called instead and no new
        // request is sent.
        if (sendCodeButton.isEnabled()) {
            sendCodeButton.performClick();
        } else {
            smsCountdown.startCountdown();
        }
        super.show();
    }

    @Override
    public void dismiss() {
        if (thunder != null && ThunderUtil.canDrop(new Object[0], null, this, thunder, false, 5464)) {
            ThunderUtil.dropVoid(new Object[0], null, this, thunder, false, 5464);
            return;
        }
        // The countdown is cancelled through stopCountdown before the dialog closes.
        stopCountdown();
        super.dismiss();
    }

    public String getSmsCode() {
        if (thunder != null && ThunderUtil.canDrop(new Object[0], null, this, thunder, false, 5465)) {
            return (String) ThunderUtil.drop(new Object[0], null, this, thunder, false, 5465);
        }
        // Returns the raw input, untrimmed, and an empty string when nothing was typed.
        return smsCodeInput.getEditableText().toString();
    }

    public void stopCountdown() {
        if (thunder != null && ThunderUtil.canDrop(new Object[0], null, this, thunder, false, 5466)) {
            ThunderUtil.dropVoid(new Object[0], null, this, thunder, false, 5466);
            return;
        }
        // Checked for null so stopCountdown can be called at any time.
        if (smsCountdown != null) {
            smsCountdown.cancelCountdown();
        }
    }

    public static Thunder thunder;
}
