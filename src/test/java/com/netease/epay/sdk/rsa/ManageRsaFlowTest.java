package com.netease.epay.sdk.rsa;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import androidx.fragment.app.FragmentActivity;

import com.netease.epay.sdk.ResponseParser;
import com.netease.epay.sdk.base.R;
import com.netease.epay.sdk.base.core.BaseData;
import com.netease.epay.sdk.base.core.SdkConfig;
import com.netease.epay.sdk.base.network.HttpClient;
import com.netease.epay.sdk.controller.ControllerResult;
import com.netease.epay.sdk.controller.ControllerRouter;
import com.netease.epay.sdk.rsa.ui.ManageRSAActivity;
import com.netease.epay.standin.EpayServerStandIn;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

/** The rsa route's certificate page (businessType 0) for a CFCA account: the certificate's state comes from the pay server. */
@RunWith(RobolectricTestRunner.class)
@Config(application = android.app.Application.class)
public class ManageRsaFlowTest {
    private EpayServerStandIn server;
    private ControllerResult result;

    @After
    public void tearDown() throws Exception {
        if (server != null) {
            server.stop();
        }
        SdkConfig.reSetUrl();
        ControllerRouter.clear();
        BaseData.certificateProvider = null;
    }

    @Test
    public void thePageShowsTheRefusedCheckAndBackEndsTheRoute() throws Exception {
        server = new EpayServerStandIn().start();
        FragmentActivity host = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        SdkConfig.setEpaySdkUrl(host, server.url());
        if (HttpClient.isCallbackNull()) {
            HttpClient.setParseCallback(new ResponseParser());
        }
        BaseData.certificateProvider = RSAConstants.PROVIDER_CFCA;

        ControllerRouter.route("rsa", host, new JSONObject().put("businessType", 0), r -> result = r);

        Intent intent = shadowOf(host).getNextStartedActivity();
        assertNotNull("the route opened no page", intent);
        assertEquals(ManageRSAActivity.class.getName(), intent.getComponent().getClassName());
        ManageRSAActivity page = Robolectric.buildActivity(ManageRSAActivity.class, intent).setup().get();
        TextView status = page.findViewById(R.id.tv_cert_status);
        for (int i = 0; i < 200 && status.getText().length() == 0; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(25);
        }

        assertEquals("CFCA", server.lastParams(RSAConstants.GET_CORE_FACTOR).optString("certificateProvider"));
        assertEquals(EpayServerStandIn.REFUSED_MSG, status.getText().toString());
        assertEquals(View.GONE, page.findViewById(R.id.btn_cert_uninstall).getVisibility());

        page.onBackPressed();
        assertNotNull("the caller heard nothing", result);
        assertFalse(result.isSuccess);
        assertEquals("FC0000", result.code);
    }

    @Test
    public void aSignWithoutDataFailsBackToTheCaller() throws Exception {
        FragmentActivity host = Robolectric.buildActivity(FragmentActivity.class).setup().get();

        ControllerRouter.route("rsa", host, new JSONObject().put("businessType", 1), r -> result = r);

        assertNotNull("the caller heard nothing", result);
        assertFalse(result.isSuccess);
        assertEquals("FC1403", result.code);
    }
}
