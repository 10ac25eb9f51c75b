/*
 * Shows a dialog-style activity that, once created, asks the server whether the password-free
 * quota can be raised, then either routes to an h5c page or shows the native guide fragment. Every
 * outcome is reported to the controller registered under the action "passwdFreePayUpgrade". The
 * fetched UpgradeBaseInfo is kept on the activity so PasswdFreePayUpgradeGuideFragment can read it
 * through getUpgradeBaseInfo, and it is stored before that fragment is shown. If the controller
 * cannot be found, an error is uploaded and the SDK exits with FC2201.
 */
package com.netease.epay.sdk.passwdfreepay.ui;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import androidx.fragment.app.FragmentActivity;

import com.netease.epay.sdk.ExitUtil;
import com.netease.epay.sdk.base.core.BaseData;
import com.netease.epay.sdk.base.event.BaseEvent;
import com.netease.epay.sdk.base.network.AbsNetCallback;
import com.netease.epay.sdk.base.network.HttpClient;
import com.netease.epay.sdk.base.network.NewBaseResponse;
import com.netease.epay.sdk.base.ui.FragmentDialogActivity;
import com.netease.epay.sdk.base.ui.IPageWithoutUI;
import com.netease.epay.sdk.base.util.ExceptionUtil;
import com.netease.epay.sdk.base.util.FrameworkActivityManager;
import com.netease.epay.sdk.base.util.LogicUtil;
import com.netease.epay.sdk.controller.ControllerCallback;
import com.netease.epay.sdk.controller.ControllerResult;
import com.netease.epay.sdk.controller.ControllerRouter;
import com.netease.epay.sdk.h5c.H5cRouteUtil;
import com.netease.epay.sdk.model.JsonBuilder;
import com.netease.epay.sdk.passwdfreepay.PasswdFreePayUpgradeController;
import com.netease.epay.sdk.passwdfreepay.R;
import com.netease.epay.sdk.passwdfreepay.model.UpgradeBaseInfo;

import org.json.JSONObject;

public class PasswdFreePayUpgradeGuideActivity extends FragmentDialogActivity implements IPageWithoutUI {

    /**
     * Null until the fetch succeeds with canIncreasePasswdFreeQuota set; the guide fragment reads
     * it right after being shown.
     */
    private UpgradeBaseInfo upgradeBaseInfo;
    /**
     * Content container: it is transparent while the request runs and switches to the mask
     * background only when an upgrade is possible.
     */
    private View rootView;

    /**
     * A null context falls back to the framework's current activity.
     */
    public static void startActivity(Context context) {
        if (context == null) {
            context = FrameworkActivityManager.getInstance().currentActivity();
        }
        context.startActivity(new Intent(context, PasswdFreePayUpgradeGuideActivity.class));
    }

    @Override
    public void back(View view) {
        finish();
        PasswdFreePayUpgradeController controller = (PasswdFreePayUpgradeController) ControllerRouter.getController(getControllerAction());
        if (controller != null) {
            controller.deal(new BaseEvent("FC0000", "\u7528\u6237\u624b\u52a8\u9000\u51fa\u8be5\u4e1a\u52a1"));
        } else {
            ExceptionUtil.uploadSentry("EP2116", "\u514d\u5bc6\u652f\u4ed8controller\u4e3a\u7a7aback#PasswdFreePayUpgradeGuideActivity");
            ExitUtil.failCallback("FC2201", "SDK\u5185\u90e8\u51fa\u73b0\u9519\u8bef\u9000\u51fa");
        }

    }

    @Override
    protected boolean shouldLockScreenOrientation() {
        return true;
    }

    @Override
    protected boolean shouldUnlockScreenOrientation() {
        return true;
    }

    @Override
    protected void onCreateSdkActivity(Bundle savedInstanceState) {
        super.onCreateSdkActivity(savedInstanceState);
        rootView = findViewById(R.id.fragment_content);
        if (rootView != null) {
            rootView.setBackgroundResource(android.R.color.transparent);
        }
        preFetchData();
    }

    private void preFetchData() {
        // quotaType tells the server which limit to query: "pay" when the upgrade follows a
        // payment, otherwise "passwdFreePay".
        PasswdFreePayUpgradeController controller =
                (PasswdFreePayUpgradeController) ControllerRouter.getController(getControllerAction());
        if (controller != null) {
            JSONObject params = new JsonBuilder().build();
            if (controller.isUpgradeAfterPay) {
                LogicUtil.jsonPut(params, "quotaType", "pay");
            } else {
                LogicUtil.jsonPut(params, "quotaType", "passwdFreePay");
            }
            HttpClient.startRequest("get_passwd_free_pay.htm", params, false, this, new AbsNetCallback<UpgradeBaseInfo>() {
                @Override
                public void success(FragmentActivity activity, UpgradeBaseInfo data) {
                    // A null response or a false canIncreasePasswdFreeQuota sends FC2207 to the
                    // controller, and neither page is shown.
                    if (data != null && data.canIncreasePasswdFreeQuota) {
                        upgradeBaseInfo = data;
                        if (rootView != null) {
                            rootView.setBackgroundResource(R.color.epaysdk_v2_alert_mask_bg);
                        }
                        //根据h5c的scene参数来决定是否使用h5c或现在的原生页面
                        if (controller.passwordFreePayH5cScene) {
                            goH5c(controller, params);
                        } else {
                            LogicUtil.showFragmentInActivity(PasswdFreePayUpgradeGuideFragment.getInstance(), PasswdFreePayUpgradeGuideActivity.this);
                        }
                    } else {
                        controller.deal(new BaseEvent("FC2207", "\u4e0d\u6ee1\u8db3\u63d0\u989d\u6761\u4ef6", PasswdFreePayUpgradeGuideActivity.this));
                    }
                }

                @Override
                public void onUnhandledFail(FragmentActivity activity, NewBaseResponse resp) {
                    controller.deal(new BaseEvent(resp.retcode, resp.retdesc, PasswdFreePayUpgradeGuideActivity.this));
                }
            });
        } else {
            ExceptionUtil.uploadSentry("EP2118", "\u514d\u5bc6\u652f\u4ed8controller\u4e3a\u7a7aPasswdFreePayUpgradeGuideActivity");
            ExitUtil.failCallback("FC2201", "SDK\u5185\u90e8\u51fa\u73b0\u9519\u8bef\u9000\u51fa");
        }
    }

    /**
     * 通过h5c打开免密支付提额页面
     *
     * @param controller 免密支付提额Controller
     * @param callingParam 调用h5c时传给h5c的参数
     */
    private void goH5c(PasswdFreePayUpgradeController controller, JSONObject callingParam) {
        StringBuilder url = new StringBuilder(H5cRouteUtil.getH5cUrl(this, "internal.passwdFree.upgrade"));
        // 增加订单号参数
        url = new StringBuilder(LogicUtil.addUrlParam(url.toString(), "orderId", BaseData.getBus().orderId));

        JSONObject param = new JSONObject();
        LogicUtil.jsonPut(param, "h5cUrl", url.toString());
        if (callingParam == null) {
            callingParam = new JSONObject();
        }
        LogicUtil.jsonPut(callingParam, "h5cScene", "internal.passwdFree.upgrade");
        LogicUtil.jsonPut(param, "h5cScene", "internal.passwdFree.upgrade");
        LogicUtil.jsonPut(param, "callingParam", callingParam);
        ControllerRouter.route("h5c", this, param, new ControllerCallback() {
            @Override
            public void dealResult(ControllerResult result) {
                JSONObject params = new JSONObject();
                // When h5c supplies otherParams, that same object is modified in place and passed
                // on.
                if (result.otherParams != null) {
                    params = result.otherParams;
                }
                LogicUtil.jsonPut(params, "h5cScene", "internal.passwdFree.upgrade");
                LogicUtil.jsonPut(params, "callbackFromH5c", Boolean.TRUE);
                BaseEvent event = new BaseEvent(result.code, result.msg, PasswdFreePayUpgradeGuideActivity.this);
                event.obj = params;
                controller.deal(event);
            }
        });
    }

    @Override
    public String getControllerAction() {
        return "passwdFreePayUpgrade";
    }

    public UpgradeBaseInfo getUpgradeBaseInfo() {
        return upgradeBaseInfo;
    }
}
