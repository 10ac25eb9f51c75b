package com.netease.cbg.activities;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Bundle;

import com.netease.cbg.R;
import com.netease.cbg.common.GameContext;
import com.netease.cbg.common.ProductFactory;
import com.netease.cbg.config.FilterConfig;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/**
 * The filter page as the title bar's "筛选" opens it (its game's search type, no arguments yet): with the
 * game's filter config in place, confirm opens the equip list with the collected arguments as its query.
 */
@RunWith(RobolectricTestRunner.class)
public class EquipListFilterActivityV2Test {

    @Test
    public void confirmOpensTheListWithTheCollectedQuery() throws Exception {
        GameContext xyq = ProductFactory.forProduct("xyq");
        String role = FilterConfig.getSearchRole(xyq);
        FilterConfig config = xyq.getQueryConfig();
        config.configJson = new JSONObject().put("list", new org.json.JSONArray()
                .put(new JSONObject().put("key", role).put("name", "角色"))).put("conditions", new JSONObject().put(role, new org.json.JSONArray()));
        config.initFilters();

        Intent intent = new Intent(RuntimeEnvironment.getApplication(), EquipListFilterActivityV2.class)
                .putExtra("product", "xyq").putExtra("key_filer_args", (Bundle) null).putExtra("key_search_type", role);
        EquipListFilterActivityV2 filter = Robolectric.buildActivity(EquipListFilterActivityV2.class, intent).setup().get();
        assertEquals("筛选", filter.getTitle().toString());
        filter.findViewById(R.id.btn_filter_confirm).performClick();

        Intent list = shadowOf(filter).getNextStartedActivity();
        assertEquals(EquipListActivity.class.getName(), list.getComponent().getClassName());
        assertEquals(role, list.getStringExtra("key_search_type"));
        assertEquals(role, list.getBundleExtra("key_query_params").getString("search_type"));
    }
}
