package com.netease.epay.sdk.wallet;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;

import androidx.fragment.app.FragmentActivity;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import com.netease.epay.sdk.ResponseParser;
import com.netease.epay.sdk.base.core.SdkConfig;
import com.netease.epay.sdk.base.network.HttpClient;
import com.netease.epay.sdk.controller.ControllerResult;
import com.netease.epay.sdk.controller.ControllerRouter;
import com.netease.epay.sdk.wallet.ui.WalletPayManagerActivity;
import com.netease.epay.sdk.wallet.ui.WalletTransparentActivity;
import com.netease.epay.standin.EpayServerStandIn;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;

/** The wallet as the app's "my wallet" entry routes it ("wallet"), against the pay server's stand-in. */
@RunWith(RobolectricTestRunner.class)
@Config(application = android.app.Application.class)
public class WalletFlowTest {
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
    public void walletLoadsTheMerchantBalanceAndARefusalEndsTheFlow() throws Exception {
        server = new EpayServerStandIn().start();
        FragmentActivity host = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        SdkConfig.setEpaySdkUrl(host, server.url());
        HttpClient.setParseCallback(new ResponseParser());

        ControllerRouter.route("wallet", host, null, r -> result = r);
        Intent started = shadowOf(host).getNextStartedActivity();
        assertEquals(WalletTransparentActivity.class.getName(), started.getComponent().getClassName());
        assertEquals(1, started.getIntExtra("channel", -1));
        Robolectric.buildActivity(WalletTransparentActivity.class, started).setup();
        for (int i = 0; i < 200 && result == null; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(25);
        }

        assertTrue(server.calls().contains("get_merchant_wallet_balance.htm"));
        assertNotNull("the wallet's caller was not told how it ended", result);
        assertFalse(result.isSuccess);
        assertEquals(EpayServerStandIn.REFUSED_CODE, result.code);
    }

    @Test
    public void afterACardIsAddedThePaySettingsKeepTheReloadedBalance() throws Exception {
        server = new EpayServerStandIn().start();
        server.answer("get_merchant_wallet_balance.htm", "000000", "", new JSONObject());
        FragmentActivity host = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        SdkConfig.setEpaySdkUrl(host, server.url());
        HttpClient.setParseCallback(new ResponseParser());
        ControllerRouter.route("wallet", host, null, r -> result = r);
        AccountDetailHolder.cbgAccountDetail = null;

        ActivityController<WalletPayManagerActivity> page = Robolectric.buildActivity(WalletPayManagerActivity.class).setup();
        LocalBroadcastManager.getInstance(page.get()).sendBroadcast(new Intent("com.netease.epay.sdk.add.card.suc"));
        shadowOf(Looper.getMainLooper()).idle();
        page.pause().resume();
        for (int i = 0; i < 200 && AccountDetailHolder.cbgAccountDetail == null; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(25);
        }

        assertTrue(server.calls().contains("get_merchant_wallet_balance.htm"));
        assertNotNull("the reloaded balance was not kept", AccountDetailHolder.cbgAccountDetail);
    }
}
