/*
 * Lists the user's favourite items and opens their details with status shown. Results coming back
 * from opened screens can remove an entry from the list.
 */
package com.netease.cbg;

import android.content.Intent;
import android.os.Bundle;

import com.netease.cbg.api.FavorListRequest;
import com.netease.cbg.common.BaseActivity;
import com.netease.cbg.common.OrderListView;

public class MyFavorActivity extends BaseActivity {

    private OrderListView favorList;

    @Override
    public void startActivity(Intent intent) {
        // Every plain startActivity call on this activity becomes a request with code 0, so its
        // result reaches onActivityResult.
        startActivityForResult(intent, 0);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        if (16 == resultCode) {
            // The list index is the request code minus 100, e.g. request code 103 removes index 3.
            favorList.removeItem(requestCode - 100);
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        favorList = new OrderListView(this, new FavorListRequest(1));
        favorList.setEmptyResultText("您没有收藏物品");
        Intent intent = new Intent(this, EquipInfoActivity.class);
        intent.putExtra("show_status", true);
        favorList.setIntent(intent);
        favorList.loadData();
        setContentView(favorList);
        setHeaderTitle("我的收藏");
    }

}
