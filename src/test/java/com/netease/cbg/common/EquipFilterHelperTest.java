package com.netease.cbg.common;

import static org.junit.Assert.assertNull;

import android.app.Activity;
import android.widget.FrameLayout;

import com.netease.cbg.config.FilterConfig;
import com.netease.cbgbase.AppContext;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

/**
 * The equip filter as the subscription editor builds it: its search type spinner, with the child
 * types of the chosen search type under it.
 */
@RunWith(RobolectricTestRunner.class)
public class EquipFilterHelperTest {

    @Test
    public void aParentTypeWithChildTypesShowsNoCrossBuyTip() throws Exception {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        AppContext.init(activity.getApplication());
        ProductFactory xyq = ProductFactory.forProduct("xyq");
        FilterConfig config = xyq.getFilterConfig();
        config.configJson = new JSONObject().put("list", new JSONArray().put(new JSONObject()
                .put("key", "overall_equip_search").put("name", "装备").put("child_list", new JSONArray()
                        .put(new JSONObject().put("key", "overall_weapon_search").put("name", "武器")
                                .put("unsupport_cross_buy", "true")))))
                .put("conditions", new JSONObject());
        config.initFilters();
        EquipFilterHelper filter = new EquipFilterHelper(activity, xyq, new FrameLayout(activity), true);
        filter.setSearchKey("overall_equip_search");
        filter.initSearchTypeSpinner();

        filter.showCrossBuyTip();

        assertNull(ShadowToast.getTextOfLatestToast());
    }
}
