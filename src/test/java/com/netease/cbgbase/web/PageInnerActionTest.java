package com.netease.cbgbase.web;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.widget.TextView;

import com.netease.cbg.CbgApp;
import com.netease.cbg.setting.AppConfigSetting;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

/** NativeCallHook: a web page of the app calls a common inner action (toast) through its JS bridge: the action runs. */
@RunWith(RobolectricTestRunner.class)
public class PageInnerActionTest {

    @Test
    public void aPagesToastActionShowsItsToast() {
        AppConfigSetting.getInstance().isAgreementUrlChecked.set(true);
        ((CbgApp) RuntimeEnvironment.getApplication()).handleDeviceIdEnabledCallback();
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), CustomWebActivity.class)
                .putExtra("key_param_url", "https://xyq.cbg.163.com/help.html");
        CustomWebActivity page = Robolectric.buildActivity(CustomWebActivity.class, intent).setup().get();
        ShadowToast.reset();
        // what the page's window.Android.loadMethod("toast", ...) hands the page's hooks
        page.webHookDispatcher.handleJsCall("toast", "{\"msg\":\"已复制\"}");
        shadowOf(Looper.getMainLooper()).idle();
        TextView toast = ShadowToast.getLatestToast().getView().findViewById(android.R.id.message);
        assertEquals("已复制", toast.getText().toString());
    }
}
