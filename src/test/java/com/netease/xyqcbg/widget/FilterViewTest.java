package com.netease.xyqcbg.widget;

import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.widget.PopupWindow;

import com.netease.cbg.R;
import com.netease.cbg.activities.SettingActivity;
import com.netease.cbg.common.GameContext;
import com.netease.xyqcbg.model.QueryOtherCategory;

import java.util.ArrayList;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** The filter's "other" category row opens the list of other categories. */
@RunWith(RobolectricTestRunner.class)
public class FilterViewTest {

    @Test
    public void theOtherCategoryRowOpensTheCategoryList() {
        SettingActivity activity = Robolectric.buildActivity(SettingActivity.class).setup().get();
        // held here: GameContext keeps its instances only weakly
        GameContext game = GameContext.getDefault();
        QueryOtherCategory material = new QueryOtherCategory();
        material.key = "overall_cailiao_search";
        material.name = "材料";
        game.getTypeConfig().otherCategories = new ArrayList<>();
        game.getTypeConfig().otherCategories.add(material);
        AdvancedFilterView filter = new AdvancedFilterView(activity);
        activity.setContentView(filter);
        filter.init(game);

        filter.findViewById(R.id.layout_list_category_other_view).performClick();

        PopupWindow list = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        assertNotNull(list);
        assertTrue(list.isShowing());
        assertNotNull(list.getContentView().findViewById(R.id.rv_other_category_list));
    }
}
