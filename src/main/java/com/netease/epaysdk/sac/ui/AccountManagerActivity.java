package com.netease.epaysdk.sac.ui;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;

import com.netease.epay.sdk.base.event.BaseEvent;
import com.netease.epay.sdk.base.ui.SdkActivity;
import com.netease.epay.sdk.base.util.LogicUtil;
import com.netease.epay.sdk.controller.ControllerRouter;
import com.netease.epaysdk.sac.R;
import com.netease.epaysdk.sac.SwitchAccountController;
import com.netease.epaysdk.sac.validation.ValidationUtil;

/**
 * The screen of the "switchAccount" business. It opens on the login to the account the caller
 * names, else on the list of accounts switched to before, else on the login to another account;
 * back from the login returns to the list when it is there, else ends the business (FC0000).
 */
public class AccountManagerActivity extends SdkActivity {

    public static void start(Context context) {
        Intent intent = new Intent(context, AccountManagerActivity.class);
        if (!(context instanceof android.app.Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        context.startActivity(intent);
    }

    @Override
    protected void onCreateSdkActivity(Bundle savedInstanceState) {
        setContentView(R.layout.epaysdk_actv_transparent);
        SwitchAccountController controller = controller();
        if (controller == null) {
            finish();
            return;
        }
        controller.attachActivity(this);
        String account = controller.assignLoginAccount;
        if (!TextUtils.isEmpty(account)) {
            VerifyLoginFragment fragment = new VerifyLoginFragment();
            Bundle bundle = new Bundle();
            bundle.putString("assignLoginAccount", account);
            bundle.putInt("viewType", ValidationUtil.isPhoneNumber(account) ? 6 : 4);
            fragment.setArguments(bundle);
            LogicUtil.showFragmentInActivity(fragment, this);
        } else if (controller.historyAccounts != null && !controller.historyAccounts.isEmpty()) {
            LogicUtil.showFragmentInActivity(new AccountManagerFragment(), this);
        } else {
            LogicUtil.showFragmentInActivity(new VerifyLoginFragment(), this);
        }
    }

    /** Back from the login page. */
    public void handleBack() {
        FragmentManager fm = getSupportFragmentManager();
        Fragment list = fm.findFragmentByTag(AccountManagerFragment.class.getSimpleName());
        Fragment login = fm.findFragmentByTag(VerifyLoginFragment.class.getSimpleName());
        if (list != null && login != null) {
            fm.beginTransaction().remove(login).show(list).commitAllowingStateLoss();
            return;
        }
        SwitchAccountController controller = controller();
        if (controller != null) {
            controller.deal(new BaseEvent("FC0000", "用户手动退出该业务", this));
        } else {
            finish();
        }
    }

    private static SwitchAccountController controller() {
        return (SwitchAccountController) ControllerRouter.getController("switchAccount");
    }
}
