package com.netease.epay.sdk.universalpay.ui;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;

import com.netease.epay.sdk.NetCallback;
import com.netease.epay.sdk.base.error.ErrorConstant;
import com.netease.epay.sdk.base.network.HttpClient;
import com.netease.epay.sdk.base.network.NewBaseResponse;
import com.netease.epay.sdk.base.ui.FragmentLayoutActivity;
import com.netease.epay.sdk.base.ui.IUniversalPayPage;
import com.netease.epay.sdk.base_pay.model.HomeData;
import com.netease.epay.sdk.controller.ControllerResult;
import com.netease.epay.sdk.model.JsonBuilder;
import com.netease.epay.sdk.universalpay.UniversalPayController;

import org.json.JSONObject;

/**
 * The universal pay page: asks the server for the order's pay data (the cashier's home page answer),
 * then shows it as UniversalPayFragment; a refused answer ends the universal pay with it.
 */
public class UniversalPayActivity extends FragmentLayoutActivity implements IUniversalPayPage {

    public static void start(Context context) {
        Intent intent = new Intent(context, UniversalPayActivity.class);
        if (!(context instanceof Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        context.startActivity(intent);
    }

    @Override
    protected void onCreateSdkActivity(Bundle savedInstanceState) {
        super.onCreateSdkActivity(savedInstanceState);
        if (savedInstanceState == null) {
            loadHomeData();
        }
    }

    @Override
    public Fragment getFirstFragment() {
        return null;
    }

    private void loadHomeData() {
        JSONObject json = new JsonBuilder().addBizType().build();
        HttpClient.startRequest("pay_home_page.htm", json, false, this, new NetCallback<HomeData>() {
            private String originalJson;

            @Override
            public HomeData onBodyJson(String body) {
                originalJson = body;
                return super.onBodyJson(body);
            }

            @Override
            public void success(FragmentActivity activity, HomeData data) {
                showPayMethods(originalJson);
            }

            @Override
            public void onUnhandledFail(FragmentActivity activity, NewBaseResponse response) {
                super.onUnhandledFail(activity, response);
                UniversalPayController.finish(new ControllerResult(response.retcode, response.retdesc, null, UniversalPayActivity.this));
            }
        }, true);
    }

    private void showPayMethods(String originalJson) {
        if (isFinishing()) {
            return;
        }
        getSupportFragmentManager().beginTransaction()
                .replace(FRAGMENT_LAYOUT_ID, UniversalPayFragment.newInstance(originalJson))
                .commitAllowingStateLoss();
    }

    /** Leaving the page leaves the universal pay unpaid. */
    @Override
    public void interceptExit() {
        ErrorConstant.CUSTOM_CODE abort = ErrorConstant.CUSTOM_CODE.USER_ABORT;
        UniversalPayController.finish(new ControllerResult(abort.getCode(), abort.getMsg(), null, this));
    }
}
