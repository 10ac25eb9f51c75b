package com.netease.cbg.condition;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import android.app.Activity;
import android.app.Application;
import android.content.ContextWrapper;
import android.content.Intent;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.netease.cbg.activities.CbgBaseActivity0;
import com.netease.cbg.condition.twolevelselect.TwoLevelSelectGroup;
import com.netease.cbgbase.AppContext;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.util.ArrayList;

/**
 * The filter conditions, built from their config as the filter drawer builds them: what the user
 * types or picks goes into the request args.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class FilterInputConditionTest {

    private static FilterCondition create(String config) throws Exception {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        AppContext.init(activity.getApplication());
        FilterCondition condition = new ConditionFactory().createFilterCondition(activity, new JSONObject(config));
        condition.dispatchCreateView(new FrameLayout(activity));
        return condition;
    }

    @Test
    public void aDecimalPointTypedFirstStaysInTheBox() throws Exception {
        FilterCondition condition = create("{\"type\":\"single_input_with_select\",\"label\":\"价格\",\"key\":\"price\","
                + "\"symbol\":\">\",\"keyboard\":\"input_float\",\"max\":100,\"column\":3,"
                + "\"options\":[{\"label\":\"10\",\"value\":\"10\"}]}");
        EditText input = condition.getView().findViewById(R.id.edit_text_input);
        input.setText(".");
        input.setText(".5");
        assertEquals(".5", input.getText().toString());
    }

    @Test
    public void aTwoPlaceDecimalIsSentWholeWhenMultiplied() throws Exception {
        FilterCondition condition = create("{\"type\":\"range_input\",\"label\":\"价格\",\"key\":\"price\","
                + "\"keyboard\":\"input_float\",\"is_convert_int\":true,\"value_multiply\":100}");
        ((EditText) condition.getView().findViewById(R.id.edit_min)).setText("0.29");
        assertEquals(29, condition.getArgs().optInt("price_min"));
    }

    @Test
    public void aTappedPresetFillsBothBoxes() throws Exception {
        FilterCondition condition = create("{\"type\":\"range_input\",\"label\":\"等级\",\"key\":\"level\","
                + "\"column\":3,\"fold_rows_default\":1,\"options\":[{\"label\":\"100-109级\",\"values\":[\"100\",\"109\"]}]}");
        condition.getView().findViewById(R.id.btn).performClick();
        assertEquals(100, condition.getArgs().optInt("level_min"));
        assertEquals(109, condition.getArgs().optInt("level_max"));
    }

    @Test
    public void aPresetWithoutTwoValuesLeavesTheBoxesEmpty() throws Exception {
        FilterCondition condition = create("{\"type\":\"range_input\",\"label\":\"等级\",\"key\":\"level\","
                + "\"column\":3,\"fold_rows_default\":1,\"options\":[{\"label\":\"100级\",\"values\":[\"100\"]}]}");
        condition.getView().findViewById(R.id.btn).performClick();
        assertEquals("", ((EditText) condition.getView().findViewById(R.id.edit_min)).getText().toString());
        assertEquals("", ((EditText) condition.getView().findViewById(R.id.edit_max)).getText().toString());
    }

    @Test
    public void valueBelowAFractionalMinimumIsRaisedToIt() throws Exception {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        BaseCondition condition = new ConditionFactory().createCondition(activity, new JSONObject(
                "{\"type\":\"input_float\",\"key\":\"speed\",\"label\":\"速度\",\"min\":1.5,\"max\":100}"));
        condition.dispatchCreateView(null);
        EditText input = condition.getView().findViewById(R.id.edit_text_input);

        input.setText("1");

        assertEquals("1.5", input.getText().toString());
        assertEquals(1.5, condition.getArgs().getDouble("speed"), 0);
    }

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
    public void tappingTheListPickerRowOffersThePlainOptions() throws Exception {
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

    @Test
    public void aGroupWithoutASubChildRestoresReadsAndResets() throws Exception {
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

    @Test
    public void aListPickRestoredBeforeItsRowIsBuiltShowsOnTheRow() throws Exception {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        BaseCondition condition = new ConditionFactory().createCondition(activity, new JSONObject(
                "{\"type\":\"list_select\",\"key\":\"school\",\"label\":\"门派\","
                        + "\"options\":[{\"label\":\"方寸山\",\"value\":\"2\"}]}"));

        condition.setArgs(new JSONObject("{\"school\":\"2\"}"));
        condition.dispatchCreateView(null);

        assertEquals("方寸山", ((TextView) condition.getView().findViewById(R.id.txt_value_desc)).getText().toString());
    }

    @Test
    public void aListPickRestoredAgainIsSentOnce() throws Exception {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        BaseCondition condition = new ConditionFactory().createCondition(activity, new JSONObject(
                "{\"type\":\"list_select\",\"key\":\"school\",\"label\":\"门派\","
                        + "\"options\":[{\"label\":\"方寸山\",\"value\":\"2\"}]}"));
        condition.dispatchCreateView(null);

        condition.setArgs(new JSONObject("{\"school\":\"2\"}"));
        condition.setArgs(new JSONObject("{\"school\":\"2\"}"));

        assertEquals("2", condition.getArgs().getString("school"));
        assertEquals("方寸山", condition.getValueDesc());
    }
}
