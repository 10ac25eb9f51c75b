/*
 * Runs the bank card scan flow. The constructor reads name and onlyScan from the JSON config.
 * start launches the scan activity and passes both values as extras. deal receives that activity's
 * outcome event, finishes the activity, then either reports the result through the callback or,
 * when there is no callback, removes itself from the router under "bankcardScan".
 */
package com.netease.epay.sdk.ocr.controller;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;

import androidx.annotation.Keep;

import com.netease.epay.sdk.base.event.BaseEvent;
import com.netease.epay.sdk.controller.BaseController;
import com.netease.epay.sdk.controller.ControllerCallback;
import com.netease.epay.sdk.controller.ControllerResult;
import com.netease.epay.sdk.controller.ControllerRouter;
import com.netease.epay.sdk.ocr.ui.BankCardResultActivity;

import org.json.JSONObject;

public class BankScanController extends BaseController {

    private String name;
    private boolean onlyScan = false;

    @Keep
    public BankScanController(JSONObject controllerInfo, ControllerCallback callback) {
        super(controllerInfo, callback);

        // A null config leaves name null and onlyScan false; an absent key gives "" from optString
        // and false from optBoolean.
        if (controllerInfo != null) {
            name = controllerInfo.optString("name");
            onlyScan = controllerInfo.optBoolean("onlyScan");
        }
    }

    @Keep
    @Override
    public void start(Context context) {
        super.start(context);
        Intent intent = new Intent(context, BankCardResultActivity.class);
        intent.putExtra(BankCardResultActivity.EXTRA_KEY_KEEPER_NAME, name);
        intent.putExtra(BankCardResultActivity.EXTRA_KEY_ONLY_SCAN, onlyScan);
        context.startActivity(intent);
    }

    @Override
    public void deal(BaseEvent event) {
        super.deal(event);
        Activity activity = event.activity;
        // Only finishes an activity that is still alive and not already finishing.
        if (activity != null && !activity.isFinishing()) {
            event.activity.finish();
        }
        if (callback != null) {
            exitByCallBack(new ControllerResult(event));
        } else {
            ControllerRouter.removeController("bankcardScan");
        }
    }
}
