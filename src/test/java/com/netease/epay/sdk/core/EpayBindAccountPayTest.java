package com.netease.epay.sdk.core;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;

import androidx.fragment.app.FragmentActivity;

import com.netease.epay.sdk.base.core.BaseData;
import com.netease.epay.sdk.base.core.CoreData;
import com.netease.epay.sdk.base.core.SdkConfig;
import com.netease.epay.sdk.base.event.EpayEvent;
import com.netease.epay.sdk.base.ui.CommonEntranceActivity;
import com.netease.epay.sdk.controller.ControllerRouter;
import com.netease.epay.sdk.pay.ui.PayingActivity;
import com.netease.epay.sdk.register.RegisterActivity;
import com.netease.epay.standin.EpayServerStandIn;
import com.netease.epaysdk.sac.ui.BindAccountRealNameGuideActivity;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

/** Epay.bindAccount's pay: the URS account binding is asked first (the "queryAccountBind" business of the sac module). */
@RunWith(RobolectricTestRunner.class)
@Config(application = android.app.Application.class)
public class EpayBindAccountPayTest {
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
    }

    private void waitFor(java.util.function.BooleanSupplier done) throws InterruptedException {
        for (int i = 0; i < 200 && !done.getAsBoolean(); i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(25);
        }
    }

    /** Starts the bind pay with the server's answer to the bind query; returns the pay's check screen and the screen the query ran on. */
    private Activity[] queryTheBinding(String bindInfo) throws Exception {
        server = new EpayServerStandIn().start();
        server.answer("device_regist.htm", "000000", "成功", new JSONObject("{\"sessionId\":\"s-9\",\"accountId\":\"acc-9\"}"));
        server.answer("query_account_bind_info.htm", "000000", "成功", new JSONObject(bindInfo));
        FragmentActivity host = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        SdkConfig.setEpaySdkUrl(host, server.url());
        EpayHelper.initParams(new EpayInitParams(UserCredentials.initWithToken("token", "user-1", "key"), APP_PARAM, "sign"));

        Epay.bindAccount(host, event -> result = event, "{}");
        Activity registerScreen = Robolectric.buildActivity(RegisterActivity.class, shadowOf(host).getNextStartedActivity()).setup().get();
        waitFor(() -> shadowOf(registerScreen).peekNextStartedActivity() != null);
        Intent payEntrance = shadowOf(registerScreen).getNextStartedActivity();
        assertEquals(CommonEntranceActivity.class.getName(), payEntrance.getComponent().getClassName());
        Activity payCheck = Robolectric.buildActivity(CommonEntranceActivity.class, payEntrance).setup().get();
        Intent queryEntrance = shadowOf(payCheck).getNextStartedActivity();
        assertNotNull("the binding was not asked", ControllerRouter.getController("queryAccountBind"));
        Activity query = Robolectric.buildActivity(CommonEntranceActivity.class, queryEntrance).setup().get();
        waitFor(() -> shadowOf(query).peekNextStartedActivity() != null || shadowOf(payCheck).peekNextStartedActivity() != null);
        assertTrue(server.calls().contains("query_account_bind_info.htm"));
        return new Activity[] {payCheck, query};
    }

    /** The URS account is bound already: the binding business ends and the pay goes on to the cashier. */
    @Test
    public void aBoundAccountGoesOnToTheCashier() throws Exception {
        Activity payCheck = queryTheBinding("{\"bindUrsAccountFlag\":true}")[0];

        Intent cashier = shadowOf(payCheck).getNextStartedActivity();
        assertNotNull("the pay did not go on", cashier);
        assertEquals(PayingActivity.class.getName(), cashier.getComponent().getClassName());
        assertTrue(payCheck.isFinishing());
        assertNull(ControllerRouter.getController("queryAccountBind"));
    }

    /** No account to bind to: the real-name guide opens; leaving it ends the pay with the user's exit (FC0000). */
    @Test
    public void noAccountToBindOpensTheRealNameGuideWhoseBackEndsThePay() throws Exception {
        Activity query = queryTheBinding("{\"bindUrsAccountFlag\":false,\"payAccounts\":[]}")[1];

        Intent guideIntent = shadowOf(query).getNextStartedActivity();
        assertNotNull("no bind page opened", guideIntent);
        assertEquals(BindAccountRealNameGuideActivity.class.getName(), guideIntent.getComponent().getClassName());
        Activity guide = Robolectric.buildActivity(BindAccountRealNameGuideActivity.class, guideIntent).setup().get();
        assertNotNull(guide.findViewById(com.netease.epaysdk.sac.R.id.btnGoRealName));

        guide.onBackPressed();
        shadowOf(Looper.getMainLooper()).idle();
        assertNotNull("the app was not told how the pay ended", result);
        assertEquals("FC0000", result.code);
        assertTrue(guide.isFinishing());
    }
}
