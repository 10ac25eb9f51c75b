/*
 * Tries to finish card binding in an outside bank app and falls back to the presenter's bank form.
 * openOuterApp asks the presenter for a form of type "SCHEME"; an empty scheme or a failure opens
 * the form, otherwise quickPayId is kept and invokeSchema launches the scheme. After
 * CHECK_FRONT_DELAY a check looks at the current activity: if it is resumed the form is opened,
 * otherwise needQueryCardInfo is set so the next hostResume queries the sign result.
 * isDelayChecking and needQueryCardInfo are the shared state that orders these steps, and
 * hostResume must be called by the host on resume.
 */
package com.netease.epay.sdk.base_card.biz;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.text.TextUtils;

import androidx.fragment.app.FragmentActivity;

import com.netease.epay.sdk.base.model.QueryBankFormInfo;
import com.netease.epay.sdk.base.network.AbsNetCallback;
import com.netease.epay.sdk.base.network.HttpClient;
import com.netease.epay.sdk.base.network.NewBaseResponse;
import com.netease.epay.sdk.base.ui.SdkActivity;
import com.netease.epay.sdk.base.util.AppUtils;
import com.netease.epay.sdk.base.util.FrameworkActivityManager;
import com.netease.epay.sdk.base.util.LogicUtil;
import com.netease.epay.sdk.base.util.UIDispatcher;
import com.netease.epay.sdk.base_card.model.QueryCardInfo;
import com.netease.epay.sdk.base.model.SupportBankCard;
import com.netease.epay.sdk.base_card.presenter.CardBankDetailPresenter;
import com.netease.epay.sdk.base_card.ui.CardBankDetailFragment;

import java.util.HashMap;

import org.json.JSONObject;

public class AddCardOpenLogic {
    /**
     * A bank whose bankId equals this value matches isTargetBank on the app check alone, with no
     * name or card type test.
     */
    private static final String BANKID_EBANK_ZHAOSHANG = "2233";
    private static final String BANK_NAME_ZHAOSHANG_1 = "招商";
    private static final String QUERY_GATE_SIGN_RESULT = "query_gate_sign_result.htm";
    private SdkActivity activity;
    private CardBankDetailFragment fragment;
    private CardBankDetailPresenter cardBankDetailPresenter;
    private String quickPayId;

    private boolean isDelayChecking = false; // 是否正在延迟查询结果
    private boolean needQueryCardInfo = false; // 跳第三方app后resume，是否需要查询绑卡结果。
    private static final int CHECK_FRONT_DELAY = 1500;


    public AddCardOpenLogic(CardBankDetailFragment fragment, CardBankDetailPresenter cardBankDetailPresenter) {
        this.fragment = fragment;
        this.activity = (SdkActivity) fragment.getActivity();
        this.cardBankDetailPresenter = cardBankDetailPresenter;
    }

    /**
     * Posts the check through UIDispatcher with CHECK_FRONT_DELAY and raises isDelayChecking until
     * it runs, so invokeSchema ignores new launches in the meantime.
     */
    private void delayTaskCheckOpenResult() {
        UIDispatcher.runOnUiThread(fragment.getActivity(), new Runnable() {
            @Override
            public void run() {
                isDelayChecking = false;
                if (fragment.isDetached()) return;
                // A resumed activity here means the outside app did not keep the foreground, so
                // the form is opened; otherwise the result is left for hostResume.
                if (((SdkActivity) FrameworkActivityManager.getInstance().currentActivity()).isSdkActivityResumed()) {
                    openH5();
                } else {
                    needQueryCardInfo = true;
                }
            }
        }, CHECK_FRONT_DELAY);
        isDelayChecking = true;
    }

    public void hostResume() {
        if (needQueryCardInfo) {
            // Sends the presenter's card JSON plus the quickPayId from openOuterApp; a successful
            // sign passes the returned quickPayId to setShortPwd, and any failure changes nothing.
            JSONObject json = cardBankDetailPresenter.getJsonForCard();
            LogicUtil.jsonPut(json, "quickPayId", quickPayId);
            HttpClient.startRequest(QUERY_GATE_SIGN_RESULT, json, false, activity, new AbsNetCallback<QueryCardInfo>() {
                @Override
                public void success(FragmentActivity activity, QueryCardInfo queryCardInfo) {
                    if (queryCardInfo != null && queryCardInfo.isSignSuccess) {
                        cardBankDetailPresenter.setShortPwd(queryCardInfo.quickPayId);
                    }
                }

                @Override
                public void onUnhandledFail(FragmentActivity activity, NewBaseResponse response) {

                }
            });
            // Cleared as soon as the request is started, so each jump to the outside app leads to
            // one query at most.
            needQueryCardInfo = false;
        }
    }

    public void invokeSchema(String schema) {
        if (TextUtils.isEmpty(schema)) {
            openH5();
        } else {
            // A launch is skipped while an earlier delayed check is still pending.
            if (isDelayChecking) return;
            AppUtils.openOuterApp(activity, schema, false);
            delayTaskCheckOpenResult();
        }
    }

    // 招行卡且已安装招行app时返回true
    public boolean isTargetBank(SupportBankCard bank) {
        // 招行网关 bankId 是2233
        if (BANKID_EBANK_ZHAOSHANG.equals(bank.bankId)) {
            // Besides the gateway id, a bank matches when its name contains BANK_NAME_ZHAOSHANG_1
            // and its cardType is "debit"; a "credit" card of the same name returns false.
            return isCMBAppInstalled(activity);
        }

        // SDK正常行为
        String bankName = bank.bankName;
        if (bankName != null && bankName.contains(BANK_NAME_ZHAOSHANG_1) && "debit".equals(bank.cardType)) {
            return isCMBAppInstalled(activity);
        }

        return false;
    }

    /**
     * Returns false for a null context or when the package manager throws NameNotFoundException,
     * because packageInfo then stays null.
     */
    public static boolean isCMBAppInstalled(Context context) {
        if (context == null) {
            return false;
        }
        PackageInfo packageInfo = null;
        try {
            packageInfo = context.getPackageManager().getPackageInfo("cmb.pb", 0);
        } catch (PackageManager.NameNotFoundException e) {
            // ignored
        }
        return packageInfo != null;
    }

    private void openH5() {
        cardBankDetailPresenter.go2BankForm();
    }


    public void openOuterApp() {
        cardBankDetailPresenter.queryBankForm("SCHEME", new AbsNetCallback<QueryBankFormInfo>() {
            @Override
            public void success(FragmentActivity activity, QueryBankFormInfo bankFormInfo) {
                HashMap<String, String> map = new HashMap<>();
                map.put("result", "SUCCESS");
                map.put("frid", clientRequestId);
                fragment.trackData(null, "bankPage", "callResult", map);
                // The call result is tracked as SUCCESS with the callback's clientRequestId before
                // either branch runs.
                if (bankFormInfo == null || TextUtils.isEmpty(bankFormInfo.bankScheme)) { // schema为空 ，跳H5
                    openH5();
                } else {
                    quickPayId = bankFormInfo.quickPayId;
                    invokeSchema(bankFormInfo.bankScheme);
                }
            }

            @Override
            public void onUnhandledFail(FragmentActivity activity, NewBaseResponse response) {
                openH5();
            }

            // The presenter's needFaceVerify check on the failed response decides the answer to
            // parseFailureBySelf.
            @Override
            public boolean parseFailureBySelf(NewBaseResponse response) {
                return cardBankDetailPresenter.needFaceVerify(response);
            }
        });
    }
}
