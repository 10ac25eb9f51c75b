package com.netease.epay.sdk.pay;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;

import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;

import com.netease.epay.sdk.base.core.BaseData;
import com.netease.epay.sdk.base.core.CoreData;
import com.netease.epay.sdk.base.core.SdkConfig;
import com.netease.epay.sdk.base.event.EpayEvent;
import com.netease.epay.sdk.controller.ControllerRouter;
import com.netease.epay.sdk.core.EpayHelper;
import com.netease.epay.sdk.core.EpayInitParams;
import com.netease.epay.sdk.core.UserCredentials;
import com.netease.epay.sdk.base_pay.model.BalanceInfo;
import com.netease.epay.sdk.base_pay.ui.PayResultFragment;
import com.netease.epay.sdk.pay.ui.PayValidateFreeFragment;
import com.netease.epay.sdk.pay.ui.PayingActivity;
import com.netease.epay.sdk.register.RegisterActivity;
import com.netease.epay.standin.EpayServerStandIn;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowToast;

/** A payment as the app starts it (EpayHelper.ecardPay): registration, then the cashier (PayController's PayingActivity). */
@RunWith(RobolectricTestRunner.class)
@Config(application = android.app.Application.class)
public class PayCashierTest {
    private static final String APP_PARAM = "{\"platformId\":\"p1\",\"orderId\":\"order-7\",\"appPlatformId\":\"ap1\",\"appPlatformTime\":\"1765670400000\"}";
    private EpayServerStandIn server;
    private EpayEvent result;

    @After
    public void tearDown() throws Exception {
        server.stop();
        SdkConfig.reSetUrl();
        ControllerRouter.clear();
        CoreData.lastActionTime = 0;
        BaseData.getBus().userCredentials = null;
    }

    private void waitFor(java.util.function.BooleanSupplier done) throws InterruptedException {
        for (int i = 0; i < 200 && !done.getAsBoolean(); i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(25);
        }
    }

    /** The cashier asks for the order's pay data; the server refuses, so the SDK shows the refusal and the app hears unpaid. */
    @Test
    public void theCashierOpensAndTheRefusedOrderEndsUnpaid() throws Exception {
        server = new EpayServerStandIn().start();
        // this test's own answer: the device registers; the cashier's calls keep the stand-in's refusal
        server.answer("device_regist.htm", "000000", "成功", new JSONObject("{\"sessionId\":\"s-7\",\"accountId\":\"acc-7\"}"));
        FragmentActivity host = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        SdkConfig.setEpaySdkUrl(host, server.url());
        EpayHelper.initParams(new EpayInitParams(UserCredentials.initWithToken("token", "user-1", "key"), APP_PARAM, "sign"));

        new EpayHelper(event -> result = event).ecardPay(host, "order-7", 0);

        Intent register = shadowOf(host).getNextStartedActivity();
        assertEquals(RegisterActivity.class.getName(), register.getComponent().getClassName());
        Activity registerScreen = Robolectric.buildActivity(RegisterActivity.class, register).setup().get();
        waitFor(() -> shadowOf(registerScreen).peekNextStartedActivity() != null);
        Intent cashier = shadowOf(registerScreen).getNextStartedActivity();
        assertNotNull("registration did not go on to the cashier", cashier);
        assertEquals(PayingActivity.class.getName(), cashier.getComponent().getClassName());
        assertNotNull(ControllerRouter.getController("pay"));

        Activity cashierScreen = Robolectric.buildActivity(PayingActivity.class, cashier).setup().get();
        waitFor(() -> result != null);

        assertTrue(server.calls().contains("pay_home_page.htm"));
        assertNotNull("the app was not told how the payment ended", result);
        assertFalse(result.isSucc);
        assertEquals(EpayServerStandIn.REFUSED_CODE, result.code);
        assertEquals(EpayServerStandIn.REFUSED_MSG, ShadowToast.getTextOfLatestToast());
        assertTrue("the cashier stays open after the pay ended", cashierScreen.isFinishing());
    }

    /** Opens the cashier for the stand-in's pay data, chooses the balance (nothing to verify) and taps pay; returns the pay page. */
    private Fragment payWithTheBalance(PayingActivity[] cashierOut) throws Exception {
        server.answer("device_regist.htm", "000000", "成功", new JSONObject("{\"sessionId\":\"s-8\",\"accountId\":\"acc-8\"}"));
        server.answer("pay_home_page.htm", "000000", "成功", new JSONObject(
                "{\"amount\":\"10.00\",\"balanceInfo\":{\"amount\":\"50.00\",\"useable\":\"USEABLE\",\"display\":true}}"));
        server.answer("get_pay_amount.htm", "000000", "成功", new JSONObject("{\"amount\":{\"orderAmount\":\"10.00\"}}"));
        FragmentActivity host = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        SdkConfig.setEpaySdkUrl(host, server.url());
        EpayHelper.initParams(new EpayInitParams(UserCredentials.initWithToken("token", "user-1", "key"), APP_PARAM, "sign"));

        new EpayHelper(event -> result = event).ecardPay(host, "order-7", 0);
        Activity registerScreen = Robolectric.buildActivity(RegisterActivity.class, shadowOf(host).getNextStartedActivity()).setup().get();
        waitFor(() -> shadowOf(registerScreen).peekNextStartedActivity() != null);
        PayingActivity cashier = Robolectric.buildActivity(PayingActivity.class, shadowOf(registerScreen).getNextStartedActivity()).setup().get();
        cashierOut[0] = cashier;
        waitFor(() -> cashier.getSupportFragmentManager().findFragmentByTag("PayChooserFragment") != null);

        Fragment chooser = cashier.getSupportFragmentManager().findFragmentByTag("PayChooserFragment");
        assertNotNull("the cashier showed no pay methods", chooser);
        ListView methods = chooser.getView().findViewById(R.id.lv_payments_list);
        int balanceRow = -1;
        for (int i = 0; i < methods.getCount(); i++) {
            if (methods.getItemAtPosition(i) instanceof BalanceInfo) {
                balanceRow = i;
            }
        }
        assertTrue("the balance is not offered", balanceRow >= 0);
        methods.performItemClick(null, balanceRow, balanceRow);
        waitFor(() -> cashier.getSupportFragmentManager().findFragmentById(R.id.fragment_content) instanceof PayValidateFreeFragment);
        Fragment payPage = cashier.getSupportFragmentManager().findFragmentById(R.id.fragment_content);
        assertTrue("the balance's pay page is not shown", payPage instanceof PayValidateFreeFragment);

        payPage.getView().findViewById(R.id.btn_pay).performClick();
        return payPage;
    }

    /**
     * The server gives the order's pay data (this test's answer): the cashier shows its pay methods;
     * paying with the balance (nothing to verify) is refused, so the SDK shows the refusal and the cashier stays to pay again.
     */
    @Test
    public void theCashierShowsThePayMethodsAndARefusedPayStaysUnpaid() throws Exception {
        server = new EpayServerStandIn().start();
        Fragment payPage = payWithTheBalance(new PayingActivity[1]);
        waitFor(() -> server.calls().contains("pay.htm") && ShadowToast.getTextOfLatestToast() != null);

        shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofSeconds(2));
        assertEquals("balance", server.lastParams("pay.htm").optString("payMethod"));
        assertEquals(EpayServerStandIn.REFUSED_MSG, ShadowToast.getTextOfLatestToast());
        assertTrue("the pay button is not given back", payPage.getView().findViewById(R.id.btn_pay).isEnabled());
    }

    /** This test's own answer has the pay done: the result page shows the amount paid and how; "finish" tells the app it is paid. */
    @Test
    public void aDonePayShowsTheResultPageAndItsFinishEndsPaid() throws Exception {
        server = new EpayServerStandIn().start();
        server.answer("pay.htm", "000000", "成功", new JSONObject("{\"orderAmount\":\"10.00\",\"showPayMethodList\":[\"余额\"]}"));
        PayingActivity[] cashier = new PayingActivity[1];
        payWithTheBalance(cashier);
        waitFor(() -> cashier[0].getSupportFragmentManager().findFragmentByTag("PayResultFragment") != null);

        Fragment resultPage = cashier[0].getSupportFragmentManager().findFragmentByTag("PayResultFragment");
        assertTrue("the result page is not shown", resultPage instanceof PayResultFragment);
        View page = resultPage.getView();
        assertEquals("支付成功", ((TextView) page.findViewById(R.id.tvPayResultTip)).getText().toString());
        assertEquals("10.00", ((TextView) page.findViewById(R.id.tv_pay_discount)).getText().toString());
        assertEquals("余额", ((TextView) page.findViewById(R.id.tv_pay_method)).getText().toString());
        assertEquals(View.GONE, page.findViewById(R.id.llDiscount).getVisibility());
        assertNull("the app heard the end before the user left the result page", result);

        page.findViewById(R.id.tv_finish).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertNotNull(result);
        assertTrue(result.isSucc);
    }
}
