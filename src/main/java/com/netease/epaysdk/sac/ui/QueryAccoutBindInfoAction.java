/*
 * Pre-check step that fetches the user's account binding info from query_account_bind_info.htm and
 * routes on it. In queryOnly mode it only reports three flags to the controller in an FC1642
 * event. Otherwise it keeps the result so showAgain can replay it, and picks the next step: a
 * bound URS account ends with a success event, existing pay accounts open a list fragment, and
 * with neither the flow goes to a real-name guide or, when the no-URS demotion is on, to an input
 * fragment. A null result exits with FC1637.
 */
package com.netease.epaysdk.sac.ui;

import androidx.annotation.Keep;
import androidx.fragment.app.FragmentActivity;

import com.netease.epay.sdk.ExitUtil;
import com.netease.epay.sdk.base.event.BaseEvent;
import com.netease.epay.sdk.base.network.AbsNetCallback;
import com.netease.epay.sdk.base.network.HttpClient;
import com.netease.epay.sdk.base.network.NewBaseResponse;
import com.netease.epay.sdk.base.qconfig.BindAccountDemotionConfig;
import com.netease.epay.sdk.base.ui.AbsPreCheckAction;
import com.netease.epay.sdk.base.ui.SdkActivity;
import com.netease.epay.sdk.base.util.ExceptionUtil;
import com.netease.epay.sdk.base.util.LogicUtil;
import com.netease.epay.sdk.controller.BaseController;
import com.netease.epay.sdk.model.JsonBuilder;
import com.netease.epaysdk.sac.QueryAccountBindInfoController;
import com.netease.epaysdk.sac.R;
import com.netease.epaysdk.sac.model.BindAccountInfo;
import com.netease.epaysdk.sac.model.PayAccount;

import java.util.List;

import org.json.JSONObject;

@Keep
public class QueryAccoutBindInfoAction extends AbsPreCheckAction {

    private BindAccountInfo bindAccountInfo;
    /**
     * The constructor casts the passed controller to this type and attaches the activity to it
     * before any request is made.
     */
    final QueryAccountBindInfoController controller;

    @Keep
    public QueryAccoutBindInfoAction(SdkActivity sdkActivity, BaseController controller) {
        super(sdkActivity, controller);
        this.controller = (QueryAccountBindInfoController) controller;
        this.controller.attachActivity(sdkActivity);
    }

    @Override
    public void execute() {
        HttpClient.startRequest("query_account_bind_info.htm", new JsonBuilder().build(), false, act, new AbsNetCallback<BindAccountInfo>() {
            @Override
            public void success(FragmentActivity activity, BindAccountInfo bindAccountInfo) {
                if (controller.queryOnly) {
                    BaseEvent event = new BaseEvent("FC1642", "", act);
                    JSONObject otherParams = new JSONObject();
                    // A null result reports all three flags as false instead of failing, unlike
                    // the path outside queryOnly mode.
                    LogicUtil.jsonPut(otherParams, "bindUrsAccountFlag", bindAccountInfo != null && bindAccountInfo.bindUrsAccountFlag);
                    LogicUtil.jsonPut(otherParams, "hasPayAccounts", bindAccountInfo != null && bindAccountInfo.hasPayAccounts());
                    LogicUtil.jsonPut(otherParams, "hasMobileAccount", bindAccountInfo != null && bindAccountInfo.hasMobileAccount());
                    event.obj = otherParams;
                    controller.deal(event);
                } else {
                    // Cached before routing so a later showAgain replays the same result without a
                    // new request.
                    QueryAccoutBindInfoAction.this.bindAccountInfo = bindAccountInfo;
                    handleQueryResult(bindAccountInfo);
                    if (bindAccountInfo != null) {
                        controller.setRegisterAgreements(bindAccountInfo.registerAgreements);
                    }
                }
            }

            @Override
            public void onUnhandledFail(FragmentActivity activity, NewBaseResponse response) {
                super.onUnhandledFail(activity, response);
                // The superclass handling runs first, then the server's retcode and retdesc go to
                // the controller as the event.
                controller.deal(new BaseEvent(response.retcode, response.retdesc, act));
            }


        });
    }

    /**
     * Uses the cached result; until a success outside queryOnly mode has stored one it is still
     * null, which takes the FC1637 exit path.
     */
    void showAgain() {
        handleQueryResult(bindAccountInfo);
    }

    private void handleQueryResult(BindAccountInfo bindAccountInfo) {
        if (bindAccountInfo == null) {
            ExceptionUtil.uploadSentry("EP2301");
            ExitUtil.failCallback("FC1637", "服务器返回数据有误");
            return;
        }

        // Checks run in priority order: a bound URS account wins over existing pay accounts, which
        // win over the remaining bind processes.
        if (bindAccountInfo.bindUrsAccountFlag) {
            controller.onUrsAccountBound();
            controller.deal(new BaseEvent("000000", act.getString(R.string.epaysdk_sac_bind_urs_account), act));
        } else if (bindAccountInfo.hasPayAccounts()) {
            showBindPayAccountList(bindAccountInfo.payAccounts);
        } else {
            handleOtherBindProcess();
        }
    }

    private void handleOtherBindProcess() {
        // With the no-URS demotion switch off the user goes to the real-name guide; with it on,
        // the bind-input fragment is shown in this activity.
        if(!BindAccountDemotionConfig.query().isNoUrsAccountDemotion()) {
            gotoRealNameGuide();
        }else {
            showInputBindAccount();
        }
    }

    private void gotoRealNameGuide() {
        BindAccountRealNameGuideActivity.start(act);
        // This activity is finished once the guide is started, so the query screen does not stay
        // in the back stack.
        act.finish();
    }

    private void showInputBindAccount() {
        //弹出输入界面
        LogicUtil.showFragmentInActivity(BindAccountInputFragment.newInstance(true), act);
    }

    private void showBindPayAccountList(List<PayAccount> payAccounts) {
        LogicUtil.showFragmentInActivity(PayAccountListFragment.newInstance(payAccounts), act);
    }


}
