package com.netease.epay.sdk.finger;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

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

/** Fingerprint pay as the wallet's switch routes it ("finger"), against the pay server's stand-in. */
@RunWith(RobolectricTestRunner.class)
@Config(application = android.app.Application.class)
public class FingerFlowTest {
    private EpayServerStandIn server;
    private ControllerResult result;

    @After
    public void tearDown() throws Exception {
        if (server != null) {
            server.stop();
        }
        SdkConfig.reSetUrl();
        ControllerRouter.clear();
    }

    @Test
    public void closingAsksThePayServerAndItsRefusalComesBack() throws Exception {
        server = new EpayServerStandIn().start();
        FragmentActivity host = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        SdkConfig.setEpaySdkUrl(host, server.url());
        HttpClient.setParseCallback(new ResponseParser()); // as every SDK launch installs it (SdkInit)

        ControllerRouter.route("finger", host, ControllerJsonBuilder.getFingerJson(2, false, null), r -> result = r);
        for (int i = 0; i < 200 && result == null; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(25);
        }

        assertTrue(server.calls().contains("close_fingerprint_pay.htm"));
        assertNotNull("the switch was not told how closing ended", result);
        assertFalse(result.isSuccess);
        assertEquals(EpayServerStandIn.REFUSED_CODE, result.code);
    }
}
