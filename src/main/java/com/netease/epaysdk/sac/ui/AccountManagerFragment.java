/*
 * Shows the history-account list and sends each tap down a login path. Account data comes from the
 * switchAccount controller in onViewCreated. The adapter puts the current account in row 0, so a
 * tapped row maps to the history entry at position minus one. A row for the main account asks the
 * controller to log in with the request code. A usable row with a complete stored mapping decrypts
 * the saved token and logs in with it directly. Any other row opens VerifyLoginFragment preset
 * with that account. The back button hands a user-exit event to the controller, and clicks are
 * tracked through trackEvent.
 */
package com.netease.epaysdk.sac.ui;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ListView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.netease.epay.sdk.base.core.UserCredentialsInternal;
import com.netease.epay.sdk.base.event.BaseEvent;
import com.netease.epay.sdk.base.model.SwitchAccount;
import com.netease.epay.sdk.base.ui.SdkFragment;
import com.netease.epay.sdk.base.util.LogicUtil;
import com.netease.epay.sdk.base.util.ToastUtil;
import com.netease.epay.sdk.base.view.FragmentTitleBar;
import com.netease.epay.sdk.controller.ControllerRouter;
import com.netease.epay.sdk.datac.DATrackUtil;
import com.netease.epaysdk.sac.R;
import com.netease.epaysdk.sac.RequestCodeHolder;
import com.netease.epaysdk.sac.SwitchAccountController;
import com.netease.epaysdk.sac.action.AccountTask;
import com.netease.epaysdk.sac.crypto.CryptoHelper;
import com.netease.epaysdk.sac.storage.AccountMapInfo;
import com.netease.epaysdk.sac.validation.ValidationUtil;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 账号管理页，也是历史账号列表页
 */
public class AccountManagerFragment extends SdkFragment implements AdapterView.OnItemClickListener{
    private ListView listView;
    private List<SwitchAccount> accounts;        // 仅仅是历史账号，不包括当前登录用户
    private String displayAccountId;
    /**
     * Copied from controller.isThird; picks viewType 2 instead of 1 when the other-account page
     * opens.
     */
    private boolean viewTypeFlag;

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.epaysdk_sac_frag_account_mgr, null);
        FragmentTitleBar mFragmentTitleBar = view.findViewById(R.id.ftb);
        mFragmentTitleBar.setBackListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                trackEvent("backButtonClicked", null);
                // The controller is looked up on each click, and nothing is sent when none is
                // registered.
                SwitchAccountController controller = (SwitchAccountController) ControllerRouter.getController("switchAccount");
                if (controller != null) {
                    BaseEvent event = new BaseEvent("FC0000", "用户手动退出该业务", getActivity());
                    controller.deal(event);
                }
            }
        });

        listView = view.findViewById(R.id.lvHistoryAccounts);
        view.findViewById(R.id.tvOtherAccount).setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                trackEvent("newAccountSwitchClick", null);
                VerifyLoginFragment fragment = new VerifyLoginFragment();
                Bundle bundle = new Bundle();
                bundle.putInt("viewType", viewTypeFlag ? 2 : 1);
                fragment.setArguments(bundle);
                LogicUtil.showFragmentWithHide(fragment, getActivity(), false);
            }
        });
        return view;
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        SwitchAccountController controller = (SwitchAccountController) ControllerRouter.getController("switchAccount");
        if (controller != null) {
            // When no controller is registered, accounts, displayAccountId and viewTypeFlag keep
            // their default values.
            accounts = controller.historyAccounts;
            displayAccountId = controller.displayAccountId;
            viewTypeFlag = controller.isThird;
        }
        AccountListAdapter adapter = new AccountListAdapter(getContext(), displayAccountId, accounts);
        listView.setAdapter(adapter);
        listView.setOnItemClickListener(this);
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
//        点击标题【当前登录】不做任何操作
        if (position == 0) {
            return;
        }

        // Row 0 is the prepended current account, so e.g. row 3 reads history entry 2.
        SwitchAccount oAccount = accounts.get(position - 1);
        String uid = oAccount.accountId;
        // A history entry equal to the main account id skips the stored-token path and goes
        // through the controller's login with the request code.
        if (RequestCodeHolder.MAIN_ACCOUNT_ID.equals(uid)) {
            SwitchAccountController controller = (SwitchAccountController) ControllerRouter.getController("switchAccount");
            if (controller != null) {
                controller.login(getActivity(), RequestCodeHolder.REQUEST_CODE, null);
            }
            return;
        }
        AccountMapInfo accountInfo =null;
        // Stored credentials are read only when the entry is marked useable; otherwise accountInfo
        // stays null and the verify page opens.
        if(oAccount.useable){
            // Takes whichever row of this account the database returns first, whatever its main
            // account.
            accountInfo=AccountMapInfo.findFirstByAccountId(oAccount.accountId);
        }
        if (accountInfo != null && accountInfo.isComplete()) {
            // 快速登录
            Map<String, String> extra = new HashMap<>();
            extra.put("state", "1");
            trackEvent("listAccountSwitchClick", extra);

            SwitchAccountController controller = (SwitchAccountController) ControllerRouter.getController("switchAccount");
            if (controller != null) {
                String token = accountInfo.loginToken;
                String tokenIv = accountInfo.tokenIv;
                // isComplete already required both token and IV, so the stored ciphertext is
                // decrypted with its own IV.
                if (!TextUtils.isEmpty(token) && !TextUtils.isEmpty(tokenIv)) {
                    token = new CryptoHelper(getContext()).decrypt(token, tokenIv);   // 存储的token是密文形式
                } else {
                    token = null;
                }

                UserCredentialsInternal credentials = new UserCredentialsInternal(UserCredentialsInternal.LoginType.TOKEN);
                credentials.loginId = accountInfo.loginId;
                credentials.loginToken = token;
                credentials.loginKey = accountInfo.loginKey;
                // A successful login needs no handling in this callback.
                controller.login(getActivity(), credentials, new AccountTask.Callback2() {
                    @Override
                    public void onSuccess(Object object) {
                    }

                    @Override
                    public void onError(String resultCode, String description) {
                        ToastUtil.show(getActivity(), description);
                        // 删除该账号的映射记录
                        if ("250001".equals(resultCode)) {
                            // Only the row under MAIN_ACCOUNT_ID is deleted; rows for this account
                            // under other main accounts are kept and can still be found by
                            // findFirstByAccountId.
                            AccountMapInfo mapInfo = AccountMapInfo.findByAccounts(RequestCodeHolder.MAIN_ACCOUNT_ID, oAccount.accountId);
                            if (mapInfo != null) {
                                mapInfo.delete();
                            }
                        }
                    }
                });
            }
        } else {
            Map<String, String> extra = new HashMap<>();
            extra.put("state", "2");
            trackEvent("listAccountSwitchClick", extra);

            VerifyLoginFragment f = new VerifyLoginFragment();
            Bundle bundle = new Bundle();
            bundle.putString("assignLoginAccount", oAccount.displayAccountId);
            // An 11-character id gets viewType 6 and any other id gets 4; e.g. a 10-character id
            // gives 4.
            int viewType = ValidationUtil.isPhoneNumber(oAccount.displayAccountId) ? 6 : 4;
            bundle.putInt("viewType", viewType);
            f.setArguments(bundle);
            LogicUtil.showFragmentWithHide(f, getActivity(), false);
        }

    }


    /**
     * Every event is sent with the fixed arguments "pay" and "transferAccountWindow"; extra may be
     * null, as the back-button and other-account clicks pass it.
     */
    private void trackEvent(String acm, Map<String, String> extra) {
        DATrackUtil.trackEvent(acm, "pay", "transferAccountWindow", extra);
    }
}
