package com.netease.epay.sdk.core;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.fragment.app.FragmentActivity;

import com.netease.epay.sdk.base.core.BaseData;
import com.netease.epay.sdk.base.core.CoreData;
import com.netease.epay.sdk.base.core.SdkConfig;
import com.netease.epay.sdk.base.event.EpayEvent;
import com.netease.epay.sdk.base.ui.FragmentLayoutActivity;
import com.netease.epay.sdk.base_pay.model.BalanceInfo;
import com.netease.epay.sdk.controller.ControllerRouter;
import com.netease.epay.sdk.pay.ui.PayingActivity;
import com.netease.epay.sdk.register.RegisterActivity;
import com.netease.epay.sdk.universalpay.R;
import com.netease.epay.sdk.universalpay.ui.UniversalPayFragment;
import com.netease.epay.sdk.universalpay.view.ChooserItemView;
import com.netease.epay.sdk.universalpay.ui.UniversalPayActivity;
import com.netease.epay.standin.EpayServerStandIn;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

/** A universal pay (Epay.universalPay): registration, then the "universalPay" route's page. */
@RunWith(RobolectricTestRunner.class)
@Config(application = android.app.Application.class)
public class UniversalPayRouteTest {
    private static final String APP_PARAM = "{\"platformId\":\"p1\",\"orderId\":\"order-9\",\"appPlatformId\":\"ap1\",\"appPlatformTime\":\"1765670400000\"}";
    private EpayServerStandIn server;
    private EpayEvent result;

    @After
    public void tearDown() throws Exception {
        server.stop();
        SdkConfig.reSetUrl();
        ControllerRouter.clear();
        CoreData.lastActionTime = 0;
        BaseData.getBus().userCredentials = null;
        BaseData.invokeByH5 = false;
    }

    private void waitFor(java.util.function.BooleanSupplier done) throws InterruptedException {
        for (int i = 0; i < 200 && !done.getAsBoolean(); i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(25);
        }
    }

    /** The page asks for the order's pay data; the pay server refuses it, so the universal pay ends unpaid with the refusal. */
    @Test
    public void theUniversalPayPageOpensAndTheRefusedOrderEndsUnpaid() throws Exception {
        server = new EpayServerStandIn().start();
        server.answer("device_regist.htm", "000000", "成功", new JSONObject("{\"sessionId\":\"s-9\",\"accountId\":\"acc-9\"}"));
        FragmentActivity host = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        SdkConfig.setEpaySdkUrl(host, server.url());
        EpayHelper.initParams(new EpayInitParams(UserCredentials.initWithToken("token", "user-1", "key"), APP_PARAM, "sign"));

        Epay.universalPay(host, event -> result = event, "order-9", null);

        Activity registerScreen = Robolectric.buildActivity(RegisterActivity.class, shadowOf(host).getNextStartedActivity()).setup().get();
        waitFor(() -> shadowOf(registerScreen).peekNextStartedActivity() != null);
        Intent page = shadowOf(registerScreen).getNextStartedActivity();
        assertNotNull("registration did not go on to the universal pay", page);
        assertEquals(UniversalPayActivity.class.getName(), page.getComponent().getClassName());

        Activity payPage = Robolectric.buildActivity(UniversalPayActivity.class, page).setup().get();
        waitFor(() -> result != null);

        assertTrue(server.calls().contains("pay_home_page.htm"));
        assertNotNull("the app was not told how the universal pay ended", result);
        assertFalse(result.isSucc);
        assertEquals(EpayServerStandIn.REFUSED_CODE, result.code);
        assertTrue(payPage.isFinishing());
    }

    /**
     * The server gives the order's pay data (this test's answer): the page recommends the balance, with
     * nothing chosen the pay button waits; choosing the balance shows its amount, and paying hands the
     * order to the cashier.
     */
    @Test
    public void thePageShowsTheOrdersMethodsAndPaysTheChosenOneThroughTheCashier() throws Exception {
        server = new EpayServerStandIn().start();
        server.answer("device_regist.htm", "000000", "成功", new JSONObject("{\"sessionId\":\"s-9\",\"accountId\":\"acc-9\"}"));
        server.answer("pay_home_page.htm", "000000", "成功", new JSONObject(
                "{\"amount\":\"10.00\",\"balanceInfo\":{\"amount\":\"50.00\",\"useable\":\"USEABLE\",\"display\":true}}"));
        FragmentActivity host = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        SdkConfig.setEpaySdkUrl(host, server.url());
        EpayHelper.initParams(new EpayInitParams(UserCredentials.initWithToken("token", "user-1", "key"), APP_PARAM, "sign"));

        Epay.universalPay(host, event -> result = event, "order-9", null);
        Activity registerScreen = Robolectric.buildActivity(RegisterActivity.class, shadowOf(host).getNextStartedActivity()).setup().get();
        waitFor(() -> shadowOf(registerScreen).peekNextStartedActivity() != null);
        UniversalPayActivity payPage = Robolectric.buildActivity(UniversalPayActivity.class, shadowOf(registerScreen).getNextStartedActivity()).setup().get();
        waitFor(() -> payPage.getSupportFragmentManager().findFragmentById(FragmentLayoutActivity.FRAGMENT_LAYOUT_ID) instanceof UniversalPayFragment);

        View page = payPage.getSupportFragmentManager().findFragmentById(FragmentLayoutActivity.FRAGMENT_LAYOUT_ID).getView();
        assertNotNull("the page shows no pay methods", page);
        LinearLayout recommended = page.findViewById(R.id.llRecommondPay);
        assertEquals(1, recommended.getChildCount());
        ChooserItemView balance = (ChooserItemView) recommended.getChildAt(0);
        assertTrue(balance.getChooser().getPayChooser() instanceof BalanceInfo);
        Button pay = page.findViewById(R.id.btnToPay);
        assertFalse("the pay button works before a method is chosen", pay.isEnabled());

        balance.performClick();
        assertTrue(pay.isEnabled());
        assertEquals("10.00", ((TextView) page.findViewById(R.id.tvMoney)).getText().toString());

        pay.performClick();
        Intent cashier = shadowOf(payPage).getNextStartedActivity();
        assertNotNull("paying did not open the cashier", cashier);
        assertEquals(PayingActivity.class.getName(), cashier.getComponent().getClassName());
        assertNotNull(ControllerRouter.getController("pay"));
    }
}
