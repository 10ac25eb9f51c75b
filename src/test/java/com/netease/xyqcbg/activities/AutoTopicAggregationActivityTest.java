package com.netease.xyqcbg.activities;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.ViewGroup;
import android.widget.GridView;

import com.netease.cbg.CbgApp;
import com.netease.cbg.setting.AppConfigSetting;
import com.netease.xyqcbg.CgiServer;
import com.netease.xyqcbg.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** The home topics' "more" lists all the topics the server answers; a topic opens its topic page. */
@RunWith(RobolectricTestRunner.class)
public class AutoTopicAggregationActivityTest {

    @Test
    public void moreListsAllTopics() throws Exception {
        AppConfigSetting.getInstance().isAgreementUrlChecked.set(true);
        ((CbgApp) RuntimeEnvironment.getApplication()).handleDeviceIdEnabledCallback();
        try (CgiServer server = new CgiServer().answer("auto_topic_list_v2", "{\"status_code\":\"OK\",\"topic_info\":["
                + "{\"topic_id\":\"t1\",\"title\":\"神兽\"},{\"topic_id\":\"t2\",\"title\":\"武器\"}]}")) {
            Activity home = Robolectric.buildActivity(Activity.class).setup().get();
            AutoTopicAggregationActivity.Companion.launch(home, "main");
            Intent started = shadowOf(home).getNextStartedActivity();
            AutoTopicAggregationActivity page = Robolectric.buildActivity(AutoTopicAggregationActivity.class, started).setup().get();
            GridView grid = (GridView) ((ViewGroup) page.findViewById(R.id.layout_fragment_container)).getChildAt(0);
            MeTab.waitFor(() -> grid.getAdapter().getCount() == 2);

            grid.getAdapter().getView(1, null, grid).performClick();
            Intent topic = shadowOf(page).getNextStartedActivity();
            assertEquals(XyqAutoTopicActivity.class.getName(), topic.getComponent().getClassName());
            assertTrue(server.askedFor("auto_topic_list_v2") != null);
        }
    }
}
