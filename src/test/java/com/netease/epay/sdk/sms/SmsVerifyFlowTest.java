package com.netease.epay.sdk.sms;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.widget.EditText;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;

import com.netease.epay.sdk.ResponseParser;
import com.netease.epay.sdk.base.core.SdkConfig;
import com.netease.epay.sdk.base.network.HttpClient;
import com.netease.epay.sdk.controller.ControllerJsonBuilder;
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

/** The SMS check ("verifySms", as BizLauncher.verifySms routes it) against the pay server's stand-in. */
@RunWith(RobolectricTestRunner.class)
@Config(application = android.app.Application.class)
public class SmsVerifyFlowTest {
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
    public void theCodeIsSentAndARefusedCodeLeavesThePageOpenForAnother() throws Exception {
        server = new EpayServerStandIn().start();
        FragmentActivity host = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        SdkConfig.setEpaySdkUrl(host, server.url());
        HttpClient.setParseCallback(new ResponseParser()); // as every SDK launch installs it (SdkInit)

        ControllerRouter.route("verifySms", host, ControllerJsonBuilder.getSMSJson("uuid-7", null, false), r -> result = r);
        Intent next = shadowOf(host).getNextStartedActivity();
        assertNotNull("no code page", next);
        assertEquals(SmsVerifyActivity.class.getName(), next.getComponent().getClassName());
        SmsVerifyActivity screen = Robolectric.buildActivity(SmsVerifyActivity.class, next).setup().get();
        waitFor(() -> server.lastParams("send_auth_code.htm") != null);
        assertEquals("MOBILE_SMS", server.lastParams("send_auth_code.htm").optString("smsType"));

        Fragment page = screen.getSupportFragmentManager().getFragments().get(0);
        assertEquals(SmsVerifyFragment.class, page.getClass());
        EditText input = page.getView().findViewById(com.netease.epay.sdk.psw.R.id.et_input_sms);
        input.setText("246810");
        page.getView().findViewById(com.netease.epay.sdk.psw.R.id.btn_done).performClick();
        waitFor(() -> server.lastParams("security_validate.htm") != null && input.length() == 0);

        JSONObject sent = server.lastParams("security_validate.htm");
        assertNotNull("the code was not sent", sent);
        assertEquals("246810", sent.getJSONObject("protectSmsValidItem").getString("validContent"));
        assertEquals("uuid-7", sent.optString("uuid"));
        assertEquals("the input is cleared for another try", 0, input.length());
        assertNull("a refused code ends nothing", result);
        assertFalse(screen.isFinishing());
    }

    private static void waitFor(java.util.function.BooleanSupplier done) throws InterruptedException {
        for (int i = 0; i < 200 && !done.getAsBoolean(); i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(25);
        }
    }
}
