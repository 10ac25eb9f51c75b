package com.netease.cbg.module.onsale;

import static org.junit.Assert.assertEquals;

import android.app.Activity;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.ToggleButton;

import com.netease.cbg.R;
import com.netease.cbg.activities.SettingActivity;
import com.netease.cbg.common.ProductFactory;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** The on-sale page's "accept a raised-price draw" switch builds with its title and description. */
@RunWith(RobolectricTestRunner.class)
public class BidRandomDrawVieHolderTest {

    @Test
    public void buildsWithItsTitleAndDescription() {
        Activity activity = Robolectric.buildActivity(SettingActivity.class).setup().get();
        LinearLayout view = new LinearLayout(activity);
        TextView title = withId(new TextView(activity), R.id.tv_onsale_item_title);
        TextView desc = withId(new TextView(activity), R.id.tv_onsale_item_desc);
        view.addView(title);
        view.addView(desc);
        view.addView(withId(new ToggleButton(activity), R.id.tg_onsale_item_switch));

        new BidRandomDrawVieHolder(ProductFactory.forProduct("xyq"), view);

        assertEquals("接受加价抽签", title.getText().toString().trim());
        assertEquals("参与后买家有机会加价购买抽签商品", desc.getText().toString().trim());
    }

    private static <T extends android.view.View> T withId(T view, int id) {
        view.setId(id);
        return view;
    }
}
