/*
 * Shows a dialog that explains why an SMS verification code may not have arrived, with help text
 * chosen by how the fragment was created. Either factory stores its input in the fragment
 * arguments, and onCreateView reads them back. Free text given to the content factory always wins;
 * otherwise the type, the login type reported by BaseData.getBus() and whether a "modifyPhone"
 * controller is registered pick one of the fixed texts. Some texts carry a clickable span that
 * opens a web page or routes to the "modifyPhone" controller. The confirm button closes the
 * dialog, and onDismiss then notifies the optional Callback.
 */
package com.netease.epay.sdk.base.ui;

import android.os.Bundle;
import android.text.SpannableString;
import android.text.TextUtils;
import android.text.method.LinkMovementMethod;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.Keep;
import androidx.annotation.NonNull;

import com.netease.epay.sdk.base.R;
import com.netease.epay.sdk.base.core.BaseData;
import com.netease.epay.sdk.base.core.SdkExitKeeper;
import com.netease.epay.sdk.base.core.UserCredentialsInternal;
import com.netease.epay.sdk.base.util.EpayClickableSpan;
import com.netease.epay.sdk.base.util.LogicUtil;
import com.netease.epay.sdk.base.util.UiUtil;
import com.netease.epay.sdk.controller.BaseController;
import com.netease.epay.sdk.controller.ControllerCallback;
import com.netease.epay.sdk.controller.ControllerResult;
import com.netease.epay.sdk.controller.ControllerRouter;

import org.json.JSONObject;

public class NoSmsFragment extends SdkFragment implements View.OnClickListener {

    /**
     * Values for the "type" argument; onCreateView compares against these, and any other value
     * leaves the layout's own text in place.
     */
    public static final int TYPE_EPAYSEND = 1;
    public static final int TYPE_BANKSEND = 2;
    public static final int TYPE_URSSMS = 3;
    public static final int TYPE_EPAYSEND_WITHOUT_MODFIY_PHONE = 4;
    public static final int TYPE_NEW_PHONE_NUM = 5;

    /**
     * The service phone is appended once, when the fragment instance is constructed, so a later
     * change in BaseData is not picked up by an existing instance.
     */
    private final String BANK_SEND_TEXT = "1.请确认当前是否为银行预留手机号\n2.请检查短信是否被手机安全软件拦截\n3.若预留手机已停用，请联系银行客服\n4.若您已联系银行更换手机号码，请重新绑定该银行卡再使用\n5.获取更多帮助，请拨打客服电话\n" + BaseData.getSerivcePhone();

    private final String MODIFY_RIGHT_NOW = "前往修改";
    private final String NOT_BANK_SEND_TEXT_PATTERN = "1.请检查短信是否被手机安全软件拦截\n2.若手机已停用，请至网易支付APP「我的」-「设置」-「安全设置」页面更换手机号码\n3.获取更多帮助，请拨打客服电话\n" + BaseData.getSerivcePhone();
    public static final String URSSMS_TEXT_PATTERN = "1.请确认当前是否在使用该手机号\n2.请检查短信是否被手机安全软件拦截\n3.若手机号已停用，请进入网易账号中信更换手机号，前往更换";
    private final String NOT_BANK_SEND_TEXT_PATTERN_NO_MODIFY_PHONE = "1.请检查短信是否被手机安全软件拦截\n2.若手机已停用，请%s\n3.获取更多帮助，请拨打客服电话\n" + BaseData.getSerivcePhone();

    private final String CBG_SE_MOBILE_TEXT_PATTERN = "1.请检查短信是否被手机安全软件拦截\n2.若手机已停用，请至当前藏宝阁APP-我的钱包-安全设置中修改安全手机号即可更换为最新的手机号码\n3.获取更多帮助，请拨打客服电话\n" + BaseData.getSerivcePhone();
    private final String THIRD_PARTY_SE_MOBILE_TEXT_PATTERN = "1.请检查短信是否被手机安全软件拦截\n2.若手机已停用，请至网易藏宝阁APP-我的-我的钱包-支付管理-修改安全手机号，更换为最新的手机号码\n3.获取更多帮助，请拨打客服电话\n" + BaseData.getSerivcePhone();
    private final String MARKET_SE_MOBILE_TEXT_PATTERN = "1.请检查短信是否被手机安全软件拦截\n2.若手机已停用，请至网易藏宝阁APP-游好铺-我的-我的游好铺钱包-支付管理-修改安全手机号即可更换为最新的手机号码\n3.获取更多帮助，请拨打客服电话\n" + BaseData.getSerivcePhone();
    private final String NEW_PHONE_WARMING = "1.请检查短信是否被手机安全软件拦截\n2.请确保手机未欠费\n3.若该手机号验证短信获取不到，请重新绑定手机号";
    /**
     * Read from the arguments in onCreateView, and filled from BaseData.accountMobile when the
     * "前往修改" link is tapped with it empty.
     */
    private String phoneNum;
    private Callback callback;

    /** Told when the dialog closes (e.g. so the code field takes the keyboard again). */
    public interface Callback {
        void onDismiss();
    }

    public void setCallback(Callback callback) {
        this.callback = callback;
    }

    @Override
    public void onDismiss(@NonNull android.content.DialogInterface dialog) {
        super.onDismiss(dialog);
        if (callback != null) {
            callback.onDismiss();
        }
    }

    /**
     * Arguments are used so the type and phone survive the fragment being recreated by the system.
     */
    public static NoSmsFragment getInstance(int type, String phoneNum) {
        NoSmsFragment fragment = new NoSmsFragment();
        Bundle args = new Bundle();
        args.putInt("type", type);
        args.putString("phoneNum", phoneNum);
        fragment.setArguments(args);
        return fragment;
    }

    @Keep
    public static NoSmsFragment getInstance(String content) {
        NoSmsFragment fragment = new NoSmsFragment();
        Bundle args = new Bundle();
        args.putString("content", content);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflated without a parent; the dialog window supplies the size in onStart.
        View view = inflater.inflate(R.layout.epaysdk_frag_no_sms, null);
        TextView tvContent = view.findViewById(R.id.tvContent);
        // This default only applies when there are no arguments at all, because getInt returns 0
        // for a missing key.
        int type = TYPE_EPAYSEND;
        String content = null;
        if (getArguments() != null) {
            content = getArguments().getString("content");
            type = getArguments().getInt("type");
            phoneNum = getArguments().getString("phoneNum");
        }
        if (!TextUtils.isEmpty(content)) {
            tvContent.setText(content);
        } else if (type == TYPE_BANKSEND) {
            view.findViewById(R.id.tvHint).setVisibility(View.VISIBLE);
            tvContent.setText(BANK_SEND_TEXT);
        } else if (type == TYPE_EPAYSEND || type == TYPE_EPAYSEND_WITHOUT_MODFIY_PHONE) {

            // Whether the modify-phone flow is available decides between a plain hint and one with
            // a tappable link.
            BaseController modifyPhoneController = ControllerRouter.getController("modifyPhone");
            boolean isHasModifyPhotController = modifyPhoneController != null;

            // The three login-type checks are tested before the plain-account cases, so those
            // users never get the TYPE_EPAYSEND_WITHOUT_MODFIY_PHONE distinction.
            if (BaseData.getBus() != null && BaseData.getBus().getUserLoginType() == UserCredentialsInternal.LoginType.CHANNELWALLET) {
                tvContent.setText(CBG_SE_MOBILE_TEXT_PATTERN);
            } else if (BaseData.getBus() != null && BaseData.getBus().getUserLoginType() == UserCredentialsInternal.LoginType.THIRD_PARTY) {
                tvContent.setText(isHasModifyPhotController ? THIRD_PARTY_SE_MOBILE_TEXT_PATTERN : getModifyTip());
            } else if (BaseData.getBus() != null && BaseData.getBus().getUserLoginType() == UserCredentialsInternal.LoginType.MARKET) {
                tvContent.setText(isHasModifyPhotController ? MARKET_SE_MOBILE_TEXT_PATTERN : getModifyTip());
            } else if (!isHasModifyPhotController && type != TYPE_EPAYSEND_WITHOUT_MODFIY_PHONE) {
                tvContent.setText(getModifyTip());
            } else {
                tvContent.setText(NOT_BANK_SEND_TEXT_PATTERN);
            }
        } else if (type == TYPE_URSSMS) {
            // The span covers everything after the last full-width comma, so only the closing
            // "前往更换" becomes the link; moving that comma in the text shifts the link.
            int indexOfPredicate = URSSMS_TEXT_PATTERN.lastIndexOf("，");
            SpannableString spannableString = new SpannableString(URSSMS_TEXT_PATTERN);
            spannableString.setSpan(new EpayClickableSpan(false, getResources().getColor(R.color.epaysdk_text_link)) {
                @Override
                public void onClick(@NonNull View widget) {
                    WebViewActivity.launch(getContext(), "https://m.reg.163.com");
                }
            }, indexOfPredicate + 1, URSSMS_TEXT_PATTERN.length(), 34);
            tvContent.setText(spannableString);
        } else if (type == TYPE_NEW_PHONE_NUM) {
            tvContent.setText(NEW_PHONE_WARMING);
        }
        // Without LinkMovementMethod the clickable spans set above would not receive taps.
        tvContent.setMovementMethod(LinkMovementMethod.getInstance());
        UiUtil.stripUnderLineFromTextViewLinks(tvContent, getResources().getColor(R.color.epaysdk_text_link));
        view.findViewById(R.id.btn_nosms_confirm_c).setOnClickListener(this);
        return view;
    }

    /**
     * Builds the no-modify hint with "前往修改" inserted through %s, then locates that word so the
     * link covers exactly its characters.
     */
    private CharSequence getModifyTip() {

        String modifyTip = String.format(NOT_BANK_SEND_TEXT_PATTERN_NO_MODIFY_PHONE, MODIFY_RIGHT_NOW);

        int indexOfPredicate = modifyTip.indexOf(MODIFY_RIGHT_NOW);
        SpannableString spannableString = new SpannableString(modifyTip);
        spannableString.setSpan(new EpayClickableSpan(false, getResources().getColor(R.color.epaysdk_text_link)) {
            @Override
            public void onClick(View widget) {
                JSONObject input = new JSONObject();
                // Falling back to the account mobile also stores it in the field, so later taps
                // reuse it.
                if (TextUtils.isEmpty(phoneNum)) {
                    phoneNum = BaseData.accountMobile;
                }
                LogicUtil.jsonPut(input, "verifyPhone", phoneNum);
                ControllerRouter.route("modifyPhone", getContext(), input, new ControllerCallback() {
                    @Override
                    public void dealResult(ControllerResult result) {
                        // The "090070" result returns without exiting; any other result ends the
                        // SDK flow as failed with "FC0000".
                        if ("090070".equals(result.code)) {
                            return;
                        }
                        SdkExitKeeper.callExitFailed("FC0000", "用户手动退出该业务");
                    }
                });
            }
        }, indexOfPredicate, indexOfPredicate + MODIFY_RIGHT_NOW.length(), 33);
        return spannableString;
    }

    @Override
    public void onClick(View view) {
        if (view.getId() == R.id.btn_nosms_confirm_c) {
            // Allowing state loss avoids an exception if the tap arrives after the host has saved
            // its state.
            dismissAllowingStateLoss();
        }
    }

    @Override
    public void onStart() {
        super.onStart();
        // The dialog or its window can be absent, for example when the fragment is shown embedded
        // rather than as a dialog, so both are checked before setting a 300dp width.
        if (getDialog() != null && getDialog().getWindow() != null) {
            getDialog().getWindow().setLayout(UiUtil.dp2px(getContext(), 300), ViewGroup.LayoutParams.WRAP_CONTENT);
        }
    }
}
