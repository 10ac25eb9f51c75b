package com.netease.epay.sdk.h5c;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.view.View;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;

import com.netease.epay.sdk.base.util.LogicUtil;
import com.netease.epay.sdk.controller.ControllerResult;
import com.netease.epay.sdk.controller.ControllerRouter;
import com.netease.epay.sdk.h5c.ui.H5CWebViewActivity;
import com.netease.epay.sdk.h5c.ui.H5CWebViewFragment;
import com.netease.epay.sdk.h5c.view.H5cWebView;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;

/** An H5 page of NetEase Pay opened through the H5C controller (as Epay.openH5 routes it). */
@RunWith(RobolectricTestRunner.class)
@Config(application = android.app.Application.class)
public class H5CFlowTest {
    private ControllerResult result;

    @After
    public void tearDown() {
        ControllerRouter.clear();
    }

    @Test
    public void thePageOpensWithItsTitleBarAndLeavingItEndsTheFlowAsTheUsersAbort() {
        FragmentActivity host = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        JSONObject args = new JSONObject();
        LogicUtil.jsonPut(args, "h5cUrl", "https://epay.invalid/wallet?requestNativeTitleBar=1");
        LogicUtil.jsonPut(args, "h5cScene", "wallet");
        ControllerRouter.route("h5c", host, args, r -> result = r);

        Intent next = shadowOf(host).getNextStartedActivity();
        assertNotNull("the H5C flow opened no screen", next);
        assertEquals(H5CWebViewActivity.class.getName(), next.getComponent().getClassName());
        ActivityController<H5CWebViewActivity> page = Robolectric.buildActivity(H5CWebViewActivity.class, next).setup();
        shadowOf(Looper.getMainLooper()).idle();

        Fragment fragment = page.get().getSupportFragmentManager().findFragmentByTag(H5CWebViewFragment.TAG);
        assertNotNull(fragment);
        assertTrue("the url asks for the native title bar", page.get().isTitleBarVisible());
        H5cWebView webView = fragment.getView().findViewById(com.netease.epay.sdk.h5c.R.id.webView);
        assertEquals(View.VISIBLE, webView.getVisibility());
        assertTrue(shadowOf(webView).getLastLoadedUrl().startsWith("https://epay.invalid/wallet?requestNativeTitleBar=1"));

        page.get().onBackPressed();
        shadowOf(Looper.getMainLooper()).idle();

        assertTrue(page.get().isFinishing());
        assertNotNull("the flow did not end", result);
        assertEquals("FC0000", result.code);
    }
}
