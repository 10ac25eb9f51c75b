package com.netease.epay.sdk.h5c.hybrid;

import static org.junit.Assert.assertEquals;

import android.app.Activity;
import android.view.View;
import android.webkit.WebView;

import com.netease.epay.sdk.base.hybrid.outer.OuterCallbackImpl;
import com.netease.epay.sdk.h5c.msg.SetWindowMsg;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

@RunWith(RobolectricTestRunner.class)
@Config(application = android.app.Application.class)
public class SetWindowHandlerTest {

    @Test
    public void darkFontsGiveTheLightStatusBarFlagAndTheLightStyleClearsIt() throws Exception {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        WebView webView = new WebView(activity);
        View decor = activity.getWindow().getDecorView();
        SetWindowHandler handler = new SetWindowHandler();

        handler.handleRequest(webView, activity, new SetWindowMsg(new JSONObject("{\"statusBarStyle\":\"dark\"}")), new OuterCallbackImpl((m, e) -> { }));
        assertEquals(View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR, decor.getSystemUiVisibility() & View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR);

        handler.handleRequest(webView, activity, new SetWindowMsg(new JSONObject("{\"statusBarStyle\":\"light\"}")), new OuterCallbackImpl((m, e) -> { }));
        assertEquals(0, decor.getSystemUiVisibility() & View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR);
    }
}
