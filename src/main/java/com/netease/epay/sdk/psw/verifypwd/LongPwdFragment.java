/*
 * Long password page with a plain text field, a confirm button and a forgot-password link. On
 * confirm, it sends the MD5 digest of the typed text to submitPassword, so the strategy only
 * receives the hash. An optional "tips" argument replaces the default hint text. The clear icon on
 * the field appears only while there is input.
 */
package com.netease.epay.sdk.psw.verifypwd;

import android.os.Bundle;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import com.netease.epay.sdk.base.simpleimpl.SimpleTextWatcher;
import com.netease.epay.sdk.base.util.DigestUtil;
import com.netease.epay.sdk.base.util.EditBindButtonUtil;
import com.netease.epay.sdk.controller.ControllerJsonBuilder;
import com.netease.epay.sdk.controller.ControllerRouter;
import com.netease.epay.sdk.psw.R;

/**
 * 验证长密码
 */
public class LongPwdFragment extends BaseVerifyPwdFragment implements View.OnClickListener {

  private EditText pwdInput;
  private TextView tipsText;
  /**
   * Shows the cleanup icon at the right end of the field when the text is non-empty and removes
   * all drawables when the text is empty or null.
   */
  TextWatcher clearIconWatcher = new SimpleTextWatcher() {
    @Override
    public void onTextChanged(CharSequence s, int start, int before,
        int count) {
      // 输入非空，显示清除
      if (s == null || s.length() == 0) {
        pwdInput.setCompoundDrawables(null, null, null, null);
      } else {
        pwdInput
            .setCompoundDrawablesWithIntrinsicBounds(null, null, getResources().getDrawable(R.drawable.epaysdk_icon_cleanup), null);
      }
    }
  };
  /**
   * Unlike tipsText, which shows the hint text, this is the clickable forgot-password link.
   */
  private TextView tipsView;
  @Override
  public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

    // The superclass call must run first, because it inflates getLayoutId() and chooses the
    // strategy that the done button later relies on.
    View view = super.onCreateView(inflater, container, savedInstanceState);

    Button pwdDone = (Button) view.findViewById(R.id.btn_done);
    tipsText = (TextView) view.findViewById(R.id.tv);
    pwdDone.setText("确 定");
    pwdDone.setOnClickListener(this);

    pwdInput = (EditText) view.findViewById(R.id.et_paypwd_input_pwd);
    pwdInput.addTextChangedListener(clearIconWatcher);
    // Binds the done button's state to the password field through EditBindButtonUtil.
    new EditBindButtonUtil(pwdDone).addEditText(pwdInput);
    tipsView = (TextView) view.findViewById(R.id.tvTips);
    tipsView.setOnClickListener(this);

    // Assumes arguments were set; a missing or empty "tips" value keeps the layout's own text.
    if(getArguments().containsKey("tips")){
      String tipsStr = getArguments().getString("tips");
      if(!TextUtils.isEmpty(tipsStr)){
        tipsText.setText(tipsStr);
      }
    }

    return view;
  }

  @Override
  int getLayoutId() {
    return R.layout.epaysdk_frag_wlaat_check_longpwd;
  }

  @Override
  public void clearInput() {
    pwdInput.setText("");
  }

  @Override
  public void onClick(View view) {
    // The done button hashes and submits, while the tips link routes to resetPwd with the host
    // activity's reset callback.
    if (view.getId() == R.id.btn_done) {
      submitPassword(DigestUtil.getMD5(pwdInput.getText().toString()));
    } else if (view.getId() == R.id.tvTips) {
      //去找回长密码
      ControllerRouter.route("resetPwd", getActivity(),
          ControllerJsonBuilder.getResetPwdJson(false, 1), ((VerifyPwdActivity) getActivity()).getResetPwdCallback());
    }
  }

}
