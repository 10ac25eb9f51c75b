package com.netease.epay.sdk.psw;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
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
import com.netease.epay.sdk.base.view.gridpwd.GridPasswordView;
import com.netease.epay.sdk.controller.ControllerJsonBuilder;
import com.netease.epay.sdk.controller.ControllerResult;
import com.netease.epay.sdk.controller.ControllerRouter;
import com.netease.epay.sdk.psw.verifypwd.ShortPwdFragment;
import com.netease.epay.sdk.psw.verifypwd.VerifyPwdActivity;
import com.netease.epay.standin.EpayServerStandIn;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

/** The short payment password check (as the fingerprint page falls back to it) against the pay server's stand-in. */
@RunWith(RobolectricTestRunner.class)
@Config(application = android.app.Application.class)
public class VerifyPwdFlowTest {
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
    public void aRefusedPasswordClearsTheGridAndTheCheckStaysOpen() throws Exception {
        server = new EpayServerStandIn().start();
        FragmentActivity host = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        SdkConfig.setEpaySdkUrl(host, server.url());
        HttpClient.setParseCallback(new ResponseParser()); // as every SDK launch installs it (SdkInit)

        ControllerRouter.route("verifyPwd", host, ControllerJsonBuilder.getVerifyPwdJson(1, 3, "uuid-1"), r -> result = r);
        Intent next = shadowOf(host).getNextStartedActivity();
        assertNotNull("no password page", next);
        assertEquals(VerifyPwdActivity.class.getName(), next.getComponent().getClassName());
        VerifyPwdActivity screen = Robolectric.buildActivity(VerifyPwdActivity.class, next).setup().get();
        shadowOf(Looper.getMainLooper()).idle();

        Fragment page = screen.getSupportFragmentManager().getFragments().get(0);
        assertEquals(ShortPwdFragment.class, page.getClass());
        GridPasswordView grid = page.getView().findViewById(com.netease.epay.sdk.psw.R.id.et_payshorty_pwd);
        EditText input = (EditText) grid.getChildAt(0);
        for (char digit : "123456".toCharArray()) {
            input.append(String.valueOf(digit));
        }
        for (int i = 0; i < 200 && input.length() > 0; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(25);
        }

        JSONObject sent = server.lastParams("security_validate.htm");
        assertNotNull("the password was not sent", sent);
        assertEquals("uuid-1", sent.optString("uuid"));
        String content = sent.getJSONObject("shortPwdValidItem").getString("validContent");
        assertNotEquals("the plain password left the page", "123456", content);
        assertEquals("the grid is cleared for another try", 0, input.length());
        assertNull("a refused password ends nothing", result);
        assertFalse(screen.isFinishing());
    }
}
