package com.netease.epay.sdk.rephone;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import androidx.fragment.app.FragmentActivity;

import com.netease.epay.sdk.ResponseParser;
import com.netease.epay.sdk.base.core.SdkConfig;
import com.netease.epay.sdk.base.network.HttpClient;
import com.netease.epay.sdk.controller.ControllerResult;
import com.netease.epay.sdk.controller.ControllerRouter;
import com.netease.epay.sdk.rephone.ui.ChangePhoneActivity;
import com.netease.epay.sdk.rephone.ui.ChangePhoneEntranceActivity;
import com.netease.epay.standin.EpayServerStandIn;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

/** Changing the protected phone: the ways of proving who the user is come from the pay server. */
@RunWith(RobolectricTestRunner.class)
@Config(application = android.app.Application.class)
public class ModifyPhoneFlowTest {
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

    private ChangePhoneEntranceActivity openEntrance(JSONObject precheckList) throws Exception {
        server = new EpayServerStandIn().start();
        if (precheckList != null) {
            server.answer("query_biz_precheck_list.htm", "000000", "成功", precheckList);
        }
        FragmentActivity host = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        SdkConfig.setEpaySdkUrl(host, server.url());
        HttpClient.setParseCallback(new ResponseParser()); // as every SDK launch installs it (SdkInit)
        ControllerRouter.route("modifyPhone", host, new JSONObject(), r -> result = r);
        Intent next = shadowOf(host).getNextStartedActivity();
        assertNotNull("the flow opened no screen", next);
        assertEquals(ChangePhoneEntranceActivity.class.getName(), next.getComponent().getClassName());
        return Robolectric.buildActivity(ChangePhoneEntranceActivity.class, next).setup().get();
    }

    private static void waitFor(java.util.function.BooleanSupplier done) throws InterruptedException {
        for (int i = 0; i < 200 && !done.getAsBoolean(); i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(25);
        }
    }

    @Test
    public void theWaysTheServerOffersAreShownToChooseFrom() throws Exception {
        ChangePhoneEntranceActivity entrance = openEntrance(new JSONObject("{\"preCheckList\":[{\"checkType\":\"FACE_RECOGNITION\"}]}"));
        waitFor(() -> shadowOf(entrance).peekNextStartedActivity() != null);

        assertEquals("modifyProtectPhone", server.lastParams("query_biz_precheck_list.htm").optString("businessType"));
        Intent choose = shadowOf(entrance).getNextStartedActivity();
        assertNotNull("the ways were not shown", choose);
        assertEquals(ChangePhoneActivity.class.getName(), choose.getComponent().getClassName());
        ChangePhoneActivity page = Robolectric.buildActivity(ChangePhoneActivity.class, choose).setup().get();
        TextView line = page.findViewById(com.netease.epay.sdk.rephone.R.id.epaysdk_line_1);
        assertEquals(View.VISIBLE, line.getVisibility());
        assertEquals("刷脸验证身份", line.getText().toString());
    }

    @Test
    public void aRefusedQueryEndsTheFlowWithTheServersCode() throws Exception {
        ChangePhoneEntranceActivity entrance = openEntrance(null);
        waitFor(() -> result != null);

        assertNotNull("the flow did not end", result);
        assertEquals(EpayServerStandIn.REFUSED_CODE, result.code);
        assertTrue(entrance.isFinishing());
    }
}
