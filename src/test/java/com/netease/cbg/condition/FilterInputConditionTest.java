package com.netease.cbg.condition;

import static org.junit.Assert.assertEquals;

import android.app.Activity;
import android.app.Application;
import android.widget.EditText;
import android.widget.FrameLayout;

import com.netease.cbgbase.AppContext;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

/**
 * The typed filter conditions, built from their config as the filter drawer builds them: what the
 * user types goes into the request args.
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
}
