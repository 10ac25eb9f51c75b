/*
 * Game detail screen that applies the app's primary colour to its content and, when it closes,
 * returns the user to LoadingActivity through a launcher-style entry.
 */
package com.netease.xyqcbg.activities;

import android.content.Intent;

import com.netease.cbg.kylin.ThunderUtil;
import com.netease.cbg.kylin.model.Thunder;
import com.netease.ps.gamecenter.GameDetailsActivity;
import com.netease.xyqcbg.R;

public class CbgAdvertiseGameDetailActivity extends GameDetailsActivity {
    static public Thunder thunder;

    @Override
    protected void setupContent() {
        if (thunder != null) {
            Class[] argTypes = null;
            if (ThunderUtil.canDrop(new Object[]{}, argTypes, this, thunder, false, 164)) {
                ThunderUtil.dropVoid(new Object[]{}, argTypes, this, thunder, false, 164);
                return;
            }
        }
        // The theme colour is placed in both the inherited field and the intent extra before
        // super.setupContent, so both hold it when the base setup runs.
        themeColor = getResources().getColor(R.color.colorPrimary);
        getIntent().putExtra("key_theme-color", themeColor);
        super.setupContent();
    }

    @Override
    public void finish() {
        if (thunder != null) {
            Class[] argTypes = null;
            if (ThunderUtil.canDrop(new Object[]{}, argTypes, this, thunder, false, 165)) {
                ThunderUtil.dropVoid(new Object[]{}, argTypes, this, thunder, false, 165);
                return;
            }
        }
        super.finish();
        // After the base finish, a MAIN/LAUNCHER intent opens LoadingActivity in a new task, or
        // brings its existing task forward, and right_in/right_out animate the switch.
        final Intent promoteIntent = new Intent(Intent.ACTION_MAIN);
        promoteIntent.addCategory(Intent.CATEGORY_LAUNCHER);
        promoteIntent.setClass(this, LoadingActivity.class);
        promoteIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK
                | Intent.FLAG_ACTIVITY_RESET_TASK_IF_NEEDED);
        startActivity(promoteIntent);
        overridePendingTransition(R.anim.right_in, R.anim.right_out);
    }
}
