package com.netease.cbg.module.filterindex;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.netease.cbg.R;
import com.netease.cbg.condition.ConditionFactory;
import com.netease.cbg.condition.FilterCondition;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.Arrays;

/**
 * The chosen filter conditions above an equip list: each chosen condition shows its description,
 * a condition with nothing chosen keeps its row but hides it, and the close mark clears the
 * condition.
 */
@RunWith(RobolectricTestRunner.class)
public class FilterResultAdapterTest {

    @Test
    public void showsChosenConditionsAndCloseMarkClearsOne() throws Exception {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        ConditionFactory factory = new ConditionFactory();
        FilterCondition hot = factory.createFilterCondition(activity,
                new JSONObject("{\"type\":\"checkbox\",\"key\":\"is_hot\",\"label\":\"热门\",\"check_value\":\"1\"}"));
        FilterCondition cross = factory.createFilterCondition(activity,
                new JSONObject("{\"type\":\"checkbox\",\"key\":\"cross_buy\",\"label\":\"跨服\",\"check_value\":\"1\"}"));
        hot.setArgs(new JSONObject("{\"is_hot\":\"1\"}"));

        FilterResultAdapter adapter = new FilterResultAdapter(activity);
        adapter.setData(Arrays.asList(hot, cross));
        RecyclerView list = new RecyclerView(activity);
        list.setLayoutManager(new LinearLayoutManager(activity, RecyclerView.HORIZONTAL, false));
        list.setAdapter(adapter);
        FrameLayout parent = new FrameLayout(activity);
        parent.addView(list, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        activity.setContentView(parent);
        parent.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
        parent.layout(0, 0, 1080, 1920);

        assertEquals(2, list.getChildCount());
        View hotRow = list.getChildAt(0);
        assertEquals(View.VISIBLE, hotRow.getVisibility());
        assertEquals("热门", ((TextView) hotRow.findViewById(R.id.tv_result_label)).getText().toString());
        assertEquals("nothing chosen: the row stays but is hidden", View.GONE, list.getChildAt(1).getVisibility());

        hotRow.findViewById(R.id.iv_filter_close).performClick();
        assertNull(hot.getValueDesc());
        assertEquals(0, hot.getArgs().length());
    }
}
