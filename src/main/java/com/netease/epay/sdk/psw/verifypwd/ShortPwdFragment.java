/*
 * Short password page shown inside a MockDialogFragmentLayout, with a grid input that submits by
 * itself once all cells are filled. The password is encoded with DigestUtil.encode, keyed on the
 * top bus, before it reaches submitPassword. The page tracks entering, finishing input and
 * forgot-password clicks, each tagged with the current bizType.
 */
package com.netease.epay.sdk.psw.verifypwd;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.netease.epay.sdk.base.core.CoreData;
import com.netease.epay.sdk.base.ui.IFullScreenDialogFragment;
import com.netease.epay.sdk.base.ui.MockDialogFragmentLayout;
import com.netease.epay.sdk.base.util.DigestUtil;
import com.netease.epay.sdk.base.util.UiUtil;
import com.netease.epay.sdk.base.view.gridpwd.EpaySdkPasswordChangedListener;
import com.netease.epay.sdk.base.view.gridpwd.GridPasswordView;
import com.netease.epay.sdk.controller.ControllerJsonBuilder;
import com.netease.epay.sdk.controller.ControllerRouter;
import com.netease.epay.sdk.datac.DATrackUtil;
import com.netease.epay.sdk.psw.R;

import java.util.HashMap;
import java.util.Map;

/**
 * 验证短密码
 */
public class ShortPwdFragment extends BaseVerifyPwdFragment implements View.OnClickListener, IFullScreenDialogFragment {

  GridPasswordView pwdView;
  TextView tipsView;
  @Override
  public void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    // The enter event is tracked at creation, before any view exists.
    trackEvent("enter");
  }

  @Override
  public MockDialogFragmentLayout onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
    // The superclass inflates the layout and picks the strategy, so this call must come before the
    // grid lookup.
    View view = super.onCreateView(inflater, container, savedInstanceState);
    pwdView = (GridPasswordView) view.findViewById(R.id.et_payshorty_pwd);
    tipsView = (TextView)view.findViewById(R.id.tv);
    pwdView.setOnPasswordChangedListener(pwdListener);
    // The soft keyboard opens automatically only in portrait.
    if(!UiUtil.isLandScape(getResources())){
      pwdView.showKeyBoard();
    }

    // Assumes arguments were set; a missing or empty "tips" value keeps the layout's default text.
    if(getArguments().containsKey("tips")){
      String tipsStr = getArguments().getString("tips");
      if(!TextUtils.isEmpty(tipsStr)){
        tipsView.setText(tipsStr);
      }
    }
    final TextView forgetPwdTv = (TextView) view.findViewById(R.id.tvForgetPwd);
    forgetPwdTv.setOnClickListener(this);

    // Returns the inflated view wrapped in a MockDialogFragmentLayout instead of the raw view.
    return new MockDialogFragmentLayout(getActivity(), view);
  }

  /**
   * Reads bizType from CoreData.biz, which must be set before any event is tracked.
   */
  private void trackEvent(String eventName){
    Map<String,String> param = new HashMap<>();
    param.put("bizType", CoreData.biz.getEpayNetReqVal(false));
    DATrackUtil.trackEvent(eventName, "validateShortPassword", "validateShortPassword", param);
  }

  /**
   * The listener is called on every change, but only a finished grid triggers tracking and
   * submission, so no confirm button is needed.
   */
  EpaySdkPasswordChangedListener pwdListener = new EpaySdkPasswordChangedListener() {
    @Override
    public void onPwdChanged(boolean finished, String pwd) {
      if(finished) {
        trackEvent("inputFinished");
        submitPassword(DigestUtil.encode(pwd, ControllerRouter.getTopBus()));
      }
    }
  };

  @Override
  int getLayoutId() {
    return R.layout.epaysdk_frag_wallet_check_shorty;
  }

  @Override
  public void clearInput() {
    // Empties the grid so the user can type again.
    pwdView.clearPassword();
  }

  @Override
  public void onClick(View view) {
    // Tracks the click, then routes to resetPwd with the same JSON builder call and callback as
    // the long password page.
    if (view.getId() == R.id.tvForgetPwd) {
      trackEvent("findPasswordButtonClicked");
      //去找回短密码
      ControllerRouter.route("resetPwd", getActivity(),
          ControllerJsonBuilder.getResetPwdJson(false, 1), ((VerifyPwdActivity) getActivity()).getResetPwdCallback());
    }
  }

}
