package com.netease.cbg.condition;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import android.app.Activity;
import android.app.Application;

import com.netease.cbgbase.AppContext;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

/**
 * The cascading group condition of the filters, configured with main children only (its sub
 * child is optional): restored values are read back, and a reset clears them.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class MultipleLevelGroupConditionTest {

    @Test
    public void restoresReadsAndResetsWithoutASubChild() throws Exception {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        AppContext.init(activity);
        BaseCondition condition = new ConditionFactory().createCondition(activity, new JSONObject(
                "{\"type\":\"multi_level_group\",\"label\":\"技能\",\"main_childs\":[{\"key\":\"skill\",\"label\":\"技能\","
                        + "\"type\":\"input_integer\",\"min\":1,\"max\":10,\"options\":[{\"label\":\"必杀\",\"value\":\"101\"}]}]}"));
        condition.dispatchCreateView(null);

        condition.setArgs(new JSONObject("{\"skill\":\"{\\\"101\\\":\\\"3\\\"}\"}"));
        assertEquals(3, condition.getArgs().getJSONObject("skill").getInt("101"));

        condition.resetArgs();
        assertNull(condition.getArgs());
    }
}
