package com.netease.cbg.react.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;

import com.facebook.fbreact.specs.NativeXRouterSpec;
import com.facebook.react.bridge.JavaOnlyArray;
import com.facebook.react.bridge.JavaOnlyMap;
import com.facebook.react.bridge.ReadableMap;
import com.netease.cbg.CbgApp;
import com.netease.cbg.setting.AppConfigSetting;
import com.netease.xyqcbg.activities.MessageActionListActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import java.util.ArrayList;
import java.util.List;

/**
 * A React Native page's "RTNXRouter" calls: an app route opens its page and answers success, the RN
 * receiver paths reach their dispatcher, and a route nobody handles answers fail.
 */
@RunWith(RobolectricTestRunner.class)
public class CbgReactPageRouterTest {

    @Test
    public void jsRouterCallsReachTheAppRoutesAndFailOnUnknownOnes() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        AppConfigSetting.getInstance().isAgreementUrlChecked.set(true);
        ((CbgApp) app).handleDeviceIdEnabledCallback();
        ActivityController<CbgReactPageActivity> controller = Robolectric.buildActivity(CbgReactPageActivity.class,
                new Intent().putExtra("KEY_COMPONENT_NAME", "Home")).setup();
        NativeXRouterSpec router = (NativeXRouterSpec) controller.get().getReactInstanceManager().getNativeModule("RTNXRouter");
        List<Object> answers = new ArrayList<>();

        JavaOnlyMap product = new JavaOnlyMap();
        product.putString("product", "xyq");
        router.router(call("xrouter://cbg_page/message_hot_activity", product),
                args -> answers.add("success"), args -> answers.add("fail"));
        Intent started = shadowOf(controller.get()).getNextStartedActivity();
        assertEquals(MessageActionListActivity.class.getName(), started.getComponent().getClassName());
        assertEquals("xyq", started.getStringExtra("product"));

        JavaOnlyMap actions = new JavaOnlyMap();
        JavaOnlyArray list = new JavaOnlyArray();
        list.pushString("cbg.test.ACTION");
        actions.putArray("action_list", list);
        router.router(call("xrouter://android_rn/register_global_receiver", actions),
                args -> answers.add(args[0]), args -> answers.add("fail"));
        router.router(call("xrouter://no_such_route/page", null),
                args -> answers.add("success"), args -> answers.add("fail"));

        assertEquals(3, answers.size());
        assertEquals("success", answers.get(0));
        assertTrue(answers.get(1) instanceof String && ((String) answers.get(1)).length() == 36);
        assertEquals("fail", answers.get(2));
        JavaOnlyMap registered = new JavaOnlyMap();
        registered.putString("receiver_id", (String) answers.get(1));
        // the shared instance outlives this test's app: its receiver goes before the app does
        router.router(call("xrouter://android_rn/unregister_global_receiver", registered), args -> { }, args -> { });
        controller.destroy();
    }

    private static ReadableMap call(String url, ReadableMap params) {
        JavaOnlyMap call = new JavaOnlyMap();
        call.putString("url", url);
        if (params != null) call.putMap("params", params);
        return call;
    }
}
