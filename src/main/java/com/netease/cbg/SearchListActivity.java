/*
 * Shows search results for the parameter bundle passed in the launching intent, using an
 * EquipListView that loads on create and can be refreshed from the action button. The static
 * needRefresh flag lets other code request a reload, which happens on the next onResume. The flag
 * is cleared on create, when used and on destroy.
 */
package com.netease.cbg;

import android.os.Bundle;
import android.view.View;

import com.netease.cbg.common.BaseActivity;
import com.netease.cbg.common.EquipListView;
import com.netease.cbg.data.SearchParams;

public class SearchListActivity extends BaseActivity {
    EquipListView listView;

    public static boolean needRefresh = false;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        needRefresh = false;

        Bundle bundle = getIntent().getExtras().getBundle("params");
        // When the intent has no order_refer extra, the list uses 6.
        int orderRefer = getIntent().getIntExtra("order_refer", 6);

        final SearchParams params = new SearchParams(bundle);
        listView = new EquipListView(this, params, false, null);
        listView.setOrderRefer(orderRefer);
        listView.loadData();

        setContentView(listView);

        addActionButton("刷新", new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                listView.refresh();
            }
        });

        setTitleText("搜索结果");
    }

    @Override
    protected void onDestroy() {
        needRefresh = false;
        super.onDestroy();
    }

    @Override
    protected void onResume() {
        if (needRefresh) {
            needRefresh = false;
            listView.refresh();
        }
        super.onResume();
    }
}
