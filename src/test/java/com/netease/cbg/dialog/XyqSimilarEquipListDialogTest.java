package com.netease.cbg.dialog;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.os.Bundle;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.google.android.material.tabs.TabLayout;
import com.netease.cbg.R;
import com.netease.cbg.activities.SettingActivity;
import com.netease.cbg.models.Equip;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;

/**
 * The similar-equip sheet: the sold tab comes before the on-sale one, a tab without equips
 * shows the empty hint in place of its list, and a tab with an equip shows its row (NewEquipHolder
 * on list_item_equip_new).
 */
@RunWith(RobolectricTestRunner.class)
public class XyqSimilarEquipListDialogTest {

    @Test
    public void soldTabComesFirstAndTabsShowTheirEquipsOrTheHint() {
        SettingActivity activity = Robolectric.buildActivity(SettingActivity.class).setup().get();
        Bundle args = new Bundle();
        Equip equip = new Equip();
        equip.product = "xyq";
        ArrayList<Equip> onSale = new ArrayList<>();
        onSale.add(equip);
        args.putParcelableArrayList("similar_list", onSale);
        args.putParcelableArrayList("similar_sold_list", new ArrayList<Equip>());
        XyqSimilarEquipListDialog dialog = new XyqSimilarEquipListDialog();
        dialog.setArguments(args);
        dialog.show(activity.getSupportFragmentManager(), "similar");
        shadowOf(Looper.getMainLooper()).idle();

        View sheet = dialog.requireView();
        TabLayout tabs = sheet.findViewById(R.id.tab_layout);
        assertEquals(2, tabs.getTabCount());
        assertEquals("相似【已售】物品",
                ((TextView) tabs.getTabAt(0).getCustomView().findViewById(R.id.tv_tab_item)).getText().toString());
        assertEquals("相似【在售】物品",
                ((TextView) tabs.getTabAt(1).getCustomView().findViewById(R.id.tv_tab_item)).getText().toString());
        ViewPager pager = sheet.findViewById(R.id.view_pager);
        pager.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
        pager.layout(0, 0, 1080, 1920);
        shadowOf(Looper.getMainLooper()).idle();

        assertEquals(2, pager.getChildCount());
        assertEquals(View.VISIBLE, pager.getChildAt(0).findViewById(R.id.empty_view).getVisibility());
        RecyclerView onSaleList = pager.getChildAt(1).findViewById(R.id.flow_recycler_view);
        onSaleList.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
        onSaleList.layout(0, 0, 1080, 1920);
        assertEquals(1, onSaleList.getChildCount());
    }
}
