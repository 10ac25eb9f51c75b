package com.netease.cbg.http.cbgapi;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;

import com.netease.cbg.CbgApp;
import com.netease.cbg.common.ProductFactory;
import com.netease.cbg.setting.AppConfigSetting;
import com.netease.xyqcbg.CgiServer;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

import kotlin.coroutines.Continuation;
import kotlin.coroutines.CoroutineContext;
import kotlin.coroutines.EmptyCoroutineContext;
import kotlinx.coroutines.CancellableContinuationImpl;

/** Reading the auth config: a failed request hands the waiting caller null instead of leaving it suspended. */
@RunWith(RobolectricTestRunner.class)
public class AuthConfigCallbackTest {

    @Test
    public void failedRequestResumesTheCallerWithNull() throws Exception {
        AppConfigSetting.getInstance().isAgreementUrlChecked.set(true);
        ((CbgApp) RuntimeEnvironment.getApplication()).handleDeviceIdEnabledCallback();
        List<Object> results = new CopyOnWriteArrayList<>();
        Continuation<JSONObject> caller = new Continuation<JSONObject>() {
            @Override
            public CoroutineContext getContext() {
                return EmptyCoroutineContext.INSTANCE;
            }

            @Override
            public void resumeWith(Object result) {
                results.add(result);
            }
        };
        CancellableContinuationImpl<JSONObject> continuation = new CancellableContinuationImpl<>(caller, 1);
        continuation.initCancellability();
        continuation.getResult();
        try (CgiServer server = new CgiServer().answer("get_auth_config", "{\"status_code\":\"ERR\",\"msg\":\"系统繁忙\"}")) {
            Activity page = Robolectric.buildActivity(Activity.class).setup().get();
            ProductFactory.forProduct("xyq").getApiClient().sendGet("app-api/user_info.py?act=get_auth_config",
                    new HashMap<>(), new AuthConfigCallback(continuation, page, false));
            for (int i = 0; i < 250 && server.askedFor("get_auth_config") == null; i++) {
                Thread.sleep(20);
                shadowOf(Looper.getMainLooper()).idle();
            }
            for (int i = 0; i < 50 && results.isEmpty(); i++) {
                Thread.sleep(20);
                shadowOf(Looper.getMainLooper()).idle();
            }
            assertTrue("not asked", server.askedFor("get_auth_config") != null);
        }
        assertEquals(Collections.singletonList(null), results);
    }
}
