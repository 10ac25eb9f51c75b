package com.netease.epay.sdk.face;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Application;
import android.content.Intent;

import androidx.fragment.app.FragmentActivity;

import com.gzt.faceid5sdk.DetectionAuthentic;
import com.netease.epay.sdk.controller.ControllerResult;
import com.netease.epay.sdk.controller.ControllerRouter;
import com.netease.epay.sdk.face.ui.GZTIDCardRecognizeActivity;
import com.netease.epay.sdk.face.ui.GZTIDCardRecognizeBeginActivity;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

/** The GZT ID card route: the begin page opens the capture of the side the caller asked for; a failed capture goes back to the caller. */
@RunWith(RobolectricTestRunner.class)
@Config(application = android.app.Application.class)
public class GztIdCardRouteTest {
    private ControllerResult result;

    @After
    public void tearDown() {
        ControllerRouter.clear();
    }

    @Test
    public void aFailedFrontCaptureEndsTheRouteWithItsCode() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        shadowOf(app).grantPermissions(Manifest.permission.CAMERA, Manifest.permission.WRITE_EXTERNAL_STORAGE,
                Manifest.permission.READ_EXTERNAL_STORAGE);
        FragmentActivity host = Robolectric.buildActivity(FragmentActivity.class).setup().get();

        ControllerRouter.route("gztIdcard", host, new JSONObject().put("mode", "front"), r -> result = r);

        Intent begin = shadowOf(host).getNextStartedActivity();
        assertNotNull("the route opened no page", begin);
        assertEquals(GZTIDCardRecognizeBeginActivity.class.getName(), begin.getComponent().getClassName());
        FragmentActivity beginPage = Robolectric.buildActivity(GZTIDCardRecognizeBeginActivity.class, begin).setup().get();
        Intent capture = shadowOf(beginPage).getNextStartedActivity();
        assertEquals(GZTIDCardRecognizeActivity.class.getName(), capture.getComponent().getClassName());
        assertEquals("FRONT", capture.getExtras().getString("idcard_type"));

        Robolectric.buildActivity(GZTIDCardRecognizeActivity.class, capture).setup();

        assertNotNull("the caller heard nothing", result);
        assertFalse(result.isSuccess);
        assertEquals(DetectionAuthentic.ERROR_ENGINE_UNAVAILABLE, result.code);
    }
}
