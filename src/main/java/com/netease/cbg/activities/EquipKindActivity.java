package com.netease.cbg.activities;

import android.os.Bundle;
import android.view.ViewGroup;

import com.netease.cbg.R;
import com.netease.cbg.common.KindListPresenter;

/**
 * A level of the product's kind tree, opened from a kind row with children (KindListPresenter):
 * the child kinds it hands over ("kind_data") under the kind's name, each row opening the next
 * level or the equip list.
 */
public class EquipKindActivity extends CbgBaseActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_equip_kind);
        setupToolbar();
        String kindName = getIntent().getStringExtra("kind_name");
        setTitle(kindName);
        // -1: the opening row had no kind id of its own.
        int kindId = getIntent().getIntExtra("kindid", -1);
        new KindListPresenter(this, getNonNullProductFactory())
                .setKindParams(kindId, kindName, getIntent().getStringExtra("kind_data"),
                        getIntent().getBooleanExtra("is_fair_show", false))
                .addKindViews((ViewGroup) findViewById(R.id.layout_kind_container), null);
    }
}
