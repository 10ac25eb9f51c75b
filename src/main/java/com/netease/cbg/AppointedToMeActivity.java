/*
 * Shows the equipment appointments the user has received, using an AppointedEquipAdapter. The list
 * loads once when the screen is created, shows a fixed message when it is empty, and reloads when
 * the user taps the right-hand refresh button.
 */
package com.netease.cbg;

import android.os.Bundle;
import android.view.View;

import com.netease.cbg.api.AppointedEquipAdapter;
import com.netease.cbg.common.BaseActivity;
import com.netease.cbg.common.EquipListView;
import com.netease.xyqcbg.R;

/**
 * 收到的出售预约界面
 */
public class AppointedToMeActivity extends BaseActivity {

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        final EquipListView equipList = new EquipListView(this, new AppointedEquipAdapter(), false, null);
        equipList.setEmptyResultText(getResources().getString(R.string.activity_appointed_to_me_no_equips_appointed_to_you));
        equipList.load();
        setContentView(equipList);

        // The listener captures the final equipList, so each tap refreshes the same view that was
        // set as content above.
        addRightButton(getResources().getString(R.string.activity_appointed_to_me_refresh), new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                equipList.refresh();
            }
        });
        setTitleText(getResources().getString(R.string.title_activity_appointed_to_me));
    }
}
