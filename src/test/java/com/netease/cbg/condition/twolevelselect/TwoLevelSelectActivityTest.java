package com.netease.cbg.condition.twolevelselect;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.widget.ListView;

import com.netease.cbg.condition.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;

/**
 * The grouped option picker of the filter conditions: it lists every option of every group, keeps
 * to the most picks allowed, and returns the picks in "key_selected_items".
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class TwoLevelSelectActivityTest {

    private static TwoLevelSelectItem item(String name, String value) {
        TwoLevelSelectItem item = new TwoLevelSelectItem();
        item.name = name;
        item.value = value;
        return item;
    }

    private static TwoLevelSelectGroup group(String name, TwoLevelSelectItem... items) {
        TwoLevelSelectGroup group = new TwoLevelSelectGroup();
        group.name = name;
        group.selectItems = new ArrayList<>();
        for (TwoLevelSelectItem item : items) {
            group.selectItems.add(item);
        }
        return group;
    }

    @Test
    public void picksUpToTheLimitAndReturnsThem() {
        ArrayList<TwoLevelSelectGroup> groups = new ArrayList<>();
        groups.add(group("蜀", item("关羽", "101"), item("张飞", "102")));
        groups.add(group("魏", item("曹操", "201")));
        ArrayList<TwoLevelSelectItem> selected = new ArrayList<>();
        selected.add(item("关羽", "101"));
        Intent intent = new Intent(Intent.ACTION_VIEW)
                .putExtra("key_title", "武将选择")
                .putParcelableArrayListExtra("key_select_groups", groups)
                .putExtra("key_selected_items", selected)
                .putExtra("key_max_checked_count", 2);
        intent.setClassName("com.netease.cbg", TwoLevelSelectActivity.class.getName());

        TwoLevelSelectActivity activity = Robolectric.buildActivity(TwoLevelSelectActivity.class, intent).setup().get();
        assertEquals("武将选择", activity.getTitle().toString());
        ListView list = activity.findViewById(R.id.list_view);
        assertEquals(3, list.getAdapter().getCount());

        list.performItemClick(null, 2, 2);   // 曹操: second pick
        list.performItemClick(null, 1, 1);   // 张飞: over the limit of 2, refused
        assertEquals("最多可选2项", ShadowToast.getTextOfLatestToast());
        list.performItemClick(null, 0, 0);   // 关羽 again: unpicked

        shadowOf(activity).clickMenuItem(R.id.action_confirm);
        assertTrue(activity.isFinishing());
        assertEquals(Activity.RESULT_OK, shadowOf(activity).getResultCode());
        ArrayList<TwoLevelSelectItem> result =
                shadowOf(activity).getResultIntent().getParcelableArrayListExtra("key_selected_items");
        assertEquals(1, result.size());
        assertEquals("201", result.get(0).value);
    }
}
