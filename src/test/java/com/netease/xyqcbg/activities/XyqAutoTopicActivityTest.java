package com.netease.xyqcbg.activities;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.widget.ListView;

import com.netease.cbg.CbgApp;
import com.netease.cbg.setting.AppConfigSetting;
import com.netease.xyqcbg.CgiServer;
import com.netease.xyqcbg.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** A topic opened by its id (home topics, adverts, the topic list) asks the topic's equips and lists them. */
@RunWith(RobolectricTestRunner.class)
public class XyqAutoTopicActivityTest {

    @Test
    public void topicListsItsEquips() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        AppConfigSetting.getInstance().isAgreementUrlChecked.set(true);
        ((CbgApp) app).handleDeviceIdEnabledCallback();
        try (CgiServer server = new CgiServer().answer("query_topic_equips", "{\"status_code\":\"OK\",\"paging\":{\"is_last_page\":true},"
                + "\"equip_list\":[{\"serverid\":12,\"game_ordersn\":\"sn-2\",\"equip_name\":\"逐月\",\"price\":990000}]}")) {
            Activity home = Robolectric.buildActivity(Activity.class).get();
            XyqAutoTopicActivity.startIntent(home, "t7", null);
            Intent started = shadowOf(home).getNextStartedActivity();
            XyqAutoTopicActivity page = Robolectric.buildActivity(XyqAutoTopicActivity.class, started).setup().get();
            ListView list = ((com.netease.cbgbase.widget.FlowListView) page.findViewById(R.id.flow_listview_equip)).getListView();
            MeTab.waitFor(() -> list.getAdapter() != null && list.getAdapter().getCount() > list.getHeaderViewsCount());

            assertTrue(server.askedFor("query_topic_equips").contains("topic_id=t7"));
            assertEquals(1, list.getAdapter().getCount() - list.getHeaderViewsCount() - list.getFooterViewsCount());
        }
    }
}
