package com.netease.cbg.activities;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;

import android.content.Intent;
import android.widget.ListView;

import com.netease.cbg.R;
import com.netease.xyqcbg.model.MessageGroup;

import org.json.JSONArray;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.List;

/**
 * The message centre the home title and the Me tab open: it lists the groups of the server's
 * "msg_group_list" (entries that are no object are skipped) and shows its empty text until a list
 * arrives; no market server answers here.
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
}
