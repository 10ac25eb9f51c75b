package com.netease.epay.sdk.otherpay;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;

import androidx.fragment.app.FragmentActivity;

import com.netease.epay.sdk.ResponseParser;
import com.netease.epay.sdk.base.core.SdkConfig;
import com.netease.epay.sdk.base.network.HttpClient;
import com.netease.epay.sdk.base.ui.CommonEntranceActivity;
import com.netease.epay.sdk.controller.ControllerJsonBuilder;
import com.netease.epay.sdk.controller.ControllerResult;
import com.netease.epay.sdk.controller.ControllerRouter;
import com.netease.epay.standin.EpayServerStandIn;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

/** A WeChat payment through the "otherpay" route (as Epay's cashier starts it): the token comes from the pay server. */
@RunWith(RobolectricTestRunner.class)
@Config(application = android.app.Application.class)
public class OtherPayFlowTest {
    private EpayServerStandIn server;
    private ControllerResult result;

    @After
    public void tearDown() throws Exception {
        server.stop();
        SdkConfig.reSetUrl();
        ControllerRouter.clear();
    }

    @Test
    public void theServerGivesNoPayTokenAndTheCallerHearsWhy() throws Exception {
        server = new EpayServerStandIn().start();
        FragmentActivity host = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        SdkConfig.setEpaySdkUrl(host, server.url());
        // the answers' parser, as the SDK's start (SdkInit) sets it
        if (HttpClient.isCallbackNull()) {
            HttpClient.setParseCallback(new ResponseParser());
        }

        ControllerRouter.route("otherpay", host, ControllerJsonBuilder.getOtherPayInnerJson("wx"), r -> result = r);

        Intent entrance = shadowOf(host).getNextStartedActivity();
        assertNotNull("the route opened no page", entrance);
        assertEquals(CommonEntranceActivity.class.getName(), entrance.getComponent().getClassName());
        Activity page = Robolectric.buildActivity(CommonEntranceActivity.class, entrance).setup().get();
        for (int i = 0; i < 200 && result == null; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(25);
        }

        assertEquals("wxPay", server.lastParams("get_back_pay_token.htm").optString("payMethod"));
        assertNotNull("the caller was not told how the payment ended", result);
        assertFalse(result.isSuccess);
        assertEquals(EpayServerStandIn.REFUSED_CODE, result.code);
        assertTrue("the token page stays open", page.isFinishing());
    }
}
