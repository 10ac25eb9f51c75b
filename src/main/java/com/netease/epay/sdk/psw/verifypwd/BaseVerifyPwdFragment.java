/*
 * Base screen for password verification that inflates the subclass layout, wires the title bar
 * close button to abort the flow, and picks a validation strategy from the host activity's
 * verifyMode. Subclasses collect input and hand the processed password to submitPassword, which
 * forwards it to that strategy. The host must be a VerifyPwdActivity, since it is cast directly
 * both here and in the close handler.
 */
package com.netease.epay.sdk.psw.verifypwd;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.netease.epay.sdk.base.error.ErrorConstant;
import com.netease.epay.sdk.base.event.BaseEvent;
import com.netease.epay.sdk.base.ui.SdkFragment;
import com.netease.epay.sdk.base.view.FragmentTitleBar;
import com.netease.epay.sdk.controller.ControllerRouter;
import com.netease.epay.sdk.datac.DATrackUtil;
import com.netease.epay.sdk.psw.R;
import com.netease.epay.sdk.psw.VerifyPwdController;

/**
 * 验证密码页面的基类，子类有ShortPwdFragment和LongPwdFragment两种。
 */
public abstract class BaseVerifyPwdFragment extends SdkFragment {

  /**
   * Chosen once per view creation in onCreateView and shared by every later submitPassword call.
   */
  private PwdValidator strategy;

  @Override
  public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
    // The layout must contain the R.id.ftb title bar, because it is looked up and cast without a
    // null check.
    View view = inflater.inflate(getLayoutId(), null);
    ((FragmentTitleBar)view.findViewById(R.id.ftb))
        .setCloseListener(new View.OnClickListener() {
          @Override
          public void onClick(View view) {
            // Only the short password screen reports the close click to tracking.
            if(BaseVerifyPwdFragment.this instanceof ShortPwdFragment) {
              DATrackUtil.trackEvent("closeButtonClicked", "validateShortPassword", "validateShortPassword", null);
            }
            //取消本页面
            dismissAllowingStateLoss();
            // The controller may not be registered with the router, so the abort is only reported
            // when it is found.
            VerifyPwdController verifyPwdController = ((VerifyPwdController) ControllerRouter.getController("verifyPwd"));
            if(verifyPwdController != null){
              // Reports the cancellation as USER_ABORT, together with the host activity.
              verifyPwdController.deal(new BaseEvent(ErrorConstant.CUSTOM_CODE.USER_ABORT, (VerifyPwdActivity) getActivity()));
            }
          }
        });

    // 根据验证模式选择校验策略
    int mode = ((VerifyPwdActivity)getActivity()).verifyMode;
    // Mode 2 validates only the short password, mode 1 uses the base strategy, and mode 3 chooses
    // the field by page type. Any other value leaves strategy null, so submissions are ignored.
    if (mode == 2) {
      strategy = new ShortPwdValidateStrategy(this);
    } else if (mode == 1) {
      strategy = new ValidateStrategy(this);
    }else if (mode == 3){
      strategy = new PwdValidateStrategy(this);
    }
    return view;
  }

  /**
   * Does nothing until onCreateView has run and a known mode has set the strategy.
   */
  protected void submitPassword(String pwd) {
    if (strategy != null) {
      strategy.validate(pwd);
    }
  }

  abstract int getLayoutId();
  /**
   * Each subclass resets its own input widget.
   */
  public abstract void clearInput();

  public interface PwdValidator {
    void validate(String pwd);
  }


}
