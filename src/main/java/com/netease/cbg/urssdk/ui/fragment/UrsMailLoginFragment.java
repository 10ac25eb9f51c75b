/*
 * Signs in with a mail account and password through the URS SDK. setAccount and hideLogo can be
 * called before the view exists; viewReady decides whether they only store values or also update
 * the views, and onViewCreated applies the stored values. Two text watchers keep the login button,
 * clear icons, mail-suffix suggestions and the red error outline in step with the inputs.
 * validateInput gates login, which reports success to the login manager and finishes. On failure
 * it maps the error code to a message, the outline and an error notification.
 */
package com.netease.cbg.urssdk.ui.fragment;

import android.content.Context;
import android.os.Bundle;
import android.text.Editable;
import android.text.InputFilter;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListView;

import action.CommonUtils;
import action.ToastUtils;

import androidx.annotation.Nullable;

import com.netease.cbg.urssdk.R;
import com.netease.cbg.urssdk.UrsLoginManager;
import com.netease.cbg.urssdk.model.ErrorInfo;
import com.netease.cbg.urssdk.model.UrsAccountInfo;
import com.netease.cbg.urssdk.ui.adapter.EmailSuffixAdapter;
import com.netease.cbg.urssdk.ui.widget.TextWatcherAdapter;
import com.netease.loginapi.URSdk;
import com.netease.loginapi.expose.URSAPI;
import com.netease.loginapi.expose.URSAPICallback;
import com.netease.loginapi.expose.vo.LoginOptions;

public class UrsMailLoginFragment extends UrsBaseFragment {

    private EditText accountInput;
    private EditText passwordInput;
    /**
     * Last account text; kept in sync by accountWatcher and used by onViewCreated to refill the
     * input.
     */
    private String accountName;
    /**
     * When true the logo stays hidden; set from a retry count of exactly 3 or by hideLogo.
     */
    private boolean accountOnly;
    private ListView suggestionList;
    private EmailSuffixAdapter suggestionAdapter;

    private Button loginButton;
    private ImageView accountClearIcon;
    private ImageView passwordClearIcon;
    private ImageView logoView;
    private View accountLayout;
    private View passwordLayout;
    /**
     * Set in onViewCreated; before then the view fields are null, so setAccount and hideLogo only
     * record their values.
     */
    private boolean viewReady;

    @Override
    @Nullable
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        return inflater.inflate(R.layout.urs_mail_fragment_login, container, false);
    }

    /**
     * Once the view exists it also empties the password, so a new account never keeps the previous
     * password.
     */
    public void setAccount(String account) {
        this.accountName = account;
        if (viewReady) {
            accountInput.setText(account);
            passwordInput.setText("");
        }
    }

    public void hideLogo() {
        accountOnly = true;
        if (viewReady) {
            logoView.setVisibility(View.GONE);
        }
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        viewReady = true;
        accountOnly = loginManager.getRetryCount() == 3;
        pageTracker.onPageShow("");

        accountInput = findView(R.id.et_user);
        // The account field refuses single space or newline insertions.
        setNoSpaceFilter(accountInput);

        passwordInput = findView(R.id.et_pwd);

        logoView = findView(R.id.iv_logo);
        ViewGroup.LayoutParams layoutParams = logoView.getLayoutParams();
        layoutParams.width = loginManager.getLogoWidth();
        layoutParams.height = loginManager.getLogoHeight();
        logoView.setLayoutParams(layoutParams);
        logoView.setImageResource(loginManager.getLogoResId());
        suggestionList = findView(R.id.lv_urs_fix);

        accountClearIcon = findView(R.id.iv_delete_user);
        passwordClearIcon = findView(R.id.iv_delete_pwd);

        accountLayout = view.findViewById(R.id.account_layout);
        passwordLayout = view.findViewById(R.id.password_layout);
        // Filled before the watchers are attached below, so this text does not run accountWatcher.
        // The watchers call updateLoginButton, which needs loginButton, assigned further down.
        accountInput.setText(accountName);
        setTitle("");

        loginButton = findView(R.id.btn_login);
        loginButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (!validateInput()) {
                    return;
                }

                login(accountInput.getText().toString(), passwordInput.getText().toString());
            }
        });
        // Starts disabled because no watcher ran for the text restored above; the watchers enable
        // it once both fields have text.
        loginButton.setEnabled(false);

        accountInput.addTextChangedListener(accountWatcher);
        passwordInput.addTextChangedListener(passwordWatcher);
        // With a known account the cursor goes to the password field.
        if (!TextUtils.isEmpty(accountName)) {
            accountInput.clearFocus();
            passwordInput.requestFocus();
        }

        suggestionAdapter = new EmailSuffixAdapter(getContext());
        suggestionList.setAdapter(suggestionAdapter);
        suggestionList.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Replaces the input with the chosen full address and puts the cursor at its end;
                // setting the text runs accountWatcher, which refreshes the list and the button.
                // Password focus is requested 200 ms later rather than at once.
                String name = suggestionAdapter.getSuggestion(position);
                accountInput.setText(name);
                accountInput.setSelection(name.length());
                accountInput.clearFocus();
                accountInput.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        passwordInput.requestFocus();
                    }
                }, 200);
            }
        });

        findView(R.id.tv_forget).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                openWebPage("https://reg.163.com/getpasswd/mobile/RetakePasswordByMobileClient2.do", null, R.id.action_ursMailLoginFragment_to_ursWebFragment);
            }
        });

        // Both focus listeners show a field's clear icon only while it is focused and non-empty,
        // and hide the logo once either field has focus.
        accountInput.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                updateClearIcon(accountInput, accountClearIcon);
                updateLogoVisibility();
            }
        });

        passwordInput.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                updateClearIcon(passwordInput, passwordClearIcon);
                updateLogoVisibility();
            }
        });

        passwordClearIcon.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                passwordInput.setText("");
            }
        });

        accountClearIcon.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                accountInput.setText("");
            }
        });

        // Tapping outside the inputs drops focus from both fields and closes the keyboard.
        findView(R.id.layout_content).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                accountInput.clearFocus();
                passwordInput.clearFocus();
                hideKeyboard();
            }
        });

        // hideLogo runs after viewReady is true, so it hides the view directly.
        if (accountOnly) {
            hideLogo();
        }
        // Runs last, with viewReady true and the watchers attached. A key_urs_default argument
        // therefore replaces the account, clears the password, and updates the button and
        // suggestions through the watchers.
        fillDefaultAccount();
    }

    private void fillDefaultAccount() {
        Bundle arguments = getArguments();
        if (arguments != null) {
            String account = arguments.getString("key_urs_default");
            if (!TextUtils.isEmpty(account)) {
                setAccount(account);
            }
        }
    }

    private void updateLoginButton() {
        loginButton.setEnabled(!TextUtils.isEmpty(accountInput.getText())
                && !TextUtils.isEmpty(passwordInput.getText()));
    }

    /**
     * Only hides the logo and never shows it again: once either input gains focus, or accountOnly
     * is set, the logo stays gone.
     */
    private void updateLogoVisibility() {
        boolean visible = !accountOnly
                && !passwordInput.isFocused()
                && !accountInput.isFocused();
        if (logoView.getVisibility() == View.VISIBLE && !visible) {
            logoView.setVisibility(View.GONE);
        }
    }

    /**
     * INVISIBLE rather than GONE keeps the icon's space, so the input width does not shift as the
     * icon toggles.
     */
    private void updateClearIcon(EditText input, ImageView imageView) {
        imageView.setVisibility(input.isFocused()
                && !TextUtils.isEmpty(input.getText()) ? View.VISIBLE : View.INVISIBLE);
    }

    /**
     * With no focused view in the activity, the decor view's window token is used, so the keyboard
     * still closes.
     */
    protected void hideKeyboard() {
        InputMethodManager imm = (InputMethodManager) getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
        View view = getActivity().getCurrentFocus();
        if (null != view) {
            imm.hideSoftInputFromWindow(view.getWindowToken(), 0);
        } else {
            imm.hideSoftInputFromWindow(getActivity().getWindow().getDecorView().getWindowToken(), 0);
        }
    }

    /**
     * Checks run in order (empty account, mail pattern, empty password) and stop at the first
     * failure. That field is marked selected and focused before false is returned.
     */
    private boolean validateInput() {
        if (TextUtils.isEmpty(accountInput.getText())) {
            accountInput.setSelected(true);
            accountInput.requestFocus();
            ToastUtils.showCenter(getContext(), "网易邮箱帐号为空");
            return false;
        }
        if (!isValidEmail(accountInput.getText().toString())) {
            accountInput.setSelected(true);
            accountInput.requestFocus();
            ToastUtils.showCenter(getContext(), "");
            return false;
        }
        if (TextUtils.isEmpty(passwordInput.getText())) {
            passwordInput.setSelected(true);
            passwordInput.requestFocus();
            ToastUtils.showCenter(getContext(), "");
            return false;
        }
        return true;
    }

    /**
     * A null address is invalid; otherwise the result comes from matching against the login
     * manager's email pattern.
     */
    public  boolean isValidEmail(String email) {
        if (null == email)
            return false;
       return CommonUtils.matches2(email, loginManager.getEmailPattern());

    }

    /**
     * The first edit after an error restores the grey outline on both fields and clears
     * inputErrorShown, so highlightInputError can turn them red again on the next failure.
     */
    private TextWatcher accountWatcher = new TextWatcherAdapter() {

        @Override
        public void afterTextChanged(Editable s) {
            if (inputErrorShown) {
                inputErrorShown = false;
                passwordLayout.setBackgroundResource(R.drawable.urs_btn_grey_stoke_25dp);
                accountLayout.setBackgroundResource(R.drawable.urs_btn_grey_stoke_25dp);
            }
            accountInput.setSelected(false);
            accountName = accountInput.getText().toString();
            // Empty text hides the suggestions; otherwise the adapter gets the current text and
            // redraws.
            if (suggestionList != null) {
                if (TextUtils.isEmpty(accountName)) {
                    suggestionList.setVisibility(View.GONE);
                } else {
                    suggestionList.setVisibility(View.VISIBLE);
                    suggestionAdapter.setInput(accountInput.getText().toString());
                    suggestionAdapter.notifyDataSetChanged();
                }
            }
            updateLoginButton();
            updateClearIcon(accountInput, accountClearIcon);
        }
    };

    private TextWatcher passwordWatcher = new TextWatcherAdapter() {

        @Override
        public void afterTextChanged(Editable s) {

            if (inputErrorShown) {
                inputErrorShown = false;
                passwordLayout.setBackgroundResource(R.drawable.urs_btn_grey_stoke_25dp);
                accountLayout.setBackgroundResource(R.drawable.urs_btn_grey_stoke_25dp);
            }
            passwordInput.setSelected(false);
            updateLoginButton();
            updateClearIcon(passwordInput, passwordClearIcon);
        }
    };

    /**
     * Shows the loading dialog and builds an EMAIL-type account info. It attaches the result
     * callback before requestURSLogin sends the account, password and a captcha configuration.
     */
    public void login(String account, String password) {

        showLoadingDialog();
        final UrsAccountInfo accountInfo = new UrsAccountInfo(account, LoginOptions.AccountType.EMAIL);
        URSdk.attach(new URSAPICallback() {

            @Override
            public void onSuccess(URSAPI api, Object rsp, Object extra) {

                // The response fills the account info before the manager is told of the login, so
                // the manager receives the updated object.
                accountInfo.update(rsp);
                loginManager.onLoginSuccess(accountInfo);

                finishLogin(true);
                hideLoadingDialog();
            }

            @Override
            public void onError(URSAPI api, int action, final int errorCode, final String errorMessage, Object rsp,
                                Object extra) {

                hideLoadingDialog();
                String showMsg;
                // Codes the login matcher knows use its description. 460 also empties the
                // password. 427 also clears the stored login state, reports to the manager and
                // finishes with false before the message is shown. Other codes go to processError
                // when an activity is attached and outline both fields red. notifyError runs for
                // every code.
                if (ErrorInfo.ERR_URS_LOGIN_MATCHER.match(errorCode)) {
                    if (ErrorInfo.ERR_URS_LOGIN_460.match(errorCode)) {
                        passwordInput.setText("");
                    }
                    ErrorInfo errorInfo = ErrorInfo.ERR_URS_LOGIN_MATCHER.matchInfo(errorCode);
                    showMsg = errorInfo.getDesc();
                    if (ErrorInfo.ERR_COMMON_427.match(errorCode)) {

                        loginManager.clearLoginState();
                        loginManager.onLoginError(errorCode, ErrorInfo.ERR_COMMON_427.mDesc);
                        finishLogin(false);
                    }
                    showError(showMsg, errorInfo.showByToast());
                } else {
                    showMsg = String.format("",
                            errorCode);
                    if (getActivity() != null) {
                        UrsLoginManager.processError(getActivity(), api, action, errorCode, errorMessage, rsp);
                    }
                    highlightInputError();
                }
                UrsLoginManager.notifyError(api, errorCode, showMsg);

            }
        }).requestURSLogin(account, password, UrsLoginManager.createCaptchaConfiguration(getContext()));
    }

    /**
     * Every error shown on this page also outlines both input fields red.
     */
    @Override
    protected void showError(String showMsg, boolean isShowToast) {

        super.showError(showMsg, isShowToast);
        highlightInputError();
    }

    /**
     * True while both fields show the red outline; the watchers reset it on the next edit.
     */
    private boolean inputErrorShown;

    private void highlightInputError() {

        // Repeat calls do nothing until a watcher resets the flag, so backgrounds are set once per
        // error.
        if (inputErrorShown) {
            return;
        }
        inputErrorShown=true;
        passwordLayout.setBackgroundResource(R.drawable.urs_btn_hint_red_with_grey_stoke_25dp);
        accountLayout.setBackgroundResource(R.drawable.urs_btn_hint_red_with_grey_stoke_25dp);
    }
  /**
   * Blocks an insertion whose text is exactly one space or one newline by returning an empty
   * replacement; returning null keeps any other text. A longer insertion that contains spaces
   * equals neither and passes through. setFilters replaces any filters already on the field.
   */
  public static void setNoSpaceFilter(EditText editText) {
        if (editText == null) {
            return;
        }

        InputFilter filter = new InputFilter() {
            @Override
            public CharSequence filter(CharSequence source, int start, int end, Spanned dest, int dstart, int dend) {
                if (source.equals(" ") || source.toString().contentEquals("\n"))
                    return "";
                return null;
            }
        };
        editText.setFilters(new InputFilter[] { filter });
    }
}
