package com.netease.cbg.activities;

import android.os.Bundle;

import com.netease.cbg.R;

/**
 * 指定给我的商品: how many equips sellers have appointed to the user, from the user data of the
 * current game (its appointed count); with none it says so.
 */
public class AppointedToMeActivity extends CbgBaseActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        SimplePage.setup(this, getString(R.string.title_activity_appointed_to_me));
        int count = mProductFactory == null ? 0 : mProductFactory.getPageStrategy().getAppointedCount();
        if (count > 0) {
            SimplePage.setMessage(this, "共有" + count + "件指定给你的商品");
        } else {
            SimplePage.setMessage(this, getString(R.string.activity_appointed_to_me_no_equips_appointed_to_you));
        }
    }
}
