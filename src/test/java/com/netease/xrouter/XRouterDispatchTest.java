package com.netease.xrouter;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;

import org.robolectric.RuntimeEnvironment;

import com.netease.cbgbase.router.ActivityResultDispatcher;
import com.netease.cbgbase.router.handler.ActivityResultHandler;
import com.netease.cbgbase.router.handler.LogRouterHandler;
import com.netease.cbgbase.router.handler.PermissionRouterHandler;
import com.netease.cbgbase.router.handler.SystemRouterHandler;
import com.netease.cbgbase.router.path.RouterPaths;

import org.robolectric.Shadows;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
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

    @Test
    public void permissionCheckRouteAnswersGrantPerPermission() throws Exception {
        Context context = RuntimeEnvironment.getApplication();
        Shadows.shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(android.Manifest.permission.CAMERA);
        XRouter.INSTANCE.register(PermissionRouterHandler.INSTANCE);
        final Object[] answers = new Object[4];

        XRouter.INSTANCE.open(context, "xrouter://permission/check",
                new JSONObject().put("permission", android.Manifest.permission.CAMERA),
                (result, data) -> { answers[0] = result; answers[1] = data; });
        XRouter.INSTANCE.open(context, "xrouter://permission/check",
                new JSONObject().put("permissions", new org.json.JSONArray()
                        .put(android.Manifest.permission.CAMERA).put(android.Manifest.permission.RECORD_AUDIO)),
                (result, data) -> { answers[2] = result; answers[3] = data; });

        assertEquals(true, answers[0]);
        assertEquals(true, ((JSONObject) answers[1]).getJSONObject("granted").getBoolean(android.Manifest.permission.CAMERA));
        assertEquals(false, answers[2]);
        assertEquals(false, ((JSONObject) answers[3]).getJSONObject("granted").getBoolean(android.Manifest.permission.RECORD_AUDIO));
    }

    @Test
    public void pickResultsWithoutADataUriAreAnsweredAsFailures() {
        Activity activity = Robolectric.buildActivity(Activity.class).get();
        XRouter.INSTANCE.register(ActivityResultHandler.INSTANCE);
        final List<Boolean> answers = new ArrayList<>();
        for (int code : new int[]{RouterPaths.imageResultPath(), RouterPaths.videoResultPath(), RouterPaths.fileResultPath()}) {
            ActivityResultHandler.INSTANCE.setTargetCallback((result, data) -> answers.add(result));
            // the picker answered OK, but its result intent carries no uri
            ActivityResultDispatcher.INSTANCE.sendActivityResult(activity, code, Activity.RESULT_OK, new Intent());
        }
        assertEquals("[false, false, false]", answers.toString());
    }

    @Test
    public void readingAnEmptyClipboardAnswersAnEmptyText() {
        Context context = RuntimeEnvironment.getApplication();
        ((ClipboardManager) context.getSystemService(Context.CLIPBOARD_SERVICE)).clearPrimaryClip();
        XRouter.INSTANCE.register(SystemRouterHandler.INSTANCE);
        final Object[] answer = new Object[2];
        XRouter.INSTANCE.open(context, "xrouter://system/read_clipboard", null,
                (result, data) -> { answer[0] = result; answer[1] = data.opt("data"); });
        assertEquals(true, answer[0]);
        assertEquals("", answer[1]);
    }
}
