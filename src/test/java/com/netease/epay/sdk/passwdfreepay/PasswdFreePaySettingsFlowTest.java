package com.netease.epay.sdk.passwdfreepay;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.fragment.app.FragmentActivity;

import com.netease.epay.sdk.base.core.BaseData;
import com.netease.epay.sdk.base.core.CoreData;
import com.netease.epay.sdk.ResponseParser;
import com.netease.epay.sdk.base.core.SdkConfig;
import com.netease.epay.sdk.base.network.HttpClient;
import com.netease.epay.sdk.base.ui.CommonEntranceActivity;
import com.netease.epay.sdk.controller.ControllerResult;
import com.netease.epay.sdk.controller.ControllerRouter;
import com.netease.epay.sdk.core.EpayHelper;
import com.netease.epay.sdk.core.EpayInitParams;
import com.netease.epay.sdk.core.UserCredentials;
import com.netease.epay.sdk.passwdfreepay.ui.PasswdFreePayUpgradeGuideActivity;
import com.netease.epay.sdk.passwdfreepay.ui.PaySequenceUpdateActivity;
import com.netease.epay.standin.EpayServerStandIn;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

/** The settings of an opened password-free pay: its pay sequence page, and the quota upgrade guide after a payment. */
@RunWith(RobolectricTestRunner.class)
@Config(application = android.app.Application.class)
public class PasswdFreePaySettingsFlowTest {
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

    private static View pageView(Activity page, String fragmentTag) {
        androidx.fragment.app.Fragment f = ((FragmentActivity) page).getSupportFragmentManager().findFragmentByTag(fragmentTag);
        return f == null ? null : f.getView();
    }

    @Test
    public void aMethodMovedUpIsSavedAndTheClosedPageEndsTheSetting() throws Exception {
        server.answer("get_passwd_free_pay.htm", "000000", "成功", new JSONObject(
                "{\"passwdFreePayInfo\":{\"passwdFreePayId\":\"pf-1\",\"defaultPaySequence\":"
                        + "[{\"id\":\"balance\",\"name\":\"余额\"},{\"id\":\"card-1\",\"name\":\"招商银行储蓄卡\"}]}}"));
        ControllerRouter.route("setPasswdFreePaySequence", host, new JSONObject(), r -> result = r);
        Intent entrance = shadowOf(host).getNextStartedActivity();
        assertEquals(CommonEntranceActivity.class.getName(), entrance.getComponent().getClassName());
        Activity entranceScreen = Robolectric.buildActivity(CommonEntranceActivity.class, entrance).setup().get();
        waitFor(() -> shadowOf(entranceScreen).peekNextStartedActivity() != null);
        Intent open = shadowOf(entranceScreen).getNextStartedActivity();
        assertNotNull("the sequence page was not opened", open);
        assertEquals(PaySequenceUpdateActivity.class.getName(), open.getComponent().getClassName());

        Activity page = Robolectric.buildActivity(PaySequenceUpdateActivity.class, open).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        View view = pageView(page, "PaySequenceFragment");
        ViewGroup rows = view.findViewById(R.id.ll_pay_sequence);
        assertEquals(2, rows.getChildCount());
        rows.getChildAt(1).findViewById(R.id.tv_move_up).performClick();
        assertEquals("招商银行储蓄卡", ((TextView) rows.getChildAt(0).findViewById(R.id.tv_pay_method_name)).getText().toString());
        waitFor(() -> server.lastParams("update_passwd_free_pay.htm") != null);
        JSONObject saved = server.lastParams("update_passwd_free_pay.htm");
        assertEquals("pf-1", saved.optString("passwdFreePayId"));
        assertEquals("[\"card-1\",\"balance\"]", saved.optJSONArray("defaultPaySequence").toString());

        view.findViewById(R.id.iv_frag_close_c).performClick();
        waitFor(() -> result != null);
        assertNotNull("the app was not told the setting ended", result);
        assertEquals("000000", result.code);
    }

    @Test
    public void theUpgradeGuideAfterAPaymentShowsTheServersOffer() throws Exception {
        server.answer("get_passwd_free_pay.htm", "000000", "成功", new JSONObject(
                "{\"canIncreasePasswdFreeQuota\":true,\"inviteQuotaTitle\":\"升级免密额度至单笔2000元\","
                        + "\"passwdFreePayDisplayInfoList\":[{\"msg\":\"付款更快\"},{\"msg\":\"安全保障\"}]}"));
        ControllerRouter.route("passwdFreePayUpgrade", host, new JSONObject("{\"isUpgradeAfterPay\":true}"), r -> result = r);
        Intent open = shadowOf(host).getNextStartedActivity();
        assertEquals(PasswdFreePayUpgradeGuideActivity.class.getName(), open.getComponent().getClassName());

        Activity page = Robolectric.buildActivity(PasswdFreePayUpgradeGuideActivity.class, open).setup().get();
        waitFor(() -> pageView(page, "PasswdFreePayUpgradeGuideFragment") != null);
        View guide = pageView(page, "PasswdFreePayUpgradeGuideFragment");
        assertEquals("pay", server.lastParams("get_passwd_free_pay.htm").optString("quotaType"));
        assertNotNull("the guide was not shown", guide);
        assertEquals("升级免密额度至单笔2000元", ((TextView) guide.findViewById(R.id.tv_service_tip)).getText().toString());
        assertEquals(2, ((ViewGroup) guide.findViewById(R.id.ll_display_infos)).getChildCount());
        assertEquals(View.GONE, guide.findViewById(R.id.tv_skip).getVisibility());
        assertTrue(result == null);
    }
}
