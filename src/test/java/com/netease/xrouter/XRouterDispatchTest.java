package com.netease.xrouter;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Context;

import org.robolectric.RuntimeEnvironment;

import com.netease.cbgbase.router.handler.LogRouterHandler;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/** xrouter://log/<channel> reaches the channel's listener through XRouter and the log dispatcher. */
@RunWith(RobolectricTestRunner.class)
@Config(application = android.app.Application.class)
public class XRouterDispatchTest {

    @Test
    public void logRouteReachesChannelOrDefaultListener() throws Exception {
        Context context = RuntimeEnvironment.getApplication();
        final List<String> seen = new ArrayList<>();
        LogRouterHandler.INSTANCE.register("cbg", params -> seen.add("cbg:" + params.get("log")));
        LogRouterHandler.INSTANCE.register("default", params -> seen.add("default:" + params.get("log")));
        final boolean[] results = new boolean[3];

        XRouter.INSTANCE.open(context, "xrouter://log/cbg", new JSONObject().put("log", "t1"),
                (result, data) -> results[0] = result);
        XRouter.INSTANCE.open(context, "xrouter://log/other", new JSONObject().put("log", "t2"),
                (result, data) -> results[1] = result);
        XRouter.INSTANCE.open(context, "xrouter://no_such_handler/x", null,
                (result, data) -> results[2] = !result);

        assertEquals("[cbg:t1, default:t2]", seen.toString());
        assertTrue(results[0]);
        assertTrue(results[1]);
        assertTrue(results[2]);
    }
}
