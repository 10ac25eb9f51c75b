package com.netease.cbg.activities;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.os.Looper;
import android.widget.TextView;

import com.netease.cbg.CbgApp;
import com.netease.cbg.R;
import com.netease.cbg.setting.AppConfigSetting;
import com.netease.xrouter.XRouter;
import com.netease.xyqcbg.CgiServer;
import com.netease.xyqcbg.activities.MessageActionListActivity;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.List;

/**
 * The message routes the app registers (cbg_page/...): "message_detail" shows the message it is handed,
 * "xyq_message_detail" asks user_info.py for the message of its id and shows the answer, and
 * "message_hot_activity" opens the hot-activity message list.
 */
@RunWith(RobolectricTestRunner.class)
public class MessageDetailActivityTest {

    @Test
    public void routesShowTheHandedMessageOrTheOneAskedById() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        AppConfigSetting.getInstance().isAgreementUrlChecked.set(true);
        ((CbgApp) app).handleDeviceIdEnabledCallback();

        // the routes come from the app's pages (H5, RN), as from the message centre here
        MessageCategoryActivity page = Robolectric.buildActivity(MessageCategoryActivity.class,
                new Intent().putExtra("product", "xyq")).setup().get();
        XRouter.INSTANCE.open(page, "xrouter://cbg_page/message_detail", new JSONObject().put("title", "还价消息")
                .put("message", "{\"from_user_nickname\":\"小雨\",\"send_time\":\"2024-05-01 10:00\",\"message\":\"<b>同意</b>还价\"}"), null);
        Intent started = shadowOf(page).getNextStartedActivity();
        MessageDetailActivity shown = Robolectric.buildActivity(MessageDetailActivity.class, started).setup().get();
        assertEquals("还价消息", shown.getTitle().toString());
        assertEquals("小雨", text(shown, R.id.tv_msg_detail_from));
        assertEquals("2024-05-01 10:00", text(shown, R.id.tv_msg_detail_time));
        assertEquals("同意还价", text(shown, R.id.tv_msg_detail_content));

        try (CgiServer server = new CgiServer().answer("rich_msg_detail",
                "{\"status_code\":\"OK\",\"message_info\":{\"from_info\":\"藏宝阁\",\"message\":\"商品已售出\"}}")) {
            XRouter.INSTANCE.open(page, "xrouter://cbg_page/xyq_message_detail",
                    new JSONObject().put("product", "xyq").put("key_param_msg_id", "m42").put("key_server_id", 12), null);
            started = shadowOf(page).getNextStartedActivity();
            assertEquals(com.netease.xyqcbg.activities.MessageDetailActivity.class.getName(), started.getComponent().getClassName());
            MessageDetailActivity asked42 = Robolectric.buildActivity(com.netease.xyqcbg.activities.MessageDetailActivity.class, started).setup().get();
            for (int i = 0; i < 250 && text(asked42, R.id.tv_msg_detail_content).isEmpty(); i++) {
                Thread.sleep(20);
                shadowOf(Looper.getMainLooper()).idle();
            }
            List<String> asked = server.asked;
            assertTrue(asked.toString(), !asked.isEmpty() && asked.get(0).contains("act=rich_msg_detail")
                    && asked.get(0).contains("msgid=m42") && asked.get(0).contains("serverid=12"));
            assertEquals("藏宝阁", text(asked42, R.id.tv_msg_detail_from));
            assertEquals("商品已售出", text(asked42, R.id.tv_msg_detail_content));
        }

        XRouter.INSTANCE.open(page, "xrouter://cbg_page/message_hot_activity", new JSONObject().put("product", "xyq"), null);
        started = shadowOf(page).getNextStartedActivity();
        assertEquals(MessageActionListActivity.class.getName(), started.getComponent().getClassName());
        assertEquals("消息中心", Robolectric.buildActivity(MessageActionListActivity.class, started).setup().get().getTitle().toString());
    }

    private static String text(android.app.Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }
}
