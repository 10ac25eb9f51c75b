package com.netease.xyqcbg.activities;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.netease.cbg.activities.FindOtherEquipActivity;
import com.netease.xyqcbg.CgiServer;
import com.netease.xyqcbg.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** The equip detail's seller line opens the seller's other equips, which lists them. */
@RunWith(RobolectricTestRunner.class)
public class FindOtherEquipActivityTest {

    @Test
    public void sellerLineListsTheSellersOtherEquips() throws Exception {
        try (CgiServer server = new CgiServer()
                .answer("get_equip_by_eid", "{\"status_code\":\"OK\",\"equip\":" + EquipDetailActivityTest.EQUIP
                        + "\"is_my_equip\":false,\"status\":2,\"seller_roleid\":\"77\",\"owner_nickname\":\"剑侠\",\"if_seller_have_more_equips\":true}}")
                .answer("seller_equips", "{\"status_code\":\"OK\",\"equips\":[{\"serverid\":12,\"game_ordersn\":\"B2\","
                        + "\"equip_name\":\"流云\",\"price\":880000,\"product\":\"xyq\"}]}")) {
            EquipDetailActivity detail = EquipDetailActivityTest.open();
            sellerLine(detail.findViewById(R.id.table_selling_info)).performClick();
            Intent started = shadowOf(detail).getNextStartedActivity();
            FindOtherEquipActivity page = Robolectric.buildActivity(FindOtherEquipActivity.class, started).setup().get();
            MeTab.waitFor(() -> page.findViewById(R.id.flow_recycler_view) != null);

            assertEquals("剑侠的其他商品", page.getTitle().toString());
            assertTrue(server.askedFor("seller_equips").contains("game_ordersn=A1"));
            RecyclerView list = page.findViewById(R.id.flow_recycler_view);
            list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                    View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
            list.layout(0, 0, 1080, 1920);
            assertEquals(1, list.getChildCount());
        }
    }

    private static View sellerLine(View view) {
        if (view instanceof TextView && ((TextView) view).getText().toString().startsWith("卖  家：")) {
            return view;
        }
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            View found = sellerLine(((ViewGroup) view).getChildAt(i));
            if (found != null) {
                return found;
            }
        }
        return null;
    }
}
