package com.netease.epaysdk.sac;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;

import androidx.fragment.app.FragmentActivity;

import com.netease.epay.sdk.base.core.BaseData;
import com.netease.epay.sdk.base.core.CoreData;
import com.netease.epay.sdk.ResponseParser;
import com.netease.epay.sdk.base.core.SdkConfig;
import com.netease.epay.sdk.base.network.HttpClient;
import com.netease.epay.sdk.base.core.UserCredentialsInternal;
import com.netease.epay.sdk.controller.ControllerResult;
import com.netease.epay.sdk.controller.ControllerRouter;
import com.netease.epay.sdk.core.EpayHelper;
import com.netease.epay.sdk.core.EpayInitParams;
import com.netease.epay.sdk.core.UserCredentials;
import com.netease.epay.sdk.register.RegisterActivity;
import com.netease.epay.standin.EpayServerStandIn;
import com.netease.epaysdk.sac.ui.AccountManagerActivity;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

/** Switching the pay account: the accounts page opens (its stored accounts read from the sac database), and logging in to another account registers the SDK again with it. */
@RunWith(RobolectricTestRunner.class)
@Config(application = android.app.Application.class)
public class SwitchAccountFlowTest {
    private static final String APP_PARAM = "{\"platformId\":\"p1\",\"orderId\":\"order-7\",\"appPlatformId\":\"ap1\",\"appPlatformTime\":\"1765670400000\"}";
    private EpayServerStandIn server;
    private ControllerResult result;

    @After
    public void tearDown() throws Exception {
        server.stop();
        SdkConfig.reSetUrl();
        ControllerRouter.clear();
        CoreData.lastActionTime = 0;
        BaseData.getBus().userCredentials = null;
    }

    @Test
    public void theAccountsPageOpensAndAnotherAccountIsRegistered() throws Exception {
        server = new EpayServerStandIn().start();
        HttpClient.setParseCallback(new ResponseParser()); // as the SDK's init (SdkInit) sets it
        FragmentActivity host = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        SdkConfig.setEpaySdkUrl(host, server.url());
        EpayHelper.initParams(new EpayInitParams(UserCredentials.initWithToken("token", "user-1", "key"), APP_PARAM, "sign"));

        ControllerRouter.route("switchAccount", host, new JSONObject("{\"token\":\"salt-1\"}"), r -> result = r);
        Intent open = shadowOf(host).getNextStartedActivity();
        assertEquals(AccountManagerActivity.class.getName(), open.getComponent().getClassName());

        UserCredentialsInternal other = new UserCredentialsInternal(UserCredentialsInternal.LoginType.TOKEN);
        other.loginId = "user-2";
        other.loginToken = "token-2";
        other.loginKey = "key-2";
        ((SwitchAccountController) ControllerRouter.getController("switchAccount")).login(host, other, null);
        Intent register = shadowOf(host).getNextStartedActivity();
        assertEquals(RegisterActivity.class.getName(), register.getComponent().getClassName());
        Robolectric.buildActivity(RegisterActivity.class, register).setup();
        for (int i = 0; i < 400 && !server.calls().contains("device_regist.htm"); i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(25);
        }

        assertTrue("the other account was not registered", server.calls().contains("device_regist.htm"));
        assertTrue("the switch ended before the registration answered", result == null || !result.isSuccess);
    }

    @Test
    public void aRegisteredAccountGetsItsOrderAndEndsTheSwitch() throws Exception {
        server = new EpayServerStandIn().start();
        server.answer("device_regist.htm", "000000", "成功", new JSONObject("{\"sessionId\":\"s-2\",\"accountId\":\"acc-2\"}"));
        server.answer("create_proxy_order.htm", "000000", "成功", new JSONObject("{\"orderId\":\"order-9\"}"));
        HttpClient.setParseCallback(new ResponseParser());
        FragmentActivity host = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        SdkConfig.setEpaySdkUrl(host, server.url());
        EpayHelper.initParams(new EpayInitParams(UserCredentials.initWithToken("token", "user-1", "key"), APP_PARAM, "sign"));
        ControllerRouter.route("switchAccount", host, new JSONObject("{\"token\":\"salt-1\"}"), r -> result = r);
        shadowOf(host).getNextStartedActivity();

        UserCredentialsInternal other = new UserCredentialsInternal(UserCredentialsInternal.LoginType.TOKEN);
        other.loginId = "user-2";
        other.loginToken = "token-2";
        ((SwitchAccountController) ControllerRouter.getController("switchAccount")).login(host, other, null);
        Robolectric.buildActivity(RegisterActivity.class, shadowOf(host).getNextStartedActivity()).setup();
        for (int i = 0; i < 400 && result == null; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(25);
        }

        assertTrue("the switch did not end with the new order", result != null && result.isSuccess);
        assertEquals("order-9", result.otherParams.optString("orderId"));
    }
}
