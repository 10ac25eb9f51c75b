/*
 * Hosts the risk flow in a transparent layout: on creation it hands itself to the controller
 * registered under "risk", or finishes at once when none is registered.
 */
package com.netease.epay.sdk.risk.ui;

import android.os.Bundle;

import com.netease.epay.sdk.base.ui.SdkActivity;
import com.netease.epay.sdk.controller.ControllerRouter;
import com.netease.epay.sdk.risk.R;
import com.netease.epay.sdk.risk.RiskController;

/**
 * 用来显示指纹和密码的Activity（透明）
 */
public class RiskActivity extends SdkActivity {

    @Override
    protected boolean checkBasicDataLost() {
        return false;
    }

    @Override
    protected void onCreateSdkActivity(Bundle savedInstanceState) {
        setContentView(R.layout.epaysdk_actv_transparent);
        // The controller is looked up by key each time the activity is created, and without one
        // there is nothing to show.
        RiskController controller = (RiskController) ControllerRouter.getController("risk");
        if (controller != null) {
            controller.onActivityCreated(this);
        } else {
            finish();
        }
    }

}
