package com.netease.cbg.activities;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.netease.cbg.CbgApp;
import com.netease.cbg.R;
import com.netease.cbg.setting.AppConfigSetting;
import com.netease.xyqcbg.CgiServer;
import com.netease.xyqcbg.model.MessageGroup;

import org.json.JSONArray;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.List;
import java.util.function.BooleanSupplier;

/**
 * The message centre the home title and the Me tab open: it lists the groups of the server's
 * "msg_group_list" (entries that are no object are skipped) and shows its empty text until a list
 * arrives; no market server answers here. A tapped group opens its messages, and a message its detail page.
 */
@RunWith(RobolectricTestRunner.class)
public class MessageCategoryActivityTest {

    @Test
    public void groupsComeFromTheServerListAndTheScreenStartsEmpty() throws Exception {
        JSONArray answer = new JSONArray("[{\"group\":2,\"label\":\"还价消息\",\"unread_count\":120,"
                + "\"last_msg\":{\"subject\":\"买家还价\"}}, 7, {\"group\":5,\"label\":\"系统消息\"}]");
        List<MessageGroup> groups = MessageCategoryActivity.parseGroups(answer);
        assertEquals(2, groups.size());
        assertEquals("还价消息", groups.get(0).label);
        assertEquals(120, groups.get(0).unread_count);
        assertEquals("买家还价", groups.get(0).last_msg.get("subject"));
        assertEquals(5, groups.get(1).group);

        Intent intent = new Intent(Intent.ACTION_VIEW).putExtra("product", "xyq")
                .setClassName("com.netease.cbg", MessageCategoryActivity.class.getName());
        MessageCategoryActivity activity = Robolectric.buildActivity(MessageCategoryActivity.class, intent).setup().get();
        assertEquals("消息中心", activity.getTitle().toString());
        ListView list = activity.findViewById(R.id.list_message_group);
        assertEquals(0, list.getAdapter().getCount());
        assertSame(activity.findViewById(R.id.tv_empty), list.getEmptyView());
    }

    @Test
    public void aGroupOpensItsMessagesAndAMessageItsDetail() throws Exception {
        AppConfigSetting.getInstance().isAgreementUrlChecked.set(true);
        ((CbgApp) RuntimeEnvironment.getApplication()).handleDeviceIdEnabledCallback();
        try (CgiServer server = new CgiServer()
                .answer("msg_group_list", "{\"status_code\":\"OK\",\"groups\":[{\"group\":2,\"label\":\"还价消息\","
                        + "\"url\":\"message.py?act=group_msg_list&group=2\"}]}")
                .answer("group_msg_list", "{\"status_code\":\"OK\",\"msg_list\":[{\"msgid\":\"m7\",\"msg_type\":1,"
                        + "\"title\":\"买家还价\",\"subtitle\":\"¥800\",\"send_time\":\"05-01\"}]}")) {
            MessageCategoryActivity centre = Robolectric.buildActivity(MessageCategoryActivity.class,
                    new Intent().putExtra("product", "xyq")).setup().get();
            ListView groups = centre.findViewById(R.id.list_message_group);
            waitFor(() -> groups.getAdapter().getCount() > 0);
            groups.performItemClick(groups.getAdapter().getView(0, null, groups), 0, 0);

            MessageCategoryActivity group = Robolectric.buildActivity(MessageCategoryActivity.class,
                    shadowOf(centre).getNextStartedActivity()).setup().get();
            assertEquals("还价消息", group.getTitle().toString());
            ListView messages = group.findViewById(R.id.list_message_group);
            waitFor(() -> messages.getAdapter().getCount() > 0);
            View row = messages.getAdapter().getView(0, null, messages);
            assertEquals("买家还价", ((TextView) row.findViewById(R.id.message_title_container)).getText().toString());

            row.findViewById(R.id.layout_message).performClick();
            shadowOf(Looper.getMainLooper()).idle();
            Intent detail = shadowOf(group).getNextStartedActivity();
            assertEquals(com.netease.xyqcbg.activities.MessageDetailActivity.class.getName(), detail.getComponent().getClassName());
            assertEquals("m7", detail.getStringExtra("key_param_msg_id"));
        }
    }

    private static void waitFor(BooleanSupplier done) throws InterruptedException {
        for (int i = 0; i < 250 && !done.getAsBoolean(); i++) {
            Thread.sleep(20);
            shadowOf(Looper.getMainLooper()).idle();
        }
        assertTrue("no answer in time", done.getAsBoolean());
    }
}
