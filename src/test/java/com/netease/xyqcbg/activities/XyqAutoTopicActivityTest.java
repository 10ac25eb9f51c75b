package com.netease.xyqcbg.activities;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.widget.GridView;
import android.widget.ListView;

import com.netease.cbg.CbgApp;
import com.netease.cbg.common.GameContext;
import com.netease.cbg.common.PageTracker;
import com.netease.cbg.models.Server;
import com.netease.cbg.setting.AppConfigSetting;
import com.netease.cbg.standin.StandIns;
import com.netease.xyqcbg.CgiServer;
import com.netease.xyqcbg.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/**
 * A topic opened by its id (home topics, adverts, the topic list) asks the topic's equips and lists them; a home
 * topic's page is titled by the topic's name.
 */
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

    /** A topic of the home's topic grid opens its page titled by the topic's name, the name the page tracker gives the page. */
    @Test
    public void homeTopicPageIsTitledByTheTopic() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        AppConfigSetting.getInstance().isAgreementUrlChecked.set(true);
        ((CbgApp) app).handleDeviceIdEnabledCallback();
        GameContext.obtain("xyq").getGameData().saveSelectedServer(new Server(11, "一服"));
        StandIns standIns = new StandIns();
        try {
            standIns.pointApp(app);
            Activity home = Robolectric.buildActivity(HomeActivity.class).setup().get();
            MeTab.waitFor(() -> home.findViewById(R.id.grid_auto_topic) != null
                    && ((GridView) home.findViewById(R.id.grid_auto_topic)).getCount() > 0);
            GridView topics = home.findViewById(R.id.grid_auto_topic);
            topics.getAdapter().getView(0, null, topics).performClick();
            XyqAutoTopicActivity page = Robolectric.buildActivity(XyqAutoTopicActivity.class,
                    shadowOf(home).getNextStartedActivity()).setup().get();

            assertEquals("低价武器", page.getTitle().toString());
            assertEquals("低价武器", PageTracker.getInstance().getPageName(page));
        } finally {
            standIns.stop();
        }
    }
}
