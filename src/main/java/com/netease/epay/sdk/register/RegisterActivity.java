/*
 * Transparent activity that drives UI-based device registration. In debuggable builds it may first
 * show a host warning. It then starts the register request, syncs remote configuration and sets up
 * data collection. The request outcome and back presses are all forwarded to the
 * DeviceRegisterController found in ControllerRouter under "register", whose deal method closes
 * this activity on success. Request options arrive as extras set by that controller.
 */
package com.netease.epay.sdk.register;

import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.os.Bundle;
import android.text.TextUtils;

import com.netease.epay.brick.guard.EpayLog;
import com.netease.epay.sdk.base.core.SdkConfig;
import com.netease.epay.sdk.base.datacoll.DataCollect;
import com.netease.epay.sdk.base.error.ErrorConstant;
import com.netease.epay.sdk.base.event.BaseEvent;
import com.netease.epay.sdk.base.network.NewBaseResponse;
import com.netease.epay.sdk.base.qconfig.ConfigQuery;
import com.netease.epay.sdk.base.qconfig.ISyncCallBack;
import com.netease.epay.sdk.base.qconfig.SdkDmConfigs;
import com.netease.epay.sdk.base.speed.SpeedManager;
import com.netease.epay.sdk.base.ui.OnlyMessageFragment;
import com.netease.epay.sdk.base.ui.SdkActivity;
import com.netease.epay.sdk.base.util.LogicUtil;
import com.netease.epay.sdk.controller.ControllerRouter;
import com.netease.epay.sdk.datac.DATrackUtil;
import com.netease.epay.sdk.datac.DataCollectInit;
import com.netease.epay.sdk.datac.SdkDataPointWrapper;
import com.netease.epay.sdk.datac.config.DataCollectConfig;
import com.netease.epay.sdk.host.HostChecker;
import com.netease.epay.sdk.messenger.R;
import com.netease.epay.sdk.model.JsonBuilder;
import com.netease.epay.sdk.stable.StableManager;

public class RegisterActivity extends SdkActivity {
    private static final Object lock = new Object();

    @Override
    protected void onCreateSdkActivity(Bundle bundle) {
        setContentView(R.layout.epaysdk_actv_transparent);

        ApplicationInfo info = this.getApplicationInfo();

        // The host check runs only when the app is debuggable. If checkHost returns a non-empty
        // message, registration waits until the message fragment's callback fires.
        if (info != null && (info.flags & ApplicationInfo.FLAG_DEBUGGABLE) != 0) {

            HostChecker.init(getApplicationContext());
            String msg = HostChecker.checkHost();
            if(!TextUtils.isEmpty(msg)) {
                OnlyMessageFragment fragment = OnlyMessageFragment.getInstance(null, msg, new OnlyMessageFragment.IOnlyMessageCallback() {
                    @Override
                    public void callback(String code, String msg) {
                        initAndRegister();
                    }
                });
                LogicUtil.showFragmentInActivity(fragment, this);
                // Returning here keeps initAndRegister from running twice, since the fragment
                // callback will call it.
                return;
            }
        }
        initAndRegister();
    }

    private void initAndRegister() {
        boolean mustCookie = false;
        boolean needLoading = true;
        // These defaults match the controller's own defaults, so a missing intent behaves like an
        // intent without extras.
        if (getIntent() != null) {
            mustCookie = getIntent().getBooleanExtra("isMustCookie", false);
            needLoading = getIntent().getBooleanExtra("isNeedLoading", true);
        }

        ConfigQuery.getInstance().preInit();

        //SPEED规则
        SpeedManager.getInstance().initSpeedManagerConfig(getPackageName());

        // The bus comes from the same "register" key the callbacks use to find the controller.
        RegisterDeviceRequest registerDeviceRequest = new RegisterDeviceRequest(this, ControllerRouter.getBusByCtrlKey("register"), deviceRegisterCallback, mustCookie);
        registerDeviceRequest.setShowLoading(needLoading).execute();

        //下载配置、拉取稳定性组件
        ConfigQuery.getInstance().sync(this, new JsonBuilder().addNoSession().build(), new ISyncCallBack() {
            // StableManager is entered only from this success callback.
            @Override
            public void success(SdkDmConfigs configs) {
                StableManager.getInstance().enter(RegisterActivity.this);
            }
        });

        // Data collection is configured from "NEP_Batch_Hubble_Config" as it stands when this line
        // runs, then initialized.
        DataCollectInit dataCollectInit = createDataCollectInit();

        DATrackUtil.init(this, dataCollectInit);

        // Data points already stored on disk are uploaded once tracking has been initialized.
        DataCollect.uploadDiskDps();
    }

    private DataCollectInit createDataCollectInit(){
        // A fresh DataCollectConfig is passed as the fallback value for queryCfg.
        DataCollectConfig config = (DataCollectConfig) ConfigQuery.getInstance().queryCfg("NEP_Batch_Hubble_Config", new DataCollectConfig());
        // A size of 6 and non-batched posting apply only when queryCfg returns null.
        int hubbleSize = 6;
        boolean batchHubblePost = false;
        if (config != null) {
            hubbleSize = config.size;
            batchHubblePost = config.enableBatchHubblePost;
        }

        DataCollectInit dataCollectInit = new DataCollectInit("YOUR_DATA_COLLECT_APP_KEY", batchHubblePost, hubbleSize, SdkDataPointWrapper.class);

        // When SDK logging is on, data-collection debug mode and verbose EpayLog output are
        // enabled together.
        if (SdkConfig.isLogEnable) {
            dataCollectInit.debug(true);
            EpayLog.enableDebug();
            EpayLog.enableVerbose();
        }
        return dataCollectInit;
    }

    /**
     * Each callback looks the controller up again. If none is registered under "register", the
     * result is dropped and this activity stays open.
     */
    RegisterDeviceRequest.Callback deviceRegisterCallback = new RegisterDeviceRequest.Callback() {
        @Override
        public void onSuccess() {
            DeviceRegisterController registerController = (DeviceRegisterController) ControllerRouter.getController("register");
            if (registerController != null) {
                // "000000" matches the success code used on the headless path, and deal then
                // finishes this activity.
                registerController.deal(new BaseEvent("000000", null, RegisterActivity.this));
            }

        }

        @Override
        public void onFailure(NewBaseResponse response) {
            DeviceRegisterController registerController = (DeviceRegisterController) ControllerRouter.getController("register");
            if (registerController != null) {
                // The event is built from the failed response. Unless deal sees it as a success,
                // the activity is not finished and the exit callback receives the code and
                // message.
                registerController.deal(new BaseEvent(response, RegisterActivity.this));
            }
        }
    };


    /**
     * super.onBackPressed is not called, so the system does not close the activity. Instead, a
     * USER_ABORT event goes to the controller, and whether the activity closes depends on how deal
     * handles that event.
     */
    @Override
    public void onBackPressed() {
        DeviceRegisterController registerController = (DeviceRegisterController) ControllerRouter.getController("register");
        if (registerController != null) {
            registerController.deal(new BaseEvent(ErrorConstant.CUSTOM_CODE.USER_ABORT, this));
        }
    }
}
