package com.netease.epay.sdk.router;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;

import androidx.fragment.app.FragmentActivity;

import com.netease.epay.sdk.ResponseParser;
import com.netease.epay.sdk.base.core.SdkConfig;
import com.netease.epay.sdk.base.network.HttpClient;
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

/** Epay.openH5's route: the pay server checks the url before any page opens. */
@RunWith(RobolectricTestRunner.class)
@Config(application = android.app.Application.class)
public class H5RouterFlowTest {
    private EpayServerStandIn server;
    private ControllerResult result;

    @After
    public void tearDown() throws Exception {
        server.stop();
        SdkConfig.reSetUrl();
        ControllerRouter.clear();
    }

    @Test
    public void aUrlTheServerDoesNotConfirmOpensNoPage() throws Exception {
        server = new EpayServerStandIn().start();
        FragmentActivity host = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        SdkConfig.setEpaySdkUrl(host, server.url());
        // the answers' parser, as the SDK's start (SdkInit) sets it
        if (HttpClient.isCallbackNull()) {
            HttpClient.setParseCallback(new ResponseParser());
        }

        ControllerRouter.route("h5router", host, ControllerJsonBuilder.getOpenH5Json("https://epay.163.com/withdraw"), r -> result = r);

        Intent transfer = shadowOf(host).getNextStartedActivity();
        assertNotNull("the route opened no page", transfer);
        assertEquals(H5TransferActivity.class.getName(), transfer.getComponent().getClassName());
        H5TransferActivity page = Robolectric.buildActivity(H5TransferActivity.class, transfer).setup().get();
        for (int i = 0; i < 200 && result == null; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(25);
        }

        assertEquals("https://epay.163.com/withdraw", server.lastParams("valid_outer_url.htm").optString("requestUrl"));
        assertNotNull("the caller was not told", result);
        assertEquals(EpayServerStandIn.REFUSED_CODE, result.code);
        assertTrue(page.isFinishing());
        assertEquals(null, shadowOf(page).getNextStartedActivity());
    }
}
