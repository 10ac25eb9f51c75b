/*
 * Shows the user's own items in an order list that opens item details with their status shown, and
 * offers a filter popup from the header's right button. The static needRefresh flag lets other
 * code ask for a reload, which onResume carries out once.
 */
package com.netease.cbg;

import android.content.Intent;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.widget.FrameLayout;

import com.netease.cbg.api.MyEquipListRequest;
import com.netease.cbg.common.BaseActivity;
import com.netease.cbg.common.OrderListView;

public class MyEquipActivity extends BaseActivity {
    public static Boolean needRefresh = false;
    String[] statusNames = new String[] { "全部物品", "未上架", "上架中", "被下单", "已出售", "已取回" };
    /**
     * Aligned by index with statusNames: the "all items" entry has no code, and one entry joins
     * three codes with commas.
     */
    String[] statusCodes = new String[] { null, "1", "2", "3", "4,5,6", "0" };
    String keyword = null;
    int pageIndex = 0;
    OrderListView equipList = null;
    FrameLayout container = null;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        container = new FrameLayout(this);
        setContentView(container);

        setHeaderTitle("我的物品");

        // The request is built with the current keyword, which is still null at creation.
        equipList = new OrderListView(this, new MyEquipListRequest(1, keyword));
        equipList.setEmptyResultText("您没有出售的物品");
        Intent intent = new Intent(this, EquipInfoActivity.class);
        intent.putExtra("show_status", true);
        equipList.setIntent(intent);
        equipList.loadData();
        container.addView(equipList);

        setRightButton("筛选", new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The popup is anchored to the container at the bottom centre with no offset.
                new EquipFilterPopup(MyEquipActivity.this, MyEquipActivity.this).showAtLocation(container,
                        Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, 0, 0);
            }
        });
    }

    @Override
    protected void onResume() {
        super.onResume();
        if (needRefresh) {
            equipList.reset();
            equipList.loadData();
            // Cleared only after the reload, so later resumes skip reloading until someone sets
            // the flag again.
            needRefresh = false;
        }
    }
}
