/*
 * Runs the wallet screen: a WalletView shows the cached user data at once and gets fresh data
 * after each resume through onUserDataUpdate. Setting up credit pay is a chain of steps.
 * initCreditPay creates the SDK object, loadEpaySdkContext fetches signed arguments from the
 * server, and on success queryAccountStatus asks the SDK for the account status. As the
 * EpayCallBack, result handles the reply: biztype 920 may mark the credit entrance as limited, and
 * a successful 914 triggers a fresh query. epayArgs and epaySign are shared by queryAccountStatus
 * and openPostLoanManagement and stay null until the context request succeeds.
 */
package com.netease.xyqcbg.activities;

import android.app.Activity;
import android.os.Bundle;
import android.view.Menu;

import com.netease.cbg.common.ProductFactory;
import com.netease.cbg.common.WalletInfo;
import com.netease.cbg.helper.WalletView;
import com.netease.cbg.kylin.ThunderUtil;
import com.netease.cbg.kylin.model.Thunder;
import com.netease.cbg.urssdk.model.LoginInfo;
import com.netease.cbg.util.ActivityHelper;
import com.netease.epay.sdk.base.event.EpayEvent;
import com.netease.epay.sdk.core.EpayCallBack;
import com.netease.epay.sdk.creditpay.CreditPay;
import com.netease.epay.sdk.creditpay.CreditPayInitParams;
import com.netease.epay.sdk.creditpay.model.AccountStatus;
import com.netease.xyqcbg.R;
import com.netease.xyqcbg.common.LoginSessionManager;
import com.netease.xyqcbg.model.UserData;
import com.netease.xyqcbg.net.HttpRequester;
import com.netease.xyqcbg.net.JsonResponseCallback;

import org.json.JSONException;
import org.json.JSONObject;

public class NewWalletActivity extends XyqBaseActivity implements EpayCallBack {
    // Hot-fix hook: when set, a patch may replace the body of the methods below
    public static Thunder thunder;

    private WalletView walletView;

    private CreditPay creditPay;

    /**
     * Set together from the "get_epay_sdk_ctx" response and sent with every later CreditPay call.
     */
    private String epayArgs;
    private String epaySign;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        if (thunder != null) {
            Class[] clsArr = {Bundle.class};
            if (ThunderUtil.canDrop(new Object[]{savedInstanceState}, clsArr, this, thunder, false, 5096)) {
                ThunderUtil.dropVoid(new Object[]{savedInstanceState}, clsArr, this, thunder, false, 5096);
                return;
            }
        }
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_new_wallet);
        setupToolbar();
        // Only adjusts the toolbar if setupToolbar found one: it clears the title and uses a white
        // back arrow.
        if (mToolbar != null) {
            setTitle("");
            mToolbar.setNavigationIcon(R.drawable.ic_back_white);
        }
        mMenuHelper.setupMenu();
        walletView = new WalletView(findViewById(R.id.layout_wallet_container));
        walletView.updateUserData(UserData.get().getUserData());
        walletView.initViews();
        initCreditPay();
    }

    @Override
    protected void onPostCreate(Bundle savedInstanceState) {
        if (thunder != null) {
            Class[] clsArr = {Bundle.class};
            if (ThunderUtil.canDrop(new Object[]{savedInstanceState}, clsArr, this, thunder, false, 5097)) {
                ThunderUtil.dropVoid(new Object[]{savedInstanceState}, clsArr, this, thunder, false, 5097);
                return;
            }
        }
        super.onPostCreate(savedInstanceState);
        ActivityHelper.setTranslucentStatusBar(this);
        ActivityHelper.setStatusBarDarkMode(this, false);
    }

    private void initCreditPay() {
        if (thunder != null && ThunderUtil.canDrop(new Object[0], null, this, thunder, false, 5098)) {
            ThunderUtil.dropVoid(new Object[0], null, this, thunder, false, 5098);
            return;
        }
        creditPay = new CreditPay(this);
        loadEpaySdkContext();
    }

    private void loadEpaySdkContext() {
        if (thunder != null && ThunderUtil.canDrop(new Object[0], null, this, thunder, false, 5099)) {
            ThunderUtil.dropVoid(new Object[0], null, this, thunder, false, 5099);
            return;
        }
        LoginInfo loginInfo = LoginSessionManager.getInstance().getLoginInfo(this);
        // Without a login there is nothing to send, so the session-timeout prompt is shown and no
        // request is made.
        if (loginInfo == null) {
            showSessionTimeout();
            return;
        }
        Bundle params = new Bundle();
        params.putString("loginId", loginInfo.loginId);
        params.putString("loginToken", loginInfo.loginToken);
        HttpRequester.request(getContext(), "wallet.py?act=get_epay_sdk_ctx", params,
                new JsonResponseCallback(false) {
                    public static Thunder thunder;

                    @Override
                    protected void onSuccess(JSONObject result) {
                        if (thunder != null) {
                            if (ThunderUtil.canDrop(new Object[]{result}, new Class[]{JSONObject.class}, this, thunder, false, 5095)) {
                                ThunderUtil.dropVoid(new Object[]{result}, new Class[]{JSONObject.class}, this, thunder, false, 5095);
                                return;
                            }
                        }
                        // getString throws if a key is missing. The exception is caught and
                        // printed, and queryAccountStatus is not called. If only "sign" is
                        // missing, epayArgs is already updated while epaySign keeps its old value.
                        try {
                            epayArgs = result.getString("epay_args");
                            epaySign = result.getString("sign");
                            queryAccountStatus();
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    }
                });
    }

    private void queryAccountStatus() {
        if (thunder != null && ThunderUtil.canDrop(new Object[0], null, this, thunder, false, 5100)) {
            ThunderUtil.dropVoid(new Object[0], null, this, thunder, false, 5100);
            return;
        } else if (!ProductFactory.getInstance().getConfig().creditPaySwitch.isEnabled()) {
            return;
        } else {
            // The login is looked up again rather than reused, since the session may have ended
            // while the context request was in progress.
            LoginInfo loginInfo = LoginSessionManager.getInstance().getLoginInfo(this);
            if (loginInfo == null) {
                showSessionTimeout();
                return;
            }
            creditPay.queryCreditPayAccountStatus(getContext(), new CreditPayInitParams(CreditPayInitParams.UserLoginDto.initWithToken(loginInfo.loginId, loginInfo.loginToken, loginInfo.loginKey), epayArgs, epaySign), "3", "2");
        }
    }

    public boolean onCreateOptionsMenu(Menu menu) {
        if (thunder != null) {
            Class[] clsArr = {Menu.class};
            if (ThunderUtil.canDrop(new Object[]{menu}, clsArr, this, thunder, false, 5101)) {
                return ((Boolean) ThunderUtil.drop(new Object[]{menu}, clsArr, this, thunder, false, 5101)).booleanValue();
            }
        }
        // super builds the menu first, so the message icon can then be swapped. Returning true
        // keeps the menu shown.
        super.onCreateOptionsMenu(menu);
        mMenuHelper.setMessageMenuIcon(R.drawable.icon_menu_msg_normal);
        return true;
    }

    protected void onResume() {
        if (thunder != null && ThunderUtil.canDrop(new Object[0], null, this, thunder, false, 5102)) {
            ThunderUtil.dropVoid(new Object[0], null, this, thunder, false, 5102);
            return;
        }
        super.onResume();
        // Each resume asks for fresh user data; onUserDataUpdate only passes the given WalletInfo
        // on to walletView.
        UserData.get().requestUpdate((Activity) this);
    }

    public void onUserDataUpdate(WalletInfo ud) {
        if (thunder != null) {
            Class[] clsArr = {WalletInfo.class};
            if (ThunderUtil.canDrop(new Object[]{ud}, clsArr, this, thunder, false, 5103)) {
                ThunderUtil.dropVoid(new Object[]{ud}, clsArr, this, thunder, false, 5103);
                return;
            }
        }
        walletView.updateUserData(ud);
    }

    public void result(EpayEvent epayEvent) {
        if (thunder != null) {
            Class[] clsArr = {EpayEvent.class};
            if (ThunderUtil.canDrop(new Object[]{epayEvent}, clsArr, this, thunder, false, 5104)) {
                ThunderUtil.dropVoid(new Object[]{epayEvent}, clsArr, this, thunder, false, 5104);
                return;
            }
        }
        switch (epayEvent.biztype) {
            // A successful 914 event leads to a new account-status query; a failed one is ignored.
            case 914:
                if (epayEvent.isSucc) {
                    queryAccountStatus();
                    return;
                }
                return;
            case 920:
                // Only an AccountInfo payload is read. Its JSON is parsed again, and optInt
                // returns 0 when "entranceLimit" is absent, so for example {"entranceLimit":1}
                // limits the entrance while an empty object does not. Parse errors are printed and
                // dropped.
                if (epayEvent.obj instanceof AccountStatus.AccountInfo) {
                    AccountStatus.AccountInfo accountInfo = (AccountStatus.AccountInfo) epayEvent.obj;
                    try {
                        if (new JSONObject(accountInfo.originalJsonObject.toString()).optInt("entranceLimit") != 0) {
                            walletView.onCreditEntranceLimited();
                            return;
                        }
                        return;
                    } catch (Exception e) {
                        e.printStackTrace();
                        return;
                    }
                }
                return;
            // Any other biztype is ignored.
            default:
                return;
        }
    }

    public void openPostLoanManagement() {
        if (thunder != null && ThunderUtil.canDrop(new Object[0], null, this, thunder, false, 5105)) {
            ThunderUtil.dropVoid(new Object[0], null, this, thunder, false, 5105);
            return;
        }
        LoginInfo loginInfo = LoginSessionManager.getInstance().getLoginInfo(this);
        if (loginInfo == null) {
            showSessionTimeout();
        } else {
            // Uses whatever epayArgs and epaySign the context request last stored, together with
            // the current login token.
            creditPay.goPostLoanManagement(getContext(), new CreditPayInitParams(CreditPayInitParams.UserLoginDto.initWithToken(loginInfo.loginId, loginInfo.loginToken, loginInfo.loginKey), this.epayArgs, this.epaySign));
        }
    }
}
