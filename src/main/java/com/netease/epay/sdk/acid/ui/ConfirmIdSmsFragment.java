/*
 * A dialog-style fragment that collects an SMS code to confirm identity for the activate business
 * type. newInstance packs the phone, protect flag and button label into arguments, which
 * onCreateView reads back into fields before building the view. onViewCreated registers this
 * fragment as the send button's listener and starts an automatic send, so the
 * send_phone_auth_code.htm request in sendSms targets the stored phone. Pressing the verify button
 * posts the typed code to security_validate.htm; on success a hosting ConfirmIDActivity is told to
 * continue with realNameId and the fragment dismisses itself.
 */
package com.netease.epay.sdk.acid.ui;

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
import com.netease.epay.sdk.base.core.BaseData;
import com.netease.epay.sdk.base.core.CoreData;
import com.netease.epay.sdk.base.network.HttpClient;
import com.netease.epay.sdk.base.network.NewBaseResponse;
import com.netease.epay.sdk.base.ui.NoSmsFragment;
import com.netease.epay.sdk.base.ui.SdkFragment;
import com.netease.epay.sdk.base.util.EditBindButtonUtil;
import com.netease.epay.sdk.base.util.ExceptionUtil;
import com.netease.epay.sdk.base.util.LogicUtil;
import com.netease.epay.sdk.base.view.FragmentTitleBar;
import com.netease.epay.sdk.base.view.SendSmsButton;
import com.netease.epay.sdk.base.view.SmsErrorTextView;
import com.netease.epay.sdk.datac.DATrackUtil;
import com.netease.epay.sdk.model.JsonBuilder;
import com.netease.epay.sdk.psw.R;

import org.json.JSONObject;

public class ConfirmIdSmsFragment extends SdkFragment implements View.OnClickListener, SendSmsButton.ISendSmsListener {
    private static final String KEY_BTN_STRING = "btnString";
    private static final String KEY_PHONE = "phone";
    private static final String SMS_VER_TYPE_ACTIVATE = "activate";
    private SendSmsButton btnSendSms;
    private EditText etInputSms;
    private Button btnVerify;
    private TextView tvHint;
    private String phone;
    private String btnString;
    private boolean hadProtect;

    private SmsErrorTextView smsErrorTextView;

    public static ConfirmIdSmsFragment newInstance(String phone, boolean hadProtect, String btnString) {
        ConfirmIdSmsFragment confirmIdSmsFragment = new ConfirmIdSmsFragment();
        Bundle args = new Bundle();
        args.putString(KEY_PHONE, phone);
        args.putString(KEY_BTN_STRING, btnString);
        // This key is a literal rather than a constant, so it must match the one read in
        // onCreateView exactly or hadProtect silently reads false.
        args.putBoolean("hadProtect", hadProtect);
        confirmIdSmsFragment.setArguments(args);
        return confirmIdSmsFragment;
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.btn_done) {
            JSONObject jsonObject = new JsonBuilder().build();
            JSONObject item = new JSONObject();
            try {
                item.put("validContent", etInputSms.getText().toString());
                // Protected accounts validate through the protect SMS item, others by phone number
                if (hadProtect) {
                    jsonObject.put("protectSmsValidItem", item);
                } else {
                    item.put("phoneNo", phone);
                    jsonObject.put("phoneMsgValidItem", item);
                }
                jsonObject.put("businessType", SMS_VER_TYPE_ACTIVATE);
            } catch (Exception e) {
                // A JSON failure is only reported under EP0602; the request below is still sent
                // with whatever fields were already put.
                ExceptionUtil.handleException(e, "EP0602");
            }


            HttpClient.startRequest("security_validate.htm", jsonObject, false, getActivity(), new NetCallback<Object>() {
                @Override
                public void success(FragmentActivity fa, Object data) {
                    // Only a ConfirmIDActivity host is told to proceed; under any other host a
                    // successful check just closes the dialog.
                    if (getActivity() instanceof ConfirmIDActivity) {
                        ((ConfirmIDActivity) getActivity()).realNameId();
                    }
                    dismissAllowingStateLoss();
                }

                @Override
                public void onUnhandledFail(FragmentActivity fa, NewBaseResponse resp) {
                    super.onUnhandledFail(fa, resp);
                    // A failed check resets the send button's cooldown, passing along the
                    // response's flagAuthCodeEffective so the button can react to whether the code
                    // is still valid.
                    btnSendSms.resetColdTime(resp.flagAuthCodeEffective);
                }
            });
        } else if (v == smsErrorTextView) {
            // Tapping the SMS error text opens a help dialog whose message includes the service
            // phone number from BaseData.
            NoSmsFragment
                    .getInstance(getString(R.string.epaysdk_acid_no_sms_tips, BaseData.getSerivcePhone()))
                    .show(getFragmentManager(), "noSmsFragment");
        }
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // Inflated with a null parent, so the layout root's own layout params are not applied
        // against a container.
        View rootView = inflater.inflate(R.layout.epaysdk_frag_conf_id_sms, null);

        Bundle bundle = getArguments();
        // Without arguments phone and btnString stay null and hadProtect stays false, so the hint
        // and requests would carry a null phone.
        if (bundle != null) {
            phone = bundle.getString(KEY_PHONE);
            btnString = bundle.getString(KEY_BTN_STRING);
            hadProtect = bundle.getBoolean("hadProtect");
        }

        smsErrorTextView = rootView.findViewById(R.id.tv_receiving_sms_error);
        etInputSms = rootView.findViewById(R.id.et_input_sms);
        btnSendSms = rootView.findViewById(R.id.btn_send_sms);
        tvHint = rootView.findViewById(R.id.tv_hint);
        tvHint.setVisibility(View.VISIBLE);
        btnVerify = rootView.findViewById(R.id.btn_done);
        btnVerify.setOnClickListener(this);
        // An empty or missing label falls back to the default next-step text.
        if (!TextUtils.isEmpty(btnString)) {
            btnVerify.setText(btnString);
        } else {
            btnVerify.setText("下一步");
        }
        return rootView;
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        FragmentTitleBar titleBar = view.findViewById(R.id.ftb);
        titleBar.setCloseListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismissAllowingStateLoss();
            }
        });
        smsErrorTextView.setOnClickListener(this);
        // The hint shows the phone through formatPhoneNumber rather than the raw argument value.
        tvHint.setText("短信验证码已发至：" + LogicUtil.formatPhoneNumber(phone));
        btnSendSms.setListener(this);
        // The listener is registered on the line above, before this automatic send, so a send the
        // button triggers has a handler.
        btnSendSms.sendSms(false);
        // Binds the verify button to the code field through EditBindButtonUtil, set up after the
        // views and listeners exist.
        new EditBindButtonUtil(btnVerify).addEditText(etInputSms);
    }

    @Override
    public void sendSms() {
        // Records the code button click for analytics under the three-factor business names, with
        // the request value taken from CoreData.biz.
        DATrackUtil.trackEventWithBizType("getVerificationCodeButtonClicked", "threeFactor", "threeFactorCertificate", CoreData.biz.getEpayNetReqVal(false));
        JSONObject jsonObject = new JsonBuilder().build();
        LogicUtil.jsonPut(jsonObject, "phoneNo", phone);
        // Only the phone is sent; success needs no action because the button's cooldown keeps
        // running.
        HttpClient.startRequest("send_phone_auth_code.htm", jsonObject, false, getActivity(), new NetCallback<Object>() {
            @Override
            public void success(FragmentActivity fa, Object data) {
            }

            @Override
            public void onUnhandledFail(FragmentActivity fa, NewBaseResponse resp) {
                super.onUnhandledFail(fa, resp);
                // On failure the cooldown is reset with no argument, unlike the verify failure
                // path, which passes the code-validity flag.
                btnSendSms.resetColdTime();
            }
        });
    }

}
