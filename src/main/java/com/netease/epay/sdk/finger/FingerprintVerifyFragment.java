/*
 * Shows a fingerprint verification dialog and turns its outcome into a FingerEvent for the
 * controller registered under "finger". show packs the public key and uuid into the arguments, and
 * onCreateView reads them back and starts authentication. A successful scan posts the
 * RSA-encrypted scan value plus session id to a validation endpoint. Every exit goes through quit,
 * which stops the fingerprint helper and picks one of three paths by result code: success, user
 * close, or fallback to payment password verification. helper is created in onCreateView and
 * cleared in quit.
 */
package com.netease.epay.sdk.finger;

import android.os.BaseBundle;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.fragment.app.FragmentActivity;

import com.netease.epay.sdk.NetCallback;
import com.netease.epay.sdk.base.core.BaseData;
import com.netease.epay.sdk.base.model.CustomerDataBus;
import com.netease.epay.sdk.base.network.HttpClient;
import com.netease.epay.sdk.base.network.IParamsCallback;
import com.netease.epay.sdk.base.network.NewBaseResponse;
import com.netease.epay.sdk.base.ui.IFullScreenDialogFragment;
import com.netease.epay.sdk.base.ui.MockDialogFragmentLayout;
import com.netease.epay.sdk.base.ui.SdkActivity;
import com.netease.epay.sdk.base.ui.SdkFragment;
import com.netease.epay.sdk.base.util.LogicUtil;
import com.netease.epay.sdk.base.util.RSA;
import com.netease.epay.sdk.base.util.ToastUtil;
import com.netease.epay.sdk.base.util.UIDispatcher;
import com.netease.epay.sdk.base.util.fingerprint.FingerPrintHelper;
import com.netease.epay.sdk.base.view.FragmentTitleBar;
import com.netease.epay.sdk.controller.ControllerCallback;
import com.netease.epay.sdk.controller.ControllerJsonBuilder;
import com.netease.epay.sdk.controller.ControllerResult;
import com.netease.epay.sdk.controller.ControllerRouter;
import com.netease.epay.sdk.model.JsonBuilder;
import com.netease.epay.sdk.wallet.R;

import org.json.JSONObject;

/**
 * 指纹验证弹窗
 */
public class FingerprintVerifyFragment extends SdkFragment implements FingerPrintHelper.SimpleAuthenticationCallback, IFullScreenDialogFragment {
    /**
     * Sent by the right-side text to switch to password verification; like any code other than
     * 000000 or FC0000, it takes the password fallback in quit.
     */
    private static String USER_CHANGE_VERIFY = "-1000";
    private String publicKey;
    private String uuid;
    private FingerPrintHelper helper;

    @Override
    public void onAuthenticationFail(boolean tooManyAttempts, FingerPrintHelper.ErrorInfo errorInfo) {
        // Too many attempts shows a toast and, after 200 ms on the UI thread, quits with -107,
        // which falls through to password verification; otherwise only the prompt text changes and
        // nothing quits.
        if (tooManyAttempts) {
            ToastUtil.show(getActivity(), "指纹验证次数过多，请稍后再试");
            UIDispatcher.runOnUiThread(this, new Runnable() {
                @Override
                public void run() {
                    quit("-107", "指纹相关操作失败");
                }
            }, 200);
        } else {
            TextView textView = (TextView) getView().findViewById(R.id.tvFinger);
            textView.setText("再试一次");
        }
    }

    /**
     * A failed validation is toasted and passed to quit with the server code, and true is returned
     * so the failure counts as handled here; a success quits with 000000.
     */
    private NetCallback<Object> listener = new NetCallback<Object>() {

        @Override
        public boolean parseFailureBySelf(NewBaseResponse response) {
            ToastUtil.show(getActivity(), response.retdesc);
            quit(response.retcode, response.retdesc);
            return true;
        }

        @Override
        public void success(FragmentActivity context, Object data) {
            quit("000000", null);
        }

    };

    @Override
    public void onAuthenticationSucceeded(final String value) {
        // The body comes from the "finger" controller's data bus; validContent is the RSA
        // encryption, under the key from the arguments, of the scan value joined to the bus
        // session id, e.g. value "abc" with session "s1" encrypts "abcs1".
        HttpClient.startRequest("security_validate.htm", new IParamsCallback() {
            @Override
            public JSONObject getJsonObject() {
                CustomerDataBus dataBus = ControllerRouter.getBusByCtrlKey("finger");
                JSONObject params = new JsonBuilder().bus(dataBus).build();
                JSONObject fingerprintValidItem = new JSONObject();
                LogicUtil.jsonPut(fingerprintValidItem, "validContent", RSA.encode(publicKey, value + dataBus.sessionId));
                LogicUtil.jsonPut(params, "fingerprintValidItem", fingerprintValidItem);
                LogicUtil.jsonPut(params, "encryptType", "RSA2");
                LogicUtil.jsonPut(params, "uuid", uuid);
                return params;
            }
        }, false, getActivity(), listener);
    }

    /**
     * Authentication is stopped first so the sensor is not left listening. With no "finger"
     * controller it returns early. 000000 reports success and finishes the activity; FC0000 from
     * the close button reports its code and message but leaves the activity open; any other code,
     * such as -107, -1000 or a server code, routes to verifyPwd with this uuid and finishes the
     * activity, and the password result is reported later as 000000 or its own code.
     */
    private void quit(String code, String msg) {
        //指纹取消的时候注意停止监听
        if(helper!=null)
            helper.stopAuthenticate();

        // 指纹异常处理：
        FingerController controller = (FingerController) ControllerRouter.getController("finger");
        if (controller == null)
            return;

        if ("000000".equals(code)) {
            controller.deal(new FingerEvent("000000", null));
            getActivity().finish();
        } else if ("FC0000".equals(code)) {
            controller.deal(new FingerEvent(code, msg));
        } else {
            //使用支付密码
            ControllerRouter.route("verifyPwd", getActivity(), ControllerJsonBuilder.getVerifyPwdJson(1, 3, uuid), new ControllerCallback() {
                @Override
                public void dealResult(ControllerResult res) {
                    if (res.isSuccess) {
                        controller.deal(new FingerEvent("000000", null));
                    } else {
                        controller.deal(new FingerEvent(res.code, res.msg));
                    }
                }
            });
            getActivity().finish();
        }
        helper = null;
    }

    /**
     * The arguments carry the public key from BaseData and the uuid, which onCreateView reads, so
     * the fragment should be opened through this method.
     */
    public void show(SdkActivity activity, String uuid) {
        Bundle mon = new Bundle();
        mon.putString("key", BaseData.getPK());
        mon.putString("uuid", uuid);
        setArguments(mon);
        LogicUtil.showFragmentInActivity(this, activity);
    }

    @Override
    public MockDialogFragmentLayout onCreateView(final LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.epaysdk_frag_finger_verify, null);
        BaseBundle bd = getArguments();
        // Without arguments publicKey and uuid stay null, yet they feed the RSA encryption and the
        // password fallback.
        if (bd != null) {
            publicKey = bd.getString("key");
            uuid = bd.getString("uuid");
        }
        View tv = view.findViewById(R.id.tvRightText);
        tv.setVisibility(View.VISIBLE);
        tv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // 切换为密码验证
                quit(USER_CHANGE_VERIFY, null);
            }
        });
        FragmentTitleBar titleBar = view.findViewById(R.id.ftb);
        titleBar.setCloseListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                quit("FC0000", "用户手动退出该业务");
            }
        });

        helper = new FingerPrintHelper(getActivity().getApplicationContext());
        helper.setCallback(this);
        helper.setPurpose(2);
        // If authentication cannot start, quit at once with -107, which leads to password
        // verification.
        if (!helper.authenticate()) {
            quit("-107", "指纹相关操作失败");
        }
        return new MockDialogFragmentLayout(getActivity(), view);
    }
}
