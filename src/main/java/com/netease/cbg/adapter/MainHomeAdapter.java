package com.netease.cbg.adapter;

import android.content.Context;

import com.netease.cbg.models.Equip;

/** The equips of the home page's list (fragments.MainHomeFragmentV2). */
public class MainHomeAdapter extends MainHomeAdapterV3 {

    public MainHomeAdapter(Context context) {
        super(context);
    }

    public Equip getEquip(int position) {
        return getItem(position);
    }
}
