package com.netease.epay.sdk.face_base;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Looper;

import androidx.fragment.app.FragmentActivity;

import com.netease.epay.sdk.ResponseParser;
import com.netease.epay.sdk.SdkInit;
import com.netease.epay.sdk.base.core.SdkConfig;
import com.netease.epay.sdk.base.ui.WebViewActivity;
import com.netease.epay.sdk.controller.ControllerJsonBuilder;
import com.netease.epay.sdk.controller.ControllerResult;
import com.netease.epay.sdk.controller.ControllerRouter;
import com.netease.epay.sdk.face_base.ui.FaceH5FetchResultActivity;
import com.netease.epay.sdk.face_base.ui.FaceH5TransparentActivity;
import com.netease.epay.sdk.model.BizType;
import com.netease.epay.standin.EpayServerStandIn;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

/** The web face check (route "faceH5"): the server's order opens WeBank's web check; back from it, the server's result ends the check. */
@RunWith(RobolectricTestRunner.class)
@Config(application = android.app.Application.class)
public class FaceH5FlowTest {
    private EpayServerStandIn server;

    @After
    public void tearDown() throws Exception {
        server.stop();
        SdkConfig.reSetUrl();
        ControllerRouter.clear();
    }

    private static Intent nextStarted(Activity activity) throws InterruptedException {
        Intent next = null;
        for (int i = 0; i < 200 && next == null; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            next = shadowOf(activity).getNextStartedActivity();
            Thread.sleep(25);
        }
        return next;
    }

    @Test
    public void theWebCheckRunsOnTheServersOrderAndTheServersRefusalEndsIt() throws Exception {
        server = new EpayServerStandIn().start();
        server.answer("upload_identity.data", "000000", "", new JSONObject().put("orderNo", "wb-order-1")
                .put("faceId", "face-1").put("appId", "app-1").put("nonce", "n-1").put("userId", "u-1").put("sign", "s-1"));
        FragmentActivity host = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        SdkConfig.setEpaySdkUrl(host, server.url());
        new SdkInit.Builder().setBiz(BizType.BIZ_ADD_CARD).setResponseParser(new ResponseParser()).build().trigger(host);
        final ControllerResult[] answer = new ControllerResult[1];
        ControllerRouter.route("faceH5", host, ControllerJsonBuilder.getFaceJson("verify", null, "qp-1"), result -> answer[0] = result);

        Intent transparent = nextStarted(host);
        assertEquals(FaceH5TransparentActivity.class.getName(), transparent.getComponent().getClassName());
        FaceH5TransparentActivity checkHost = Robolectric.buildActivity(FaceH5TransparentActivity.class, transparent).setup().get();
        Intent web = nextStarted(checkHost);
        assertNotNull("the server's order opened no web check", web);
        assertEquals(WebViewActivity.class.getName(), web.getComponent().getClassName());
        Uri page = Uri.parse(web.getStringExtra(WebViewActivity.EXTRA_URL));
        assertEquals("wb-order-1", page.getQueryParameter("orderNo"));
        assertEquals("face-1", page.getQueryParameter("faceId"));

        // the user is back from the web check: its result is the server's to give
        shadowOf(checkHost).receiveResult(web, Activity.RESULT_CANCELED, null);
        assertTrue(checkHost.isFinishing());
        Intent fetch = nextStarted(host);
        assertEquals(FaceH5FetchResultActivity.class.getName(), fetch.getComponent().getClassName());
        Robolectric.buildActivity(FaceH5FetchResultActivity.class, fetch).setup();
        for (int i = 0; i < 200 && answer[0] == null; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(25);
        }

        assertEquals("wb-order-1", server.lastParams("fetch_face_result.data").optString("orderNo"));
        assertNotNull("the web check gave no answer", answer[0]);
        assertFalse(answer[0].isSuccess);
        assertEquals(EpayServerStandIn.REFUSED_MSG, answer[0].msg);
        assertNull("the web check still runs", ControllerRouter.getController("faceH5"));
    }
}
