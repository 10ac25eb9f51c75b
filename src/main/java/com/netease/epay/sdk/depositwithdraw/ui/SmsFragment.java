/*
 * SMS code page. It picks a presenter by biz type (SmsValidatePresenter for type 2,
 * SmsWithdrawSubmitter otherwise) and requests the first code right away. The presenter drives the
 * page through the SmsView callbacks, which start the countdown, update the hint and mark whether
 * the bank sent the SMS. The done button submits the code only after the send button has been
 * used, and setDoneEnabled resets the page for a retry.
 */
package com.netease.epay.sdk.depositwithdraw.ui;

import android.os.Bundle;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;

import com.netease.epay.sdk.base.core.CoreData;
import com.netease.epay.sdk.base.util.EditBindButtonUtil;
import com.netease.epay.sdk.base.util.LogicUtil;
import com.netease.epay.sdk.base.util.ToastUtil;
import com.netease.epay.sdk.base.view.SendSmsButton;
import com.netease.epay.sdk.base.view.SmsErrorTextView;
import com.netease.epay.sdk.depositwithdraw.presenter.SmsValidatePresenter;
import com.netease.epay.sdk.depositwithdraw.presenter.SmsWithdrawSubmitter;
import com.netease.epay.sdk.wallet.R;

public class SmsFragment extends BaseDwFragment implements SendSmsButton.ISendSmsListener,
        SmsView{

    private EditText smsInput;
    private SmsErrorTextView errorView;
    private SendSmsButton sendSmsButton;
    private SmsPresenter presenter4;

    public static SmsFragment newInstance() {
        return new SmsFragment();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View root = inflater.inflate(R.layout.epaysdk_frag_dw_sms, null);

        bindViews(root);

        smsInput = root.findViewById(R.id.et_input_sms);
        // Placeholder hint shown until the presenter supplies a template.
        smsInput.setHint(Html.fromHtml("<small>请先获取验证码<small>"));

        sendSmsButton = root.findViewById(R.id.btn_send_sms);
        sendSmsButton.setListener(this);

        new EditBindButtonUtil(doneButton)
                .addEditText(smsInput);

        errorView = (SmsErrorTextView) root.findViewById(R.id.tv_receiving_sms_error);

        if(CoreData.biz.type() == 2){
            presenter4 = new SmsValidatePresenter(this);
        }else{
            presenter4 = new SmsWithdrawSubmitter(this);
        }

        // Runs inside onCreateView, so every field the callbacks use must already be assigned
        // above.
        presenter4.requestSms();

        return root;
    }

    @Override
    public void showSmsHint(boolean disPlay,CharSequence template) {
        // The template is shown in small text. A true flag opens the keyboard; a false flag resets
        // the cooldown so the user can request again.
        smsInput.setHint(Html.fromHtml("<small>" + template + "<small>"));

        if (disPlay) {
            LogicUtil.showSoftInput(smsInput);
        } else {
            sendSmsButton.resetColdTime();
        }
    }

    @Override
    public void setBankSend(boolean isBankSend){
        // Tells the error view whether the bank sent the SMS.
        errorView.setIsBankSend(isBankSend);
    }

    @Override
    public void startSmsCountdown(){
        // Starts the send button's countdown.
        sendSmsButton.sendSms(true);
    }

    @Override
    public void sendSms() {
        if(presenter4!=null){
            presenter4.resendSms();
        }else{
            ToastUtil.show(getActivity(),"出错了");
        }
    }

    @Override
    protected void onDoneClicked() {
        String sms = smsInput.getText().toString();
        // isClick false means no code has been requested yet, so nothing is submitted.
        if (!sendSmsButton.isClick) {
            ToastUtil.show(getActivity(), "请先获取验证码，再支付！");
            return;
        }
        View wrapper = getView();
        // Disabled until the presenter re-enables it through setDoneEnabled.
        wrapper.findViewById(R.id.btn_done).setEnabled(false);
        if(presenter4!=null){
            presenter4.submit(sms);
        }else {
            ToastUtil.show(getActivity(),"出错了");
        }

    }

    @Override
    public void setDoneEnabled(Boolean enable) {
        super.setDoneEnabled(enable);
        // Resets the cooldown with the same flag and clears the entered code.
        sendSmsButton.resetColdTime(enable);
        smsInput.setText("");
    }

    /**
     * requestSms sends the first code, resendSms handles taps, and submit passes the entered code.
     */
    public interface SmsPresenter{
        void requestSms();
        void resendSms();
        void submit(String pwd);
    }
}
