package com.netease.epay.sdk.sms;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.fragment.app.FragmentActivity;

import com.netease.epay.sdk.NetCallback;
import com.netease.epay.sdk.base.event.BaseEvent;
import com.netease.epay.sdk.base.network.HttpClient;
import com.netease.epay.sdk.base.network.NewBaseResponse;
import com.netease.epay.sdk.base.ui.SdkFragment;
import com.netease.epay.sdk.base.util.LogicUtil;
import com.netease.epay.sdk.base.util.ToastUtil;
import com.netease.epay.sdk.base.view.SendSmsButton;
import com.netease.epay.sdk.controller.ControllerRouter;
import com.netease.epay.sdk.model.JsonBuilder;
import com.netease.epay.sdk.psw.R;

import org.json.JSONObject;

import java.util.Iterator;

/**
 * The code page: the code is sent (by SMS, or by a voice call when "voice") to the phone in the
 * "mobile" argument; the code the user types is checked by the pay server ("security_validate.htm").
 */
public class SmsVerifyFragment extends SdkFragment {

    /** How the code is sent and how it is handed to the check. */
    public interface SmsVerifyView {
        void sendCode();

        String getTitle();

        void submitVerifyCode(String code);
    }

    private SmsVerifyView sender;
    private TextView titleView;
    private TextView messageView;
    private EditText codeInput;
    private SendSmsButton sendButton;

    public static SmsVerifyFragment newInstance(String mobile, String uuid, boolean voice) {
        SmsVerifyFragment fragment = new SmsVerifyFragment();
        Bundle args = new Bundle();
        args.putString("mobile", mobile);
        if (uuid != null) {
            args.putString("uuid", uuid);
        }
        args.putBoolean("voice", voice);
        fragment.setArguments(args);
        return fragment;
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        return inflater.inflate(R.layout.epaysdk_frag_sms_verify, container, false);
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        sender = getArguments() != null && getArguments().getBoolean("voice") ? new VoiceCodeSender(this) : new SmsCodeSender(this);
        titleView = view.findViewById(R.id.tv_sms_title);
        messageView = view.findViewById(R.id.tv_sms_message);
        codeInput = view.findViewById(R.id.et_input_sms);
        sendButton = view.findViewById(R.id.btn_send_sms);
        titleView.setText(sender.getTitle());
        sendButton.setListener(() -> sender.sendCode());
        Button done = view.findViewById(R.id.btn_done);
        done.setOnClickListener(v -> {
            String code = codeInput.getText().toString().trim();
            if (TextUtils.isEmpty(code)) {
                ToastUtil.show(getActivity(), "请输入验证码");
                return;
            }
            sender.submitVerifyCode(code);
        });
        sendButton.sendSms(false);
    }

    /** The answer to sending: the title and message to show; without "sent" the countdown stops. */
    public void showSendResult(String title, String message, boolean sent, boolean counting) {
        if (titleView == null) {
            return;
        }
        titleView.setText(title);
        messageView.setText(message);
        if (!sent || !counting) {
            sendButton.resetColdTime();
        }
    }

    /** The code (in params) goes to the pay server; a wrong code leaves the page open for another. */
    public void verify(JSONObject params) {
        JSONObject body = new JsonBuilder().addBizType().build();
        Iterator<String> keys = params.keys();
        while (keys.hasNext()) {
            String key = keys.next();
            LogicUtil.jsonPut(body, key, params.opt(key));
        }
        HttpClient.startRequest("security_validate.htm", body, false, getActivity(), new NetCallback<Object>() {
            @Override
            public void success(FragmentActivity activity, Object response) {
                SmsVerifyController controller = (SmsVerifyController) ControllerRouter.getController("verifySms");
                if (controller != null) {
                    controller.deal(new BaseEvent("000000", null, activity));
                }
            }

            @Override
            public boolean parseFailureBySelf(NewBaseResponse response) {
                if (codeInput != null) {
                    codeInput.setText("");
                }
                if (messageView != null && response != null) {
                    messageView.setText(response.retdesc);
                }
                return false;
            }
        });
    }
}
