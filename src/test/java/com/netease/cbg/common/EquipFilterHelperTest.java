package com.netease.cbg.common;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import android.app.Activity;
import android.widget.FrameLayout;

import com.netease.cbg.condition.FilterCondition;
import com.netease.cbg.config.FilterConfig;
import com.netease.cbg.kylin.model.MethodInfo;
import com.netease.cbg.kylin.model.Thunder;
import com.netease.cbgbase.AppContext;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.List;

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

    @Test
    public void theIndexListsOnlyTheConditionsTheChannelAppShows() throws Exception {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        AppContext.init(activity.getApplication());
        ProductFactory xyq = ProductFactory.forProduct("xyq");
        xyq.getConfig().configJson.put("support_filter_index", true);
        FilterConfig config = xyq.getFilterConfig();
        JSONArray conditions = new JSONArray();
        for (String key : new String[]{"level", "school", "price"}) {
            conditions.put(new JSONObject().put("type", "list_select").put("key", key).put("label", key)
                    .put("hide_in_channel_app", key.equals("school"))
                    .put("options", new JSONArray().put(new JSONObject().put("label", "1").put("value", "1"))));
        }
        config.configJson = new JSONObject().put("list", new JSONArray().put(new JSONObject()
                .put("key", "overall_equip_search").put("name", "装备")))
                .put("conditions", new JSONObject().put("overall_equip_search", conditions));
        config.initFilters();
        AppType channel = new AppType();
        Field type = AppType.class.getDeclaredField("type");
        type.setAccessible(true);
        type.setInt(channel, 4);
        AppType.thunder = new Thunder() {
            @Override
            public Object drop(MethodInfo methodInfo) {
                return channel;
            }

            @Override
            public boolean canDrop(MethodInfo methodInfo) {
                return "getInstance".equals(methodInfo.methodName);
            }
        };
        try {
            EquipFilterHelper filter = new EquipFilterHelper(activity, xyq, new FrameLayout(activity), true);
            filter.setSearchKey("overall_equip_search");
            filter.initConditions();

            List<String> titles = new ArrayList<>();
            for (FilterCondition condition : filter.indexAdapter.getDatas()) {
                titles.add(condition.getLabel());
            }
            assertEquals("[level, price]", titles.toString());
        } finally {
            AppType.thunder = null;
            xyq.getConfig().configJson.remove("support_filter_index");
        }
    }
}
