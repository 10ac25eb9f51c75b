package com.netease.cbg.adapter;

import static org.junit.Assert.assertEquals;

import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.netease.cbg.R;
import com.netease.cbg.activities.SettingActivity;
import com.netease.cbg.models.Equip;
import com.netease.cbg.models.PriceExplanation;
import com.netease.cbg.utilbox.BoxProvider;
import com.netease.cbgbase.utils.JsonUtils;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.Collections;

/**
 * The multi-game home list (MainHomeFragmentV3/V4): its adapter makes each row through
 * EquipViewHolder.create (equip_list_item alone) and the row shows the loaded equip.
 */
@RunWith(RobolectricTestRunner.class)
public class MainHomeAdapterV3Test {

    @Test
    public void homeListRowShowsTheLoadedEquip() {
        SettingActivity activity = Robolectric.buildActivity(SettingActivity.class).setup().get();
        BoxProvider.context = activity.getApplication(); // as CbgApp sets it once started
        MainHomeAdapterV3 adapter = new MainHomeAdapterV3(activity);
        Equip equip = new Equip();
        equip.product = "xyq";
        equip.format_equip_name = "龙鳞宝甲";
        adapter.setDatas(Collections.singletonList(equip));

        RecyclerView.ViewHolder holder = adapter.onCreateViewHolder(new FrameLayout(activity), 0);
        adapter.onBindViewHolder(holder, 0);

        TextView name = holder.itemView.findViewById(R.id.equip_name);
        assertEquals("龙鳞宝甲", name.getText().toString());
    }

    /** A slow-selling equip with a chosen price: the plain row (no promotion views) still binds. */
    @Test
    public void homeListRowShowsAnUnsalableEquip() {
        SettingActivity activity = Robolectric.buildActivity(SettingActivity.class).setup().get();
        BoxProvider.context = activity.getApplication();
        MainHomeAdapterV3 adapter = new MainHomeAdapterV3(activity);
        Equip equip = new Equip();
        equip.product = "xyq";
        equip.format_equip_name = "龙鳞宝甲";
        equip.price = 100000;
        equip.unsalable_equip_price = 80000;
        equip.price_explanation = JsonUtils.fromJson("{\"chose_type\":\"origin\","
                + "\"choice_list\":[{\"type\":\"origin\",\"price\":100000}]}", PriceExplanation.class);
        adapter.setDatas(Collections.singletonList(equip));

        RecyclerView.ViewHolder holder = adapter.onCreateViewHolder(new FrameLayout(activity), 0);
        adapter.onBindViewHolder(holder, 0);

        TextView name = holder.itemView.findViewById(R.id.equip_name);
        assertEquals("龙鳞宝甲", name.getText().toString());
    }
}
