package com.netease.cbg.react.xrouter;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.Context;
import android.content.Intent;
import android.os.Looper;

import org.robolectric.RuntimeEnvironment;

import com.facebook.react.bridge.ReactContext;
import com.netease.cbg.react.activity.CbgReactPageActivity;
import com.netease.cbg.react.host.ReactManagerHolder;
import com.netease.cbgbase.common.ActivityLifecycleHandler;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import static org.robolectric.Shadows.shadowOf;

/**
 * A React Native page registers a broadcast receiver through the dispatcher: the broadcasts of its
 * actions reach JS as events carrying the receiver id, until it is unregistered.
 */
@RunWith(RobolectricTestRunner.class)
public class GlobalBroadcastReceiverRouterDispatcherTest {

    @Test
    public void registeredReceiverForwardsBroadcastsUntilUnregistered() throws Exception {
        // the app's start follows its activities (StartupInitializer, once per process: here per test app)
        RuntimeEnvironment.getApplication().registerActivityLifecycleCallbacks(ActivityLifecycleHandler.getInstance());
        ActivityController<CbgReactPageActivity> page = Robolectric.buildActivity(CbgReactPageActivity.class,
                new Intent().putExtra("KEY_COMPONENT_NAME", "Home")).setup();
        ReactContext react = ReactManagerHolder.currentReactContext();
        Context context = RuntimeEnvironment.getApplication();
        GlobalBroadcastReceiverRouterDispatcher dispatcher = new GlobalBroadcastReceiverRouterDispatcher();

        List<Object> ids = new ArrayList<>();
        JSONObject register = new JSONObject().put("action_list", new JSONArray().put("cbg.test.ACTION"));
        assertTrue(dispatcher.dispatch(context, "xrouter://android_rn/register_global_receiver", register,
                args -> ids.add(args[0]), null));
        assertEquals(1, ids.size());

        context.sendBroadcast(new Intent("cbg.test.ACTION"));
        shadowOf(Looper.getMainLooper()).idle();
        Map<?, ?> event = lastEvent(react, "BroadcastReceiverEvent");
        assertEquals(ids.get(0), event.get("receiver_id"));

        dispatcher.dispatch(context, "xrouter://android_rn/unregister_global_receiver",
                new JSONObject().put("receiver_id", ids.get(0)), null, null);
        int before = react.getEventDispatcher().getDelivered().size();
        context.sendBroadcast(new Intent("cbg.test.ACTION"));
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(before, react.getEventDispatcher().getDelivered().size());
        assertFalse(dispatcher.dispatch(context, "xrouter://android_rn/unknown", new JSONObject(), null, null));
        page.destroy();
    }

    private static Map<?, ?> lastEvent(ReactContext react, String name) {
        Map<?, ?> found = null;
        for (Object[] call : react.getEventDispatcher().getDelivered()) {
            Object[] args = (Object[]) call[2];
            if ("emit".equals(call[1]) && name.equals(args[0])) {
                found = ((com.facebook.react.bridge.ReadableMap) args[1]).toHashMap();
            }
        }
        return found;
    }
}
