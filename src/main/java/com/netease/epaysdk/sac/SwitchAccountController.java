package com.netease.epaysdk.sac;

import android.content.Context;
import android.text.TextUtils;

import androidx.annotation.Keep;
import androidx.fragment.app.FragmentActivity;

import com.netease.epay.sdk.base.core.BaseData;
import com.netease.epay.sdk.base.core.UserCredentialsInternal;
import com.netease.epay.sdk.base.event.BaseEvent;
import com.netease.epay.sdk.base.model.SwitchAccount;
import com.netease.epay.sdk.base.network.LoadingHandler;
import com.netease.epay.sdk.base.ui.SdkActivity;
import com.netease.epay.sdk.base.util.LogicUtil;
import com.netease.epay.sdk.controller.BaseController;
import com.netease.epay.sdk.controller.ControllerCallback;
import com.netease.epay.sdk.controller.ControllerResult;
import com.netease.epaysdk.sac.action.AccountTask;
import com.netease.epaysdk.sac.action.SwitchAccountTask;
import com.netease.epaysdk.sac.storage.AccountMapInfo;
import com.netease.epaysdk.sac.storage.SacDatabase;
import com.netease.epaysdk.sac.ui.AccountManagerActivity;

import org.json.JSONObject;

import java.util.ArrayList;
import java.util.List;

/**
 * The "switchAccount" business: the pay goes on with another pay account. The user picks one of
 * the accounts switched to before (AccountManagerFragment) or logs in to another by URS
 * (VerifyLoginFragment); the login re-registers the SDK with that account (SwitchAccountTask) and
 * the business ends "000000" with the new order id. Arguments: assignLoginAccount (the account to
 * log in to), token (the re-register salt), pwdLoginEnabled.
 */
public class SwitchAccountController extends BaseController {
    /** The accounts switched to before from the main account (not the current one). */
    public List<SwitchAccount> historyAccounts;
    /** The account the pay runs with now, as shown. */
    public String displayAccountId;
    /** The current login is not a URS one: the login page starts with the SMS login. */
    public boolean isThird;
    /** The salt the new login re-registers with. */
    public String token;
    public boolean pwdLoginEnabled;
    /** The account the caller wants logged in to, if any. */
    public final String assignLoginAccount;
    private SdkActivity entrance;

    @Keep
    public SwitchAccountController(JSONObject args, ControllerCallback callback) {
        super(args, callback);
        assignLoginAccount = args == null ? null : args.optString("assignLoginAccount", null);
        token = args == null ? null : args.optString("token", null);
        pwdLoginEnabled = args == null || args.optBoolean("pwdLoginEnabled", true);
    }

    @Keep
    @Override
    public void start(Context context) {
        super.start(context);
        if (RequestCodeHolder.MAIN_ACCOUNT_ID == null) {
            RequestCodeHolder.hold(BaseData.accountId, bus == null ? null : bus.userCredentials);
        }
        displayAccountId = bus == null || TextUtils.isEmpty(bus.displayAccountId) ? BaseData.accountId : bus.displayAccountId;
        isThird = bus != null && bus.getUserLoginType() != UserCredentialsInternal.LoginType.TOKEN;
        // the switched-to accounts are kept in the sac database (AccountMapInfo)
        SacDatabase.init(context);
        historyAccounts = loadHistoryAccounts();
        AccountManagerActivity.start(context);
    }

    /** The main account (when the pay runs with another one now) and the stored switches from it. */
    private List<SwitchAccount> loadHistoryAccounts() {
        List<SwitchAccount> accounts = new ArrayList<>();
        String main = RequestCodeHolder.MAIN_ACCOUNT_ID;
        if (main != null && !main.equals(BaseData.accountId)) {
            SwitchAccount mainAccount = new SwitchAccount();
            mainAccount.accountId = main;
            mainAccount.displayAccountId = main;
            mainAccount.useable = true;
            accounts.add(mainAccount);
        }
        List<AccountMapInfo> stored = AccountMapInfo.findByMainAccountId(main);
        if (stored != null) {
            for (AccountMapInfo info : stored) {
                if (info.accountId == null || info.accountId.equals(BaseData.accountId)) {
                    continue;
                }
                SwitchAccount account = new SwitchAccount();
                account.accountId = info.accountId;
                account.displayAccountId = info.accountId;
                account.useable = info.isComplete();
                accounts.add(account);
            }
        }
        return accounts;
    }

    /** The screen the pages run on; it closes when the business ends. */
    public void attachActivity(SdkActivity activity) {
        entrance = activity;
    }

    /**
     * Logs in to the account of these credentials. With a callback its errors go to it (the page
     * stays); without one they end the business.
     */
    public void login(final FragmentActivity activity, UserCredentialsInternal credentials, final AccountTask.Callback2 callback) {
        LoadingHandler.getInstance().showLoading(activity);
        new SwitchAccountTask(activity, credentials, token).execute(new AccountTask.Callback2() {
            @Override
            public void onSuccess(Object result) {
                LoadingHandler.getInstance().dismissLoading(activity);
                if (callback != null) {
                    callback.onSuccess(result);
                }
                onLoginSuccess(activity, result instanceof String ? (String) result : null);
            }

            @Override
            public void onError(String retCode, String errDesc) {
                LoadingHandler.getInstance().dismissLoading(activity);
                if (callback != null) {
                    callback.onError(retCode, errDesc);
                } else {
                    deal(new BaseEvent(retCode, errDesc, activity));
                }
            }
        });
    }

    /** The pay account is switched: the business ends with the new order. */
    public void onLoginSuccess(FragmentActivity activity, String orderId) {
        BaseEvent event = new BaseEvent("000000", "", activity);
        JSONObject params = new JSONObject();
        LogicUtil.jsonPut(params, "orderId", orderId);
        event.obj = params;
        deal(event);
    }

    @Override
    public void deal(BaseEvent event) {
        super.deal(event);
        if (callback == null) {
            exitSDK(event);
        } else {
            exitByCallBack(new ControllerResult(event));
        }
        if (entrance != null && !entrance.isFinishing()) {
            entrance.finish();
        }
        if (event.activity != null && event.activity != entrance && !event.activity.isFinishing()) {
            event.activity.finish();
        }
    }
}
