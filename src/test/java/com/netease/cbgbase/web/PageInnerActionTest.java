package com.netease.cbgbase.web;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.content.Intent;
import android.net.Uri;
import android.os.Looper;
import android.provider.MediaStore;
import android.widget.TextView;

import androidx.core.content.FileProvider;

import com.netease.cbg.CbgApp;
import com.netease.cbg.setting.AppConfigSetting;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.lang.reflect.Field;
import java.util.Map;

/**
 * NativeCallHook: a web page of the app calls a common inner action (toast) through its JS bridge: the action runs.
 * XRouterWebHook: the page's xrouter://system/take_camera starts the camera on a file the app's file provider serves.
 */
@RunWith(RobolectricTestRunner.class)
public class PageInnerActionTest {

    @Test
    public void aPagesToastActionShowsItsToast() {
        CustomWebActivity page = openPage();
        ShadowToast.reset();
        // what the page's window.Android.loadMethod("toast", ...) hands the page's hooks
        page.webHookDispatcher.handleJsCall("toast", "{\"msg\":\"已复制\"}");
        shadowOf(Looper.getMainLooper()).idle();
        TextView toast = ShadowToast.getLatestToast().getView().findViewById(android.R.id.message);
        assertEquals("已复制", toast.getText().toString());
    }

    @Test
    public void aPagesTakeCameraStartsTheCaptureOnAContentUri() throws Exception {
        CustomWebActivity page = openPage();
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CAMERA, Manifest.permission.READ_EXTERNAL_STORAGE);
        // the file provider keeps the roots it read first, and each test has files dirs of its own
        providerRoots().clear();
        try {
            page.webHookDispatcher.handleUrl("xrouter://system/take_camera");
        } finally {
            providerRoots().clear();
        }
        Intent capture = shadowOf(page).getNextStartedActivity();
        assertEquals(MediaStore.ACTION_IMAGE_CAPTURE, capture.getAction());
        assertEquals("content", ((Uri) capture.getParcelableExtra(MediaStore.EXTRA_OUTPUT)).getScheme());
    }

    private static Map<?, ?> providerRoots() throws ReflectiveOperationException {
        Field cache = FileProvider.class.getDeclaredField("sCache");
        cache.setAccessible(true);
        return (Map<?, ?>) cache.get(null);
    }

    private static CustomWebActivity openPage() {
        AppConfigSetting.getInstance().isAgreementUrlChecked.set(true);
        ((CbgApp) RuntimeEnvironment.getApplication()).handleDeviceIdEnabledCallback();
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), CustomWebActivity.class)
                .putExtra("key_param_url", "https://xyq.cbg.163.com/help.html");
        return Robolectric.buildActivity(CustomWebActivity.class, intent).setup().get();
    }
}
