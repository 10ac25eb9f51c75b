/*
 * Screen for the SMS code that the bank sends, wrapped in a MockDialogFragmentLayout so that it
 * looks like a dialog. It receives code input in etInputSms and passes the completed code to
 * clickDone, which subclasses override along with getPhone. The title bar's close button opens a
 * dialog that keeps the user here, and its right icon opens NoSmsFragment. Leaving goes through
 * onDialogBackPressed, which also finishes the host activity. Events are tracked under the
 * codeInput page.
 */
package com.netease.epay.sdk.base_card.ui;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.Nullable;
import androidx.fragment.app.FragmentActivity;

import com.netease.epay.sdk.base.core.BaseData;
import com.netease.epay.sdk.base.core.CoreData;
import com.netease.epay.sdk.base.datacoll.EpayDaTrackUtil;
import com.netease.epay.sdk.base.ui.IFullScreenDialogFragment;
import com.netease.epay.sdk.base.ui.MockDialogFragmentLayout;
import com.netease.epay.sdk.base.ui.NoSmsFragment;
import com.netease.epay.sdk.base.ui.SdkFragment;
import com.netease.epay.sdk.base.ui.TwoButtonMessageFragment;
import com.netease.epay.sdk.base.util.LogicUtil;
import com.netease.epay.sdk.base.view.ActivityTitleBar;
import com.netease.epay.sdk.base.view.SmsAuthCodeEditText;
import com.netease.epay.sdk.base_card.R;

import java.util.HashMap;
import java.util.Map;

public class AddCard3Fragment extends SdkFragment implements IFullScreenDialogFragment {

    /**
     * Constants for bundle keys and business modes. In this class only BIZ_MODE_ADDCARD is used,
     * as the mode given to NoSmsFragment.
     */
    public static final String BIZ_MODE = "AddCard3SmsActivity_biz_mode";
    public static final int BIZ_MODE_ADDCARD_PAY = 1;
    public static final int BIZ_MODE_ADDCARD = 2;  // 仅绑定卡
    public static final int BIZ_MODE_FORGET_PWD_HAS_CARD = 3;
    public static final String KEY_PAY_SCHEMA_ID = "paySchemaId";
    public static final String KEY_RESEND_SMS_JSON = "reSendSmsJsonString";

    private SmsAuthCodeEditText etInputSms;
    private ActivityTitleBar atb;

    @Nullable
    @Override
    public MockDialogFragmentLayout onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.epaysdk_actv_addcard_sms, null);
        // The inflated content is wrapped so that the fragment is shown as a mock dialog inside
        // its host activity.
        return new MockDialogFragmentLayout(getContext(), view);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        atb = view.findViewById(R.id.atb);
        atb.setTitle("验证银行预留手机号");
        atb.setCloseListener(v -> {
            trackData("topNavigationBar", "back", "click");
            onCloseClick();
        });
        atb.setRightIconClickListener(v -> {
            // getPhone returns null here, so a subclass supplies the number shown in the help
            // sheet.
            NoSmsFragment noSmsFragment = NoSmsFragment.getInstance(BIZ_MODE_ADDCARD, getPhone());
            // The sheet needs a FragmentActivity's fragment manager. In any other context the
            // click does nothing and is not tracked.
            if (getContext() instanceof FragmentActivity) {
                trackData("codeInput", "notReceived", "click");
                noSmsFragment.show(((FragmentActivity) getContext())
                        .getSupportFragmentManager(), "noSmsFragment");
                // Once the help sheet calls back, the keyboard is brought back for the code field.
                noSmsFragment.setCallback(() -> forceShowKeyboard(etInputSms));
            }
        });

        etInputSms = view.findViewById(R.id.et_input_sms);
        etInputSms.requestFocus();
        etInputSms.setOnTextInputListener(new SmsAuthCodeEditText.OnTextInputListener() {
            @Override
            public void onTextInputChanged(String val, int lastKeyPressed) {
                // Input is tracked only when lastKeyPressed is 1. onTextInputCompleted passes the
                // completed code to clickDone.
                if (lastKeyPressed == 1) {
                    trackData("codeInput", "codeInput", "input");
                }
            }

            @Override
            public void onTextInputCompleted(String val) {
                clickDone(val);
            }
        });

        forceShowKeyboard(etInputSms);

        updateViews(view);
    }

    /**
     * Opens a two-button dialog before leaving. The left button leaves through
     * onDialogBackPressed, and the right button puts the keyboard back on the code field.
     */
    private void onCloseClick(){
        LogicUtil.showFragmentKeepAll(TwoButtonMessageFragment.getInstance(new TwoButtonMessageFragment.ITwoBtnFragCallback() {
            @Override
            public String getMsg() {
                return "请耐心等待，部分银行短信发送会有延迟，1分钟后可点击重新获取。";
            }

            @Override
            public String getLeft() {
                return "重新选择银行";
            }

            @Override
            public String getRight() {
                return "继续验证";
            }

            @Override
            public String getTitle() {
                return "收不到验证码？";
            }

            @Override
            public void leftClick() {
                trackData("cancelCodeInputPop", "reSelectBank", "click");
                onDialogBackPressed();
            }

            @Override
            public void rightClick() {
                trackData("cancelCodeInputPop", "continueCodeInput", "click");
                forceShowKeyboard(etInputSms);
            }
        }), "RetainDialogFragment", getActivity());
    }

    /**
     * Empties the code field and shows the keyboard again, ready for another try.
     */
    public void clearInput() {
        etInputSms.setText("");
        forceShowKeyboard(etInputSms);
    }

    protected void clickDone(String sms) {
    }

    protected String getPhone() {
        return null;
    }

    /**
     * Returns true so that AddCardDialogActivity.onBackPressed treats back as consumed. The
     * dismissal and the finish here have already closed the screen.
     */
    @Override
    public boolean onDialogBackPressed() {
        dismissAllowingStateLoss();
        getActivity().finish();
        return true;
    }

    public void trackData(String page, String element, String action) {
        trackData(page, element, action, null);
    }

    public void trackData(String page, String element, String action, Map<String, String> params) {
        if (params == null) {
            params = new HashMap<>();
        }
        params.put("bizNo", BaseData.getBus().orderId);
        params.put("isRealName", String.valueOf((BaseData.isRealName())));
        params.put("epayBizType", CoreData.biz.getBindCardEpayBizType());
        EpayDaTrackUtil.trackEvent("cardBind", "codeInput", page, element, action, params);
    }
}
