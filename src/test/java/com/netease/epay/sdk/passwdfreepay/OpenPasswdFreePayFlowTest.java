package com.netease.epay.sdk.passwdfreepay;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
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
import com.netease.epay.sdk.passwdfreepay.ui.OpenPasswdFreePayDialogActivity;
import com.netease.epay.standin.EpayServerStandIn;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

/** Opening password-free pay after a payment: the offer the server sends is shown, and the stand-in server refuses the opening. */
@RunWith(RobolectricTestRunner.class)
@Config(application = android.app.Application.class)
public class OpenPasswdFreePayFlowTest {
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

    private void waitFor(java.util.function.BooleanSupplier done) throws InterruptedException {
        for (int i = 0; i < 200 && !done.getAsBoolean(); i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(25);
        }
    }

    @Test
    public void theOfferIsShownAndARefusedOpeningReportsFail() throws Exception {
        server = new EpayServerStandIn().start();
        HttpClient.setParseCallback(new ResponseParser()); // as the SDK's init (SdkInit) sets it
        server.answer("open_passwd_free_pay_check_with_info.htm", "000000", "成功", new JSONObject(
                "{\"passwdFreePayInfo\":{\"passwdFreePayId\":\"pf-1\",\"serviceContent\":\"小额免密支付\"},"
                        + "\"payLimitInfos\":[{\"id\":\"q1\",\"limitTips\":\"单笔200元\"},{\"id\":\"q2\",\"limitTips\":\"单笔500元\",\"isChoose\":true}]}"));
        FragmentActivity host = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        SdkConfig.setEpaySdkUrl(host, server.url());
        EpayHelper.initParams(new EpayInitParams(UserCredentials.initWithToken("token", "user-1", "key"), APP_PARAM, "sign"));

        ControllerRouter.route("openPasswdFreePay", host, new JSONObject("{\"isOpenAfterPay\":true}"), r -> result = r);
        Intent entrance = shadowOf(host).getNextStartedActivity();
        assertEquals(CommonEntranceActivity.class.getName(), entrance.getComponent().getClassName());
        Activity entranceScreen = Robolectric.buildActivity(CommonEntranceActivity.class, entrance).setup().get();
        waitFor(() -> shadowOf(entranceScreen).peekNextStartedActivity() != null);
        Intent open = shadowOf(entranceScreen).getNextStartedActivity();
        assertNotNull("the offer was not shown", open);
        assertEquals(OpenPasswdFreePayDialogActivity.class.getName(), open.getComponent().getClassName());

        Activity page = Robolectric.buildActivity(OpenPasswdFreePayDialogActivity.class, open).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("开通小额免密支付", ((TextView) page.findViewById(R.id.tv_service_name)).getText().toString());

        page.findViewById(R.id.btn_open).performClick();
        waitFor(() -> result != null);

        assertEquals("q2", server.lastParams("open_passwd_free_pay.htm").optString("quotaCode"));
        assertNotNull("the app was not told how the opening ended", result);
        assertFalse(result.isSuccess);
        assertEquals("FC2205", result.code);
        assertEquals("fail", result.otherParams.optString("passwdFreePayStatus"));
    }
}
