package com.netease.xyqcbg.activities;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import com.netease.cbg.activities.ColumnActivity;
import com.netease.cbg.common.ProductFactory;

/**
 * The headline list opened from the headline banners and cards: the column of the product's
 * headline kind ("headline_kind_flag" of its config), shown by ColumnActivity.
 */
public class HeadlineListActivity extends ColumnActivity {

    public static void startActivity(Context context, ProductFactory product) {
        Intent intent = new Intent(context, HeadlineListActivity.class);
        if (product != null) {
            intent.putExtra("kind_flag", product.getConfig().headlineKindFlag2.getValue());
        }
        if (!(context instanceof Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        Intent intent = getIntent();
        ProductFactory product = ProductFactory.getInstance();
        if (!intent.hasExtra("kind_flag") && product != null) {
            intent.putExtra("kind_flag", product.getConfig().headlineKindFlag2.getValue());
        }
        super.onCreate(savedInstanceState);
    }
}
