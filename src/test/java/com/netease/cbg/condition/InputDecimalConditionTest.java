package com.netease.cbg.condition;

import static org.junit.Assert.assertEquals;

import android.app.Activity;
import android.app.Application;
import android.widget.EditText;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

/**
 * The decimal input of the filter conditions: a value typed below the configured minimum is
 * raised to that minimum, which is what the condition then sends.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class InputDecimalConditionTest {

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
}
