package com.netease.cbg.condition;

import static org.junit.Assert.assertEquals;

import android.app.Activity;
import android.app.Application;
import android.content.ContextWrapper;
import android.content.Intent;

import com.netease.cbg.activities.CbgBaseActivity0;
import com.netease.cbg.condition.twolevelselect.TwoLevelSelectGroup;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.util.ArrayList;

/**
 * The list-picker condition of the filters: tapping its row opens the grouped picker with the
 * configured options to pick from.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class MultiLevelListSelectConditionTest {

    private static class Host extends ContextWrapper implements CbgBaseActivity0.ActivityRequestResultHost {
        Intent started;

        Host(Activity activity) {
            super(activity);
        }

        @Override
        public void startActivityForResult(CbgBaseActivity0.ActivityRequestResultCallback callback, Intent intent) {
            started = intent;
        }
    }

    @Test
    public void tappingTheRowOffersThePlainOptions() throws Exception {
        Host host = new Host(Robolectric.buildActivity(Activity.class).setup().get());
        MultiLevelListSelectCondition condition = new MultiLevelListSelectCondition(new ConditionFactory(), host,
                new JSONObject("{\"key\":\"hero\",\"label\":\"武将\",\"select_page_title\":\"武将选择\",\"max_checked_count\":2,"
                        + "\"options\":[{\"label\":\"关羽\",\"value\":\"101\"},{\"label\":\"张飞\",\"value\":\"102\"}]}"));
        condition.dispatchCreateView(null);

        condition.getView().findViewById(com.netease.cbg.R.id.ll_container).performClick();

        ArrayList<TwoLevelSelectGroup> groups = host.started.getParcelableArrayListExtra("key_select_groups");
        assertEquals(1, groups.size());
        assertEquals(2, groups.get(0).selectItems.size());
        assertEquals("关羽", groups.get(0).selectItems.get(0).name);
    }
}
