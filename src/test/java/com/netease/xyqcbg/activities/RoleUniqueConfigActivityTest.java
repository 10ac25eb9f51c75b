package com.netease.xyqcbg.activities;

import static org.junit.Assert.assertEquals;

import android.content.Intent;
import android.widget.GridView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.netease.xyqcbg.R;
import com.netease.xyqcbg.adapter.RoleCategorySubTabAdapter;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** The role's config page shows the role from its topic data, and an equip slot that asks for it opens its kind's conditions. */
@RunWith(RobolectricTestRunner.class)
public class RoleUniqueConfigActivityTest {

    @Test
    public void showsTheRoleAndASlotOpensItsKind() {
        String result = "{\"topic_data\":{\"school\":\"大唐官府\",\"level_desc\":\"175级\",\"tag\":\"t1\","
                + "\"role_equip\":\"[{\\\"kindname\\\":\\\"头盔\\\",\\\"need_click\\\":false},{\\\"kindname\\\":\\\"武器\\\",\\\"need_click\\\":true}]\","
                + "\"recommend\":[{\"kindname\":\"头盔\",\"conditions\":\"[{\\\"condition_name\\\":\\\"160级头盔\\\",\\\"default_condition\\\":\\\"level:[160]\\\"}]\"},"
                + "{\"kindname\":\"武器\",\"conditions\":\"[{\\\"condition_name\\\":\\\"刀\\\",\\\"default_condition\\\":\\\"kind:[4]\\\"},"
                + "{\\\"condition_name\\\":\\\"剑\\\",\\\"default_condition\\\":\\\"kind:[5]\\\",\\\"default_selected\\\":true}]\"}]}}";
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), RoleUniqueConfigActivity.class)
                .putExtra("key_equip_result", result);
        RoleUniqueConfigActivity activity = Robolectric.buildActivity(RoleUniqueConfigActivity.class, intent).setup().get();

        assertEquals("大唐官府", ((TextView) activity.findViewById(R.id.txt_equip_name)).getText().toString());
        assertEquals("175级", ((TextView) activity.findViewById(R.id.txt_sub_title)).getText().toString());
        RecyclerView subTabs = activity.findViewById(R.id.rv_sub_category_tab);
        RoleCategorySubTabAdapter conditions = (RoleCategorySubTabAdapter) subTabs.getAdapter();
        assertEquals("160级头盔", conditions.getItems().get(0).condition_name);

        GridView slots = activity.findViewById(R.id.gv_role_desc_category);
        slots.performItemClick(null, 1, 1);
        assertEquals(2, conditions.getItems().size());
        assertEquals(1, conditions.getSelectedPosition());
    }

    @Test
    public void aKindWithoutConditionsOpensEmpty() {
        String result = "{\"topic_data\":{\"school\":\"大唐官府\",\"tag\":\"t1\","
                + "\"role_equip\":\"[{\\\"kindname\\\":\\\"头盔\\\",\\\"need_click\\\":false},{\\\"kindname\\\":\\\"武器\\\",\\\"need_click\\\":true}]\","
                + "\"recommend\":[{\"kindname\":\"头盔\",\"conditions\":\"[{\\\"condition_name\\\":\\\"160级头盔\\\",\\\"default_condition\\\":\\\"level:[160]\\\"}]\"},"
                + "{\"kindname\":\"武器\",\"conditions\":\"[]\"}]}}";
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), RoleUniqueConfigActivity.class)
                .putExtra("key_equip_result", result);
        RoleUniqueConfigActivity activity = Robolectric.buildActivity(RoleUniqueConfigActivity.class, intent).setup().get();

        ((GridView) activity.findViewById(R.id.gv_role_desc_category)).performItemClick(null, 1, 1);
        RecyclerView subTabs = activity.findViewById(R.id.rv_sub_category_tab);
        assertEquals(0, ((RoleCategorySubTabAdapter) subTabs.getAdapter()).getItems().size());
    }
}
