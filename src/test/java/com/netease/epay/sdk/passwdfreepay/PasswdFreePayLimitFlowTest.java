package com.netease.epay.sdk.passwdfreepay;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.fragment.app.FragmentActivity;

import com.netease.epay.sdk.ResponseParser;
import com.netease.epay.sdk.base.core.BaseData;
import com.netease.epay.sdk.base.core.CoreData;
import com.netease.epay.sdk.base.core.SdkConfig;
import com.netease.epay.sdk.base.network.HttpClient;
import com.netease.epay.sdk.base.ui.CommonEntranceActivity;
import com.netease.epay.sdk.controller.ControllerResult;
import com.netease.epay.sdk.controller.ControllerRouter;
import com.netease.epay.sdk.core.EpayHelper;
import com.netease.epay.sdk.core.EpayInitParams;
import com.netease.epay.sdk.core.UserCredentials;
import com.netease.epay.sdk.passwdfreepay.ui.PayLimitUpdateActivity;
import com.netease.epay.standin.EpayServerStandIn;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

/** The limit setting of an opened password-free pay: the route opens the limit page, a picked limit is saved. */
@RunWith(RobolectricTestRunner.class)
@Config(application = android.app.Application.class)
public class PasswdFreePayLimitFlowTest {
    private static final String APP_PARAM = "{\"platformId\":\"p1\",\"orderId\":\"order-7\",\"appPlatformId\":\"ap1\",\"appPlatformTime\":\"1765670400000\"}";
    private EpayServerStandIn server;
    private FragmentActivity host;
    private ControllerResult result;

    @Before
    public void setUp() throws Exception {
        server = new EpayServerStandIn().start();
        HttpClient.setParseCallback(new ResponseParser()); // as the SDK's init (SdkInit) sets it
        host = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        SdkConfig.setEpaySdkUrl(host, server.url());
        EpayHelper.initParams(new EpayInitParams(UserCredentials.initWithToken("token", "user-1", "key"), APP_PARAM, "sign"));
    }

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

    @Test
    public void aPickedLimitIsSavedAndTheClosedPageEndsTheSetting() throws Exception {
        server.answer("get_passwd_free_pay.htm", "000000", "成功", new JSONObject(
                "{\"passwdFreePayInfo\":{\"passwdFreePayId\":\"pf-1\"},\"payLimitInfos\":"
                        + "[{\"id\":\"q300\",\"limitTips\":\"单笔300元\",\"isChoose\":true},{\"id\":\"q800\",\"limitTips\":\"单笔800元\"}]}"));
        server.answer("update_passwd_free_pay.htm", "000000", "成功", new JSONObject());
        ControllerRouter.route("setPasswdFreePayLimit", host, new JSONObject(), r -> result = r);
        Intent entrance = shadowOf(host).getNextStartedActivity();
        assertEquals(CommonEntranceActivity.class.getName(), entrance.getComponent().getClassName());
        Activity entranceScreen = Robolectric.buildActivity(CommonEntranceActivity.class, entrance).setup().get();
        waitFor(() -> shadowOf(entranceScreen).peekNextStartedActivity() != null);
        Intent open = shadowOf(entranceScreen).getNextStartedActivity();
        assertNotNull("the limit page was not opened", open);
        assertEquals(PayLimitUpdateActivity.class.getName(), open.getComponent().getClassName());

        FragmentActivity page = Robolectric.buildActivity(PayLimitUpdateActivity.class, open).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        View view = page.getSupportFragmentManager().findFragmentByTag("PayLimitFragment").getView();
        ViewGroup rows = view.findViewById(R.id.ll_pay_limit);
        assertEquals(2, rows.getChildCount());
        assertEquals("单笔800元", ((TextView) rows.getChildAt(1).findViewById(R.id.tv_pay_limit_tips)).getText().toString());
        assertEquals(View.VISIBLE, rows.getChildAt(0).findViewById(R.id.iv_pay_limit_chosen).getVisibility());
        rows.getChildAt(1).performClick();
        waitFor(() -> rows.getChildAt(1) != null && rows.getChildAt(1).findViewById(R.id.iv_pay_limit_chosen).getVisibility() == View.VISIBLE);
        JSONObject saved = server.lastParams("update_passwd_free_pay.htm");
        assertEquals("pf-1", saved.optString("passwdFreePayId"));
        assertEquals("QUOTA", saved.optString("updateType"));
        assertEquals("q800", saved.optString("quotaCode"));
        assertEquals(View.INVISIBLE, rows.getChildAt(0).findViewById(R.id.iv_pay_limit_chosen).getVisibility());

        view.findViewById(R.id.iv_frag_close_c).performClick();
        waitFor(() -> result != null);
        assertNotNull("the app was not told the setting ended", result);
        assertEquals("000000", result.code);
    }
}
