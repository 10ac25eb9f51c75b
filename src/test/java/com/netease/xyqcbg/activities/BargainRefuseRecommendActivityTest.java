package com.netease.xyqcbg.activities;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.ViewGroup;
import android.widget.TextView;

import com.netease.xyqcbg.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** After a refused bargain the refused equip is shown on top, and its row opens that equip's detail. */
@RunWith(RobolectricTestRunner.class)
public class BargainRefuseRecommendActivityTest {

    @Test
    public void showsTheRefusedEquipAndOpensItsDetail() {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), BargainRefuseRecommendActivity.class)
                .putExtra("equip_item_tag", "[{\"serverid\":12,\"game_ordersn\":\"A1B2\",\"equip_name\":\"无级别项链\",\"price\":990000}]");
        BargainRefuseRecommendActivity activity = Robolectric.buildActivity(BargainRefuseRecommendActivity.class, intent).setup().get();

        ViewGroup equipLayout = activity.findViewById(R.id.ll_equip_layout);
        assertEquals(1, equipLayout.getChildCount());
        assertEquals("无级别项链", ((TextView) equipLayout.getChildAt(0).findViewById(R.id.txt_equip_name)).getText().toString());

        equipLayout.getChildAt(0).performClick();
        Intent detail = shadowOf(activity).getNextStartedActivity();
        assertEquals(EquipDetailActivity.class.getName(), detail.getComponent().getClassName());
        assertEquals(12, detail.getIntExtra("key_param_serverid", 0));
        assertEquals("A1B2", detail.getStringExtra("key_param_game_ordersn"));
    }
}
