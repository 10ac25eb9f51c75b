package com.netease.xyqcbg.activities;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.netease.cbg.CbgApp;
import com.netease.cbg.models.Equip;
import com.netease.cbg.setting.AppConfigSetting;
import com.netease.cbgbase.widget.FlowListView;
import com.netease.xyqcbg.CgiServer;
import com.netease.xyqcbg.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.List;

/** The home topics' 更多 lists the bundled topics; a topic opens its page, which lists the topic's equips. */
@RunWith(RobolectricTestRunner.class)
public class AutoTopicAggregationActivityTest {

    @Test
    public void aTopicListsItsEquips() throws Exception {
        AppConfigSetting.getInstance().isAgreementUrlChecked.set(true);
        ((CbgApp) RuntimeEnvironment.getApplication()).handleDeviceIdEnabledCallback();
        try (CgiServer server = new CgiServer().answer("query_topic_equips", "{\"status_code\":\"OK\",\"paging\":{\"is_last_page\":true},"
                + "\"equip_list\":[{\"eid\":\"e1\",\"serverid\":12,\"game_ordersn\":\"A1\",\"equip_name\":\"逐月\",\"price\":990000,\"product\":\"xyq\"}]}")) {
            Intent intent = new Intent(RuntimeEnvironment.getApplication(), AutoTopicAggregationActivity.class).putExtra("key_topic_type", "main");
            AutoTopicAggregationActivity topics = Robolectric.buildActivity(AutoTopicAggregationActivity.class, intent).setup().get();
            LinearLayout rows = topics.findViewById(R.id.layout_page_items);
            for (int i = 0; i < 250 && rows.getChildCount() == 0; i++) {
                Thread.sleep(20);
                shadowOf(Looper.getMainLooper()).idle();
            }
            TextView topic = null;
            for (int i = 0; i < rows.getChildCount(); i++) {
                if (((TextView) rows.getChildAt(i)).getText().toString().equals("低价武器")) topic = (TextView) rows.getChildAt(i);
            }
            topic.performClick();
            XyqAutoTopicActivity page = Robolectric.buildActivity(XyqAutoTopicActivity.class,
                    shadowOf(topics).getNextStartedActivity()).setup().get();
            ListView list = ((FlowListView) page.findViewById(R.id.flow_listview_equip)).getListView();
            for (int i = 0; i < 250 && names(list).isEmpty(); i++) {
                Thread.sleep(20);
                shadowOf(Looper.getMainLooper()).idle();
            }
            assertTrue(server.askedFor("query_topic_equips"), server.askedFor("query_topic_equips").contains("topic_id=low_price_weapon"));
            assertEquals("[逐月]", names(list).toString());
        }
    }

    private static List<String> names(ListView list) {
        List<String> names = new ArrayList<>();
        for (int i = 0; list.getAdapter() != null && i < list.getAdapter().getCount(); i++) {
            if (list.getAdapter().getItem(i) instanceof Equip) names.add(((Equip) list.getAdapter().getItem(i)).equip_name);
        }
        return names;
    }
}
