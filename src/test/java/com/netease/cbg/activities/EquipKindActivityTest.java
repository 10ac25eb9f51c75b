package com.netease.cbg.activities;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Bundle;
import android.view.ViewGroup;

import com.netease.cbg.CbgApp;
import com.netease.cbg.R;
import com.netease.cbg.setting.AppConfigSetting;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** A level of the kind tree lists the child kinds it is given; a tapped kind opens its equip list. */
@RunWith(RobolectricTestRunner.class)
public class EquipKindActivityTest {

    @Test
    public void kindWithOnlyAnEquipTypeOpensItsEquipList() {
        AppConfigSetting.getInstance().isAgreementUrlChecked.set(true);
        ((CbgApp) RuntimeEnvironment.getApplication()).handleDeviceIdEnabledCallback();
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), EquipKindActivity.class)
                .putExtra("kind_name", "饰品").putExtra("kindid", 2)
                .putExtra("kind_data", "[{\"kind_name\":\"项链\",\"equip_type\":\"necklace\",\"fair_show_time\":0}]");
        EquipKindActivity page = Robolectric.buildActivity(EquipKindActivity.class, intent).setup().get();

        // the "all" row, the spacer, then the given kind
        ViewGroup rows = page.findViewById(R.id.layout_kind_container);
        assertEquals(3, rows.getChildCount());
        rows.getChildAt(2).performClick();

        Intent opened = shadowOf(page).getNextStartedActivity();
        assertEquals(EquipListActivity.class.getName(), opened.getComponent().getClassName());
        Bundle query = opened.getBundleExtra("key_query_params");
        assertEquals("necklace", query.getString("equip_type"));
        assertFalse(query.containsKey("kindid"));
    }
}
