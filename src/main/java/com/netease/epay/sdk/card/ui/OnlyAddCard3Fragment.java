/*
 * Runs the SMS-code step of the stand-alone add-card flow. The biz-mode argument picks the
 * presenter: mode 2 is normal card binding and mode 3 is forgotten pay password. In onCreate the
 * presenter reads its extra data from the arguments, and in onViewCreated it builds the views.
 * Done clicks pass the entered code to the presenter. trackData adds the presenter's bank and
 * quick-pay ids and the identity and biz-type attributes to every "cardBind"/"codeInput" event.
 */
package com.netease.epay.sdk.card.ui;

import android.os.Bundle;
import android.view.View;

import androidx.annotation.Nullable;
import androidx.fragment.app.FragmentActivity;

import com.netease.epay.sdk.base.core.BaseData;
import com.netease.epay.sdk.base.core.CoreData;
import com.netease.epay.sdk.base.datacoll.EpayDaTrackUtil;
import com.netease.epay.sdk.base.util.ExceptionUtil;
import com.netease.epay.sdk.base.util.ToastUtil;
import com.netease.epay.sdk.base_card.ui.AddCard3Fragment;
import com.netease.epay.sdk.card.AddOrVerifyCardController;
import com.netease.epay.sdk.card.presenter.AddCard3SmsBasePresenter;
import com.netease.epay.sdk.card.presenter.ForgetPwdHasCards3SmsPresenter;
import com.netease.epay.sdk.card.presenter.OnlyAddCard3SmsPresenter;
import com.netease.epay.sdk.tconfig.AddCardConfig;
import com.netease.epay.sdk.tconfig.ICardConfigMade;

import java.util.HashMap;
import java.util.Map;

public class OnlyAddCard3Fragment extends AddCard3Fragment {

    private AddCard3SmsBasePresenter presenter = null;
    private AddCardConfig config;

    public OnlyAddCard3Fragment(){

    }




    /**
     * The mode int decides which presenter onCreate creates. The other keys are read back by the
     * presenter in getExDatasBeforeView.
     */
    public static OnlyAddCard3Fragment newInstance(int addCard3SmsActivity_mod, String bankId, String cardNumber, String phone,
                                                   String certNum, String accountName, String creditExpire, String cvv2, String quickPayId, String smsAttach,
                                                   String chargeId, boolean mustSetPwd, String mobilePhoneType, String mobileQuickPayId) {
        Bundle bundle = new Bundle();
        bundle.putInt("AddCard3SmsActivity_biz_mode", addCard3SmsActivity_mod); // 2：普通绑卡，3：忘记支付密码
        bundle.putString("addcard_bank_id", bankId);
        bundle.putString("addcard_card_number", cardNumber);
        bundle.putString("addcard_phone", phone);
        bundle.putString("forget_pwdsms_certNum", certNum);
        bundle.putString("addcard_account_name", accountName);
        bundle.putString("addcard_creditExpire", creditExpire);
        bundle.putString("addcard_cvv2", cvv2);
        bundle.putString("addcard_quickPayId", quickPayId);
        bundle.putString("addcard_sms_attach", smsAttach);
        bundle.putString("addcard_chargeId", chargeId);
        bundle.putBoolean("addcardsms_must_set_pwd", mustSetPwd);
        bundle.putString("prefill_mobile_phonetype", mobilePhoneType);
        bundle.putString("prefill_mobile_quickpayid", mobileQuickPayId);
        OnlyAddCard3Fragment fragment = new OnlyAddCard3Fragment();
        fragment.setArguments(bundle);
        return fragment;
    }


    @Override
    protected void clickDone(String smsCode){
        // The presenter is null only when onCreate hit an unknown mode.
        if (presenter != null) {
            presenter.clickDone(smsCode);
        }else {
            ToastUtil.show(getActivity(), "出错了");
            ExceptionUtil.uploadSentry("EP0406_P", "OnlyAddCard3Fragment presenter is null");
        }
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // A missing mode defaults to 0 and falls into the default branch. That branch shows a
        // toast, reports, finishes the activity and returns before the config read and the enter
        // tracking.
        int mode = getArguments().getInt("AddCard3SmsActivity_biz_mode", 0);
        switch (mode) {
            case 2:
                presenter = new OnlyAddCard3SmsPresenter(this);
                break;
            case 3:
                presenter = new ForgetPwdHasCards3SmsPresenter(this);
                break;
            default:
                ToastUtil.show(getActivity(), "出错了");
                ExceptionUtil.uploadSentry("EP0405_P", "OnlyAddCard3Fragment mode is error");
                getActivity().finish();
                return;
        }

        FragmentActivity activity = getActivity();
        if (activity instanceof ICardConfigMade) {
            config = ((ICardConfigMade) activity).getConfig();
        }

        // Arguments are loaded before any view exists, so initViews can use them. Tracking
        // follows, so the presenter's ids are already set when the enter event is built.
        presenter.getExDatasBeforeView(getArguments());
        trackData(null, null, "enter");
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // The view can still be created after the activity's finish was requested in onCreate, so
        // a null presenter is reported and view setup is skipped.
        if (presenter == null) {
            ExceptionUtil.uploadSentry("EP0407", "OnlyAddCard3Fragment presenter is null");
            return;
        }
        presenter.initViews();
    }

    @Override
    public void trackData(String subOp, String result, String errorCode, Map<String, String> customAttr) {
        // A caller-supplied map is filled in place, so the caller's own attributes are kept and
        // the map is changed. Bank and quick-pay ids are added only when a presenter exists; the
        // real-name flag and both biz types are added every time.
        Map<String, String> attrs = customAttr == null ? new HashMap<String, String>() : customAttr;
        if (presenter != null) {
            attrs.put("bankId", presenter.bankId);
            attrs.put("quickPayId", presenter.quickPayId);
        }
        attrs.put("isRealName", String.valueOf(BaseData.isRealName()));
        AddOrVerifyCardController.appendAppBizType(attrs);

        attrs.put("epayBizType", CoreData.biz.getBindCardEpayBizType());

        EpayDaTrackUtil.trackEvent("cardBind", "codeInput", subOp, result, errorCode, attrs);
    }

}
