package com.netease.cbg.viewholder.viewbinder;

import static org.junit.Assert.assertEquals;

import android.widget.FrameLayout;
import android.widget.TextView;

import com.netease.cbg.R;
import com.netease.cbg.activities.SettingActivity;
import com.netease.cbg.common.ProductFactory;
import com.netease.cbg.models.Equip;
import com.netease.cbg.utilbox.BoxProvider;
import com.netease.cbg.viewholder.BaseAbsViewHolder;
import com.netease.cbg.viewholder.viewbinder.autotopic.EquipListItemViewBinder;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/**
 * The home list in the list look: HomeFragmentNew's second Equip binder, of view type
 * "home_equip_list_item", makes its row through ViewFactory and shows the bound equip.
 */
@RunWith(RobolectricTestRunner.class)
public class HomeEquipListRowTest {

    @Test
    public void homeListRowShowsTheEquip() {
        SettingActivity activity = Robolectric.buildActivity(SettingActivity.class).setup().get();
        BoxProvider.context = activity.getApplication(); // as CbgApp sets it once started
        EquipListItemViewBinder binder = new EquipListItemViewBinder("home_equip_list_item");
        BaseAbsViewHolder<Equip> holder = binder.onCreateViewHolder(new FrameLayout(activity), (ProductFactory) null);
        Equip equip = new Equip();
        equip.product = "xyq";
        equip.format_equip_name = "龙鳞宝甲";

        holder.bindData(equip);

        TextView name = holder.mView.findViewById(R.id.equip_name);
        assertEquals("龙鳞宝甲", name.getText().toString());
    }
}
