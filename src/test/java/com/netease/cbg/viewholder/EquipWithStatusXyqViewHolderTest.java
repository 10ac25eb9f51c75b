package com.netease.cbg.viewholder;

import static org.junit.Assert.assertEquals;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.netease.cbg.R;
import com.netease.cbg.activities.SettingActivity;
import com.netease.cbg.models.Equip;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/**
 * The xyq equip row with a status line: its equip row holder (NewEquipHolder) is made on the
 * layout_equip_item_root of list_item_equip_new_with_status, and an equip that is no longer on
 * sale shows its status under the row, with the row itself filled (its name).
 */
@RunWith(RobolectricTestRunner.class)
public class EquipWithStatusXyqViewHolderTest {

    @Test
    public void equipNoLongerOnSaleShowsItsStatusUnderTheRow() {
        SettingActivity activity = Robolectric.buildActivity(SettingActivity.class).setup().get();
        EquipWithStatusXyqViewHolder holder = EquipWithStatusXyqViewHolder.create(new FrameLayout(activity));
        Equip equip = new Equip();
        equip.product = "xyq";
        equip.status = 6;
        equip.status_desc = "已售出";
        equip.format_equip_name = "龙鳞宝甲";

        holder.setEquip(equip);

        TextView status = holder.mView.findViewById(R.id.tv_status_equip);
        assertEquals(View.VISIBLE, status.getVisibility());
        assertEquals("已售出", status.getText().toString());
        TextView name = holder.mView.findViewById(R.id.equip_name);
        assertEquals("龙鳞宝甲", name.getText().toString());
    }
}
