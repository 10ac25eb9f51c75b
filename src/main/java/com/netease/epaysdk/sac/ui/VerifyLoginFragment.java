/*
 * Runs a sign-in form that switches between six layouts: phone with password, phone with SMS code,
 * email with password, and three forms for an account given in the fragment arguments. switchView
 * shows and hides widgets for the chosen layout, clears every input and records loginViewType. The
 * text watchers and updateConfirmEnabled then read that type to decide when the confirm button is
 * enabled. Confirm sends the typed account, or the assigned one, with the password or SMS code to
 * UrsLoginTask. The switchAccount controller is then given either the success result or an error
 * event.
 */
package com.netease.epaysdk.sac.ui;

import android.os.Bundle;
import android.text.Editable;
import android.text.InputFilter;
import android.text.InputType;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.text.method.DigitsKeyListener;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.AutoCompleteTextView;
import android.widget.EditText;
import android.widget.TextView;

import androidx.fragment.app.FragmentActivity;

import com.netease.epay.sdk.base.event.BaseEvent;
import com.netease.epay.sdk.base.network.HttpClient;
import com.netease.epay.sdk.base.network.LoadingHandler;
import com.netease.epay.sdk.base.qconfig.SwitchAccountConfig;
import com.netease.epay.sdk.base.ui.SdkFragment;
import com.netease.epay.sdk.base.ui.WebViewActivity;
import com.netease.epay.sdk.base.util.LogicUtil;
import com.netease.epay.sdk.base.util.ToastUtil;
import com.netease.epay.sdk.base.util.UiUtil;
import com.netease.epay.sdk.base.view.FragmentTitleBar;
import com.netease.epay.sdk.base.view.LongCommonButton;
import com.netease.epay.sdk.base.view.SendSmsButton;
import com.netease.epay.sdk.controller.ControllerRouter;
import com.netease.epay.sdk.datac.DATrackUtil;
import com.netease.epay.sdk.datac.SWBuilder;
import com.netease.epay.sdk.datac.soldier.PacManHelper;
import com.netease.epay.sdk.datac.soldier.Watch;
import com.netease.epay.sdk.model.JsonBuilder;
import com.netease.epaysdk.sac.R;
import com.netease.epaysdk.sac.SwitchAccountController;
import com.netease.epaysdk.sac.action.AccountTask;
import com.netease.epaysdk.sac.action.UrsLoginTask;
import com.netease.epaysdk.sac.urs.UrsErrorHandler;
import com.netease.epaysdk.sac.urs.UrsHandler;
import com.netease.epaysdk.sac.validation.ValidationUtil;
import com.netease.loginapi.expose.URSAPI;
import com.netease.loginapi.expose.URSAPICallback;

import org.json.JSONObject;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class VerifyLoginFragment extends SdkFragment implements View.OnClickListener, AdapterView.OnItemClickListener, SendSmsButton.ISendSmsListener {
  private View tabContainer;
  //手机登录入口
  private TextView mobileLoginTab;
  private View mobileFlag;
  //邮箱登录入口
  private TextView mailLoginTab;
  private View mailFlag;

  //指定账号：
  private View assignAccountContainer;
  private TextView assignAccountText;
  //输入需要登录的手机号或邮箱
  private AutoCompleteTextView accountInput;
  //密码输入框
  private EditText pwdInput;

  private View smsContainer;
  //短信发送按钮
  private SendSmsButton sendSmsButton;
  //验证码输入框
  private EditText smsInput;
  private LongCommonButton confirmButton;
  //短信/密码登录切换
  private TextView smsPwdSwitch;
  //忘记密码
  private TextView forgetPwdLink;

  /**
   * Taken from the "assignLoginAccount" argument and shown read-only in views 4 to 6, where it
   * replaces the typed account.
   */
  private String assignedAccount;

  /**
   * Kept in step with the field by the account watcher with all whitespace removed, so "138 0013
   * 8000" is stored as "13800138000".
   */
  private String inputAccount;
  private String password;
  private String smsCode;

  /**
   * Read from the switchAccount controller in onCreate and passed unchanged to every login task.
   */
  private String switchAccountToken;

  /**
   * Attached to the account field only while the email view is active, through the account
   * watcher's beforeTextChanged.
   */
  private SuffixAdapter suffixAdapter;

  //loginViewType：1 密码登录 2 短信登录
  private int loginViewType = 2;
  //从配置（SwitchAccountController）来的
  private boolean pwdLoginEnabled = true;

  @Override
  public void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    // The default view is 1, or 2 when pwdLoginEnabled is true. If arguments exist, their
    // "viewType" replaces it; a missing key reads as 0, which matches no case in switchView.
    SwitchAccountController controller = (SwitchAccountController) ControllerRouter.getController("switchAccount");
    switchAccountToken = controller.token;
    pwdLoginEnabled = controller.pwdLoginEnabled;
    loginViewType = 1;
    if (pwdLoginEnabled) {
      loginViewType = 2;
    }
    if (getArguments() != null) {
      assignedAccount = getArguments().getString("assignLoginAccount");
      loginViewType = getArguments().getInt("viewType");
    }

    trackEvent("enter", null);
    Map<String, String> dataMap = new HashMap<>();
    // Sends "1" when an account was assigned and "2" when the user must type one.
    dataMap.put("state", TextUtils.isEmpty(assignedAccount) ? "2" : "1");
    trackEvent("getPrefillState", dataMap);
  }

  @Override
  public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
    View view = inflater.inflate(R.layout.epaysdk_sac_frag_verify_login, null);
    bindViews(view);
    bindListeners();
    initSuffixAdapter();
    return view;
  }

  @Override
  public void onStart() {
    super.onStart();
    // Only applies when the fragment is shown as a dialog; the window gets a fixed width and wraps
    // its height.
    if (getDialog() != null && getDialog().getWindow() != null) {
      int width = (int) getResources().getDimension(R.dimen.epaysdk_pay_selector_width);
      getDialog().getWindow().setLayout(width, ViewGroup.LayoutParams.WRAP_CONTENT);
    }
  }

  private void bindViews(View view) {
    setTitleBarListener((FragmentTitleBar) view.findViewById(R.id.ftb));
    tabContainer = view.findViewById(R.id.llTabContanier);
    mobileLoginTab = (TextView) view.findViewById(R.id.tvTabMobileLogin);
    mobileFlag = view.findViewById(R.id.vMobileFlag);
    mailLoginTab = (TextView) view.findViewById(R.id.tvTabMailLogin);
    mailFlag = view.findViewById(R.id.vMailFlag);
    assignAccountContainer = view.findViewById(R.id.llAssignAccountContainer);
    assignAccountText = (TextView) view.findViewById(R.id.tvAssignAccount);
    accountInput = (AutoCompleteTextView) view.findViewById(R.id.etAccount);
    accountInput.setDropDownHeight(UiUtil.dp2px(getContext(), 200));
    accountInput.setDropDownBackgroundResource(R.drawable.epaysdk_bg_dialog);
    pwdInput = (EditText) view.findViewById(R.id.etPwd);
    smsContainer = view.findViewById(R.id.rlSmsContainer);
    sendSmsButton = (SendSmsButton) view.findViewById(R.id.btnSendSms);
    smsInput = (EditText) view.findViewById(R.id.etInputSms);
    confirmButton = (LongCommonButton) view.findViewById(R.id.btnConfirm);
    smsPwdSwitch = (TextView) view.findViewById(R.id.tvSmsPwdSwitch);
    forgetPwdLink = (TextView) view.findViewById(R.id.tvForgetPwd);

    // Starts disabled; only updateConfirmEnabled turns it on, once the current view's fields are
    // valid.
    confirmButton.setEnabled(false);
  }

  private void bindListeners() {
    mobileLoginTab.setOnClickListener(this);
    mailLoginTab.setOnClickListener(this);
    // The ids 17, 18 and 19 tell one watcher implementation which field changed: account, password
    // or SMS code.
    accountInput.addTextChangedListener(createInputWatcher(17));
    accountInput.setOnItemClickListener(this);
    pwdInput.addTextChangedListener(createInputWatcher(18));
    smsInput.addTextChangedListener(createInputWatcher(19));
    sendSmsButton.setListener(this);
    confirmButton.setOnClickListener(this);
    smsPwdSwitch.setOnClickListener(this);
    forgetPwdLink.setOnClickListener(this);
  }

  private void initSuffixAdapter() {
    ArrayList<String> sufffixes = new ArrayList<>();
    sufffixes.add("@163.com");
    sufffixes.add("@126.com");
    sufffixes.add("@yeah.net");
    sufffixes.add("@vip.163.com");
    sufffixes.add("@vip.126.com");
    sufffixes.add("@188.com");
    sufffixes.add("@qq.com");
    sufffixes.add("@sina.com");
    sufffixes.add("@yahoo.com.cn");
    suffixAdapter = new SuffixAdapter(getActivity(), sufffixes);
  }

  @Override
  public void onViewCreated(View view, Bundle savedInstanceState) {
    super.onViewCreated(view, savedInstanceState);
    // Must run after bindViews has filled every field, since each case of switchView touches the
    // views.
    switchView(loginViewType);
    String account = assignedAccount;
    // Phone numbers are shown in LogicUtil's display format. The raw assignedAccount is still the
    // value sent when logging in.
    if (ValidationUtil.isPhoneNumber(account)) {
      account = LogicUtil.formatPhoneNumber(account);
    }
    assignAccountText.setText(account);
  }

  /**
   * @param viewType ，1 手机密码登录 2 手机短信登录 3邮箱密码登录 4指定邮箱密码登录 5指定手机号密码登录 6指定手机号短信登录
   */
  private void switchView(int viewType) {
    // When pwdLoginEnabled is false, view 2 falls back to view 1 and view 6 to view 5, and the
    // switch text in views 1 and 5 is hidden. So the flag decides whether the SMS layouts can be
    // reached.
    switch (viewType) {
      case 1:
        tabContainer.setVisibility(View.VISIBLE);
        mobileFlag.setVisibility(View.VISIBLE);
        mobileLoginTab.setTextColor(getResources().getColor(R.color.epaysdk_high_primary));
        mailFlag.setVisibility(View.GONE);
        mailLoginTab.setTextColor(getResources().getColor(R.color.epaysdk_low_primary));
        assignAccountContainer.setVisibility(View.GONE);
        accountInput.setVisibility(View.VISIBLE);
        accountInput.setHint(R.string.eapysdk_sac_input_phone);
        applyInputFilter(true);
        pwdInput.setVisibility(View.VISIBLE);
        smsContainer.setVisibility(View.GONE);
        smsPwdSwitch.setVisibility(pwdLoginEnabled ? View.VISIBLE : View.GONE);
        smsPwdSwitch.setText(R.string.epaysdk_sac_use_sms_login);
        forgetPwdLink.setVisibility(View.VISIBLE);
        break;
      case 2:
        if (!pwdLoginEnabled) {
          switchView(1);
          return;
        }
        tabContainer.setVisibility(View.VISIBLE);
        mobileFlag.setVisibility(View.VISIBLE);
        mobileLoginTab.setTextColor(getResources().getColor(R.color.epaysdk_high_primary));
        mailFlag.setVisibility(View.GONE);
        mailLoginTab.setTextColor(getResources().getColor(R.color.epaysdk_low_primary));
        assignAccountContainer.setVisibility(View.GONE);
        accountInput.setVisibility(View.VISIBLE);
        accountInput.setHint(R.string.eapysdk_sac_input_phone);
        applyInputFilter(true);
        pwdInput.setVisibility(View.GONE);
        smsContainer.setVisibility(View.VISIBLE);
        smsPwdSwitch.setVisibility(View.VISIBLE);
        smsPwdSwitch.setText(R.string.epaysdk_sac_use_pwd_login);
        forgetPwdLink.setVisibility(View.GONE);
        break;
      case 3:
        tabContainer.setVisibility(View.VISIBLE);
        mobileFlag.setVisibility(View.GONE);
        mobileLoginTab.setTextColor(getResources().getColor(R.color.epaysdk_low_primary));
        mailFlag.setVisibility(View.VISIBLE);
        mailLoginTab.setTextColor(getResources().getColor(R.color.epaysdk_high_primary));
        assignAccountContainer.setVisibility(View.GONE);
        accountInput.setVisibility(View.VISIBLE);
        accountInput.setHint(R.string.eapysdk_sac_input_email);
        applyInputFilter(false);
        pwdInput.setVisibility(View.VISIBLE);
        smsContainer.setVisibility(View.GONE);
        smsPwdSwitch.setVisibility(View.GONE);
        forgetPwdLink.setVisibility(View.VISIBLE);
        break;
      case 4:
        // Views 4 to 6 hide the tabs and the account field and leave their colours and filters as
        // they were, since no account is typed there.
        tabContainer.setVisibility(View.GONE);
        assignAccountContainer.setVisibility(View.VISIBLE);
        accountInput.setVisibility(View.GONE);
        pwdInput.setVisibility(View.VISIBLE);
        smsContainer.setVisibility(View.GONE);
        smsPwdSwitch.setVisibility(View.GONE);
        forgetPwdLink.setVisibility(View.VISIBLE);
        break;
      case 5:
        tabContainer.setVisibility(View.GONE);
        assignAccountContainer.setVisibility(View.VISIBLE);
        accountInput.setVisibility(View.GONE);
        pwdInput.setVisibility(View.VISIBLE);
        smsContainer.setVisibility(View.GONE);
        smsPwdSwitch.setVisibility(pwdLoginEnabled ? View.VISIBLE : View.GONE);
        smsPwdSwitch.setText(R.string.epaysdk_sac_use_sms_login);
        forgetPwdLink.setVisibility(View.VISIBLE);
        break;
      case 6:
        if (!pwdLoginEnabled) {
          switchView(5);
          return;
        }
        tabContainer.setVisibility(View.GONE);
        assignAccountContainer.setVisibility(View.VISIBLE);
        accountInput.setVisibility(View.GONE);
        pwdInput.setVisibility(View.GONE);
        smsContainer.setVisibility(View.VISIBLE);
        smsPwdSwitch.setVisibility(View.VISIBLE);
        smsPwdSwitch.setText(R.string.epaysdk_sac_use_pwd_login);
        forgetPwdLink.setVisibility(View.GONE);
        break;
      default:
        break;
    }
    // resetInputs runs while loginViewType still holds the old view. The watchers fired by
    // clearing the fields therefore check the old view's rules, and the button is then disabled
    // anyway.
    resetInputs();
    // The new type is set before focusInput, which picks its target field from loginViewType.
    loginViewType = viewType;
    focusInput();
  }

  private void focusInput() {
    // Views that type an account focus the account field; views with an assigned account go
    // straight to the password field, or to the SMS code field in view 6.
    if (loginViewType == 3 || loginViewType == 1 || loginViewType == 2) {
      accountInput.requestFocus();
      LogicUtil.showSoftInput(accountInput);
    } else if (loginViewType == 6) {
      smsInput.requestFocus();
      LogicUtil.showSoftInput(smsInput);
    } else {
      pwdInput.requestFocus();
      LogicUtil.showSoftInput(pwdInput);
    }
  }

  /**
   * true ，手机账号，数字
   * false，邮箱账号，数字与字母
   */
  private void applyInputFilter(boolean mobile) {
    List<InputFilter> filterList = new ArrayList<>();
    String digits = null;
    int maxLength = Integer.MAX_VALUE;
    int inputType = InputType.TYPE_CLASS_TEXT;
    if (mobile) {
      // Phone mode allows digits, space and '*' on a numeric keyboard, with 11 characters at most.
      // Spaces count toward that limit even though the watcher strips them later.
      digits = "0123456789* ";
      maxLength = 11;//最大手机11位
      inputType = InputType.TYPE_CLASS_NUMBER;
    }

    // setInputType runs before the digits key listener so that, in phone mode, the listener set
    // after it is the one that stays.
    accountInput.setInputType(inputType);
    if (!TextUtils.isEmpty(digits)) {
      accountInput.setKeyListener(DigitsKeyListener.getInstance(digits));
    }
    // In email mode the length is Integer.MAX_VALUE, which replaces the 11-character limit left
    // over from phone mode.
    filterList.add(new InputFilter.LengthFilter(maxLength));
    accountInput.setFilters(filterList.toArray(new InputFilter[0]));
  }

  private void setTitleBarListener(FragmentTitleBar titleBarView) {
    titleBarView.setBackListener(new View.OnClickListener() {
      @Override
      public void onClick(View v) {
        trackEvent("backButtonClicked", null);
        FragmentActivity hostActivity = getActivity();
        // The back action is handed to the host only when it is an AccountManagerActivity; in
        // other hosts the click only records the event.
        if (hostActivity instanceof AccountManagerActivity) {
          ((AccountManagerActivity) hostActivity).handleBack();
        }
      }
    });
  }

  private TextWatcher createInputWatcher(final int watcherId) {
    return new TextWatcher() {
      @Override
      public void beforeTextChanged(CharSequence s, int start, int count, int after) {
        // Any edit to the password or SMS field, or to the account field outside view 3, detaches
        // the suggestion adapter. Suggestions therefore appear only while typing an email account.
        if (watcherId == 17 && loginViewType == 3) {
          accountInput.setAdapter(suffixAdapter);
        } else {
          accountInput.setAdapter(null);
        }
      }

      @Override
      public void onTextChanged(CharSequence s, int start, int before, int count) {

      }

      @Override
      public void afterTextChanged(Editable s) {
        switch (watcherId) {
          case 17:
            inputAccount = s.toString().replaceAll("\\s+", "");
            break;
          case 18:
            password = s.toString();
            break;
          case 19:
            smsCode = s.toString();
            break;
          default:
            break;
        }
        // Runs after every edit, including the clearing done by resetInputs, so the button follows
        // the current field values.
        updateConfirmEnabled();
      }
    };
  }

  private void updateConfirmEnabled() {
    // Views 1 to 3 check the typed account and views 4 to 6 the assigned one. Email accounts only
    // need to be non-empty, while phone views need a valid phone number. Any other view type
    // leaves the button as it is.
    switch (loginViewType) {
      case 1:
        //手机登录
        confirmButton.setEnabled(ValidationUtil.isPhoneNumber(inputAccount) && !TextUtils.isEmpty(password));
        break;
      case 2:
        //手机短信登录
        confirmButton.setEnabled(ValidationUtil.isPhoneNumber(inputAccount) && !TextUtils.isEmpty(smsCode));
        break;
      case 3:
        //邮箱登录
        confirmButton.setEnabled(ValidationUtil.isNotEmpty(inputAccount) && !TextUtils.isEmpty(password));
        break;
      case 4:
        confirmButton.setEnabled(ValidationUtil.isNotEmpty(assignedAccount) && !TextUtils.isEmpty(password));
        break;
      case 5:
        confirmButton.setEnabled(ValidationUtil.isPhoneNumber(assignedAccount) && !TextUtils.isEmpty(password));
        break;
      case 6:
        confirmButton.setEnabled(ValidationUtil.isPhoneNumber(assignedAccount) && !TextUtils.isEmpty(smsCode));
        break;
    }
  }

  @Override
  public void onClick(View v) {
    int id = v.getId();
    if (id == R.id.tvTabMobileLogin) {
      // Tapping the tab that is already active does nothing, so the user's input is not cleared.
      if (!isMobileTab()) {
        switchView(pwdLoginEnabled ? 2 : 1);
      }
    } else if (id == R.id.tvTabMailLogin) {
      if (!isMailTab()) {
        switchView(3);
      }
    } else if (id == R.id.btnConfirm) {
      submitLogin();
    } else if (id == R.id.tvSmsPwdSwitch) {
      toggleSmsPwdMode();
    } else if (id == R.id.tvForgetPwd) {
      openForgetPassword();
    }
  }

  @Override
  public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
    // Picking a suggestion fills the field with the full address; the value is copied here as it
    // stands and focus moves on to the password.
    inputAccount = accountInput.getText().toString();
    pwdInput.requestFocus();
  }

  private boolean isMobileTab() {
    return loginViewType == 1 || loginViewType == 2;
  }

  private boolean isMailTab() {
    return loginViewType == 3;
  }

  private boolean isPhoneLoginMode() {
    // View 4, the assigned email account, is the only assigned view that counts as email login
    // here; this flag goes to the login task.
    return loginViewType == 1 || loginViewType == 2 || loginViewType == 5 || loginViewType == 6;
  }

  private void resetInputs() {
    // The soft keyboard is hidden only for a field that held focus before it is cleared.
    if (accountInput.hasFocus()) {
      hideSoftInput(accountInput);
    }
    accountInput.clearFocus();
    accountInput.setText("");
    if (pwdInput.hasFocus()) {
      hideSoftInput(pwdInput);
    }
    pwdInput.clearFocus();
    pwdInput.setText("");
    smsInput.clearFocus();
    smsInput.setText("");
    confirmButton.setEnabled(false);
    // Clears the cached values directly too, so a login sent right after a switch cannot reuse the
    // old values.
    smsCode = "";
    password = "";
    inputAccount = "";
  }

  private void toggleSmsPwdMode() {
    // Only the phone views come in SMS and password pairs (1 with 2, 5 with 6); views 3 and 4 hide
    // the switch, so other types do nothing.
    if (loginViewType == 1) {
      switchView(2);
    } else if (loginViewType == 2) {
      switchView(1);
    } else if (loginViewType == 5) {
      switchView(6);
    } else if (loginViewType == 6) {
      switchView(5);
    }
  }

  private void submitLogin() {
    LoadingHandler.getInstance().showLoading(getActivity());

    // The typed account is empty in views 4 to 6, because switchView clears the hidden field, so
    // the assigned account is used there.
    String account = inputAccount;
    if (TextUtils.isEmpty(account)) {
      account = assignedAccount;
    }

    AccountTask.Callback2 callback = new AccountTask.Callback2() {

      @Override
      public void onSuccess(Object result) {
        // Both callbacks dismiss the loading shown above, then look up the controller again. If it
        // is gone, the result is dropped.
        LoadingHandler.getInstance().dismissLoading(getActivity());
        SwitchAccountController controller = (SwitchAccountController) ControllerRouter.getController("switchAccount");
        if (controller != null) {
          controller.onLoginSuccess(getActivity(), (String) result);
        }
      }

      @Override
      public void onError(String code, String desc) {
        LoadingHandler.getInstance().dismissLoading(getActivity());
        SwitchAccountController controller = (SwitchAccountController) ControllerRouter.getController("switchAccount");
        if (controller != null) {
          controller.deal(new BaseEvent(code, desc, getActivity()));
        }
      }
    };
    UrsLoginTask ursLoginTask = new UrsLoginTask(getActivity(), account, password, smsCode, switchAccountToken, isPhoneLoginMode());
    ursLoginTask.execute(callback);
  }

  // 忘记密码走忘记密码h5: SwitchAccountConfig 里获取，有默认地址
  private void openForgetPassword() {
    String account = inputAccount;
    if (TextUtils.isEmpty(account)) {
      account = assignedAccount;
    }

    String url = null;
    SwitchAccountConfig config = SwitchAccountConfig.query();
    // The email page is chosen on the email tab, or when the account has an "@" (an assigned email
    // in view 4, for example). Otherwise the phone page is used. A null config value falls back to
    // the built-in address.
    if (isMailTab() || (account != null && account.contains("@"))) {
      url = config.getMailUrl() == null ? "https://reg.163.com/getpasswd/RetakePassword.jsp" : config.getMailUrl();
    } else {
      url = config.getPhonelUrl() == null ? "https://aq.reg.163.com/ydaq/welcome?module=offlinePasswordFind" : config.getPhonelUrl();
    }
    WebViewActivity.launch(getContext(), url);
  }

  @Override
  public void sendSms() {
    String account = inputAccount;
    // A valid typed number wins; otherwise the assigned account is tried. If neither is a valid
    // phone number, the button's cool-down is reset so the user can try again at once.
    if (!ValidationUtil.isPhoneNumber(account)) {
      account = assignedAccount;
    }
    if (ValidationUtil.isPhoneNumber(account)) {
      // The stats request is sent before the SMS request and does not wait for it. Its null
      // handler means its result is ignored.
      collectSmsLoginStat();
      UrsHandler.getInstance(getContext()).sendSmsCode(account, new URSAPICallback() {
        @Override
        public void onSuccess(URSAPI ursapi, Object instance, Object object) {
          if (ursapi == URSAPI.AQUIRE_SMS_CODE) {
            ToastUtil.show(getActivity(), "短信发送成功");
          }
        }

        @Override
        public void onError(URSAPI ursapi, int errorType, int urscode, String msg, Object instance, Object object) {
          // Builds one message with the error code, type and text. It is reported before
          // UrsErrorHandler shows the error to the user.
          String errMsg = "URSErrorCode : " + urscode + ", errorType : " + errorType + ", Msg : " + msg;
          Watch.Builder builder = new SWBuilder();
          builder.action("EPayURSError").errorCode("-300063").errorDes(errMsg);
          PacManHelper.eat(builder.build());
          UrsErrorHandler.handleError(getActivity(), String.valueOf(urscode), instance);
        }
      });
    } else {
      sendSmsButton.resetColdTime();
      ToastUtil.show(getActivity(), "请输入正确的手机号");
    }
  }

  private void collectSmsLoginStat() {
    JsonBuilder jsonBuilder = new JsonBuilder();
    JSONObject params = jsonBuilder.build();
    HttpClient.startRequest("collect_sms_login.htm", params, false, getActivity(), null);
  }

  private void trackEvent(String eventId, Map<String, String> customData) {
    // Every event is sent with the same two fixed labels; only the event id and the optional map
    // change.
    DATrackUtil.trackEvent(eventId, "pay", "ursAccountWindow", customData);
  }

}
