/*
 * Long-password page. The done button enables once the field has text, and the MD5 digest of the
 * password is submitted through PayPwdWithdrawSubmitter. The presenter calls setDoneEnabled to
 * re-enable the button and clear the field for another try. The forgot-password tip shows only
 * while the field is empty.
 */
package com.netease.epay.sdk.depositwithdraw.ui;

import android.os.Bundle;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.netease.epay.sdk.base.simpleimpl.SimpleTextWatcher;
import com.netease.epay.sdk.base.util.DigestUtil;
import com.netease.epay.sdk.base.util.EditBindButtonUtil;
import com.netease.epay.sdk.base.util.ToastUtil;
import com.netease.epay.sdk.base.view.CleanUpEditText;
import com.netease.epay.sdk.depositwithdraw.presenter.PayPwdWithdrawSubmitter;
import com.netease.epay.sdk.wallet.R;

public class LongPwdFragment extends BaseDwFragment implements View.OnClickListener,JsonResultListener {

    private CleanUpEditText pwdInput;
    private TextView tipsView;
    /**
     * Created in onCreateView and used for submitting. Responses still go through the base class
     * presenter.
     */
    private PwdPresenter presenter2;

    public static LongPwdFragment newInstance() {
        return new LongPwdFragment();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View root = inflater.inflate(R.layout.epaysdk_frag_dw_long_pwd, null);

        // Must run first so that doneButton is set before it is bound below.
        bindViews(root);

        pwdInput = (CleanUpEditText) root.findViewById(R.id.et_paypwd_input_pwd);
        pwdInput.addTextChangedListener(textWatcher);

        new EditBindButtonUtil(doneButton)
                .addEditText(pwdInput);

        tipsView = root.findViewById(R.id.tvTips);
        tipsView.setOnClickListener(this);

        presenter2 = new PayPwdWithdrawSubmitter(this);

        return root;
    }


    @Override
    public void onClick(View v) {
        super.onClick(v);
        // super handles the done button; tvTips opens reset-password.
        if(v.getId() == R.id.tvTips){
            forgetPassword();
        }
    }



    /**
     * Empty text shows the forgot tip and removes the clear icon. Any text hides the tip and shows
     * the icon on the right.
     */
    TextWatcher textWatcher = new SimpleTextWatcher() {
        @Override
        public void onTextChanged(CharSequence s, int start,
                                  int before, int count) {
            if (tipsView != null) {
                tipsView.setVisibility(TextUtils.isEmpty(s) ? View.VISIBLE : View.GONE);
            }
            if (pwdInput != null) {
                pwdInput.setCompoundDrawablesWithIntrinsicBounds(
                        0,
                        0,
                        TextUtils.isEmpty(s) ? 0 : R.drawable.epaysdk_icon_cleanup, 0);
            }
        }
    };

    @Override
    protected void onDoneClicked() {
        String pwd = pwdInput.getText().toString();
        View wrapper = getView();
        // Disabled to block repeat submits until the presenter calls setDoneEnabled.
        wrapper.findViewById(R.id.btn_done).setEnabled(false);
        // Only the MD5 digest is passed on, not the typed text.
        String md5Pwd = DigestUtil.getMD5(pwd);
        if(presenter2!=null){
            presenter2.submit(md5Pwd);
        }else{
            ToastUtil.show(getActivity(),"出错了");
        }

    }

    @Override
    public void setDoneEnabled(Boolean enable) {
        super.setDoneEnabled(enable);
        // The field is cleared on every call, whatever the value of enable.
        pwdInput.setText("");
    }

    public interface PwdPresenter{
        void submit(String pwd);
    }
}
