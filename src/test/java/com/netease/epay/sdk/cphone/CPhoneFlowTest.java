package com.netease.epay.sdk.cphone;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import androidx.fragment.app.FragmentActivity;

import com.netease.epay.sdk.ResponseParser;
import com.netease.epay.sdk.base.core.SdkConfig;
import com.netease.epay.sdk.base.network.HttpClient;
import com.netease.epay.sdk.controller.ControllerResult;
import com.netease.epay.sdk.controller.ControllerRouter;
import com.netease.epay.standin.EpayServerStandIn;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

/** The local phone check ("cphone" route, as the cashier's LocalPhoneChecker and the H5 cphone command start it). */
@RunWith(RobolectricTestRunner.class)
@Config(application = android.app.Application.class)
public class CPhoneFlowTest {
    private EpayServerStandIn server;
    private ControllerResult result;

    @After
    public void tearDown() throws Exception {
        server.stop();
        SdkConfig.reSetUrl();
        ControllerRouter.clear();
    }

    @Test
    public void theServerRefusesThePreCheckAndTheCallerHearsIt() throws Exception {
        server = new EpayServerStandIn().start();
        FragmentActivity host = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        SdkConfig.setEpaySdkUrl(host, server.url());
        if (HttpClient.isCallbackNull()) {
            HttpClient.setParseCallback(new ResponseParser());
        }
        JSONObject args = new JSONObject().put("payMethod", "quickpay").put("quickPayId", "qp1").put("businessId", "b1");

        ControllerRouter.route("cphone", host, args, r -> result = r);
        for (int i = 0; i < 200 && result == null; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(25);
        }

        JSONObject sent = server.lastParams("pre_check_risk.data");
        assertEquals("quickpay", sent.optString("checkSimBizType"));
        assertEquals("qp1", sent.optString("checkSimBizId"));
        assertNotNull("the caller heard nothing", result);
        assertFalse(result.isSuccess);
        assertEquals(EpayServerStandIn.REFUSED_CODE, result.code);
    }
}
