/*
 * On finish, the activity closes itself and starts LoadingActivity as a launcher main intent with
 * a slide-in transition. CbgBootstrap.init runs once when the class loads. If the static hook is
 * set and ThunderUtil.canDrop returns true, the method body is skipped and ThunderUtil.dropVoid
 * runs instead.
 */
package com.netease.cbg.activities;

import android.content.Intent;

import com.netease.cbg.common.CbgBootstrap;
import com.netease.cbg.kylin.ThunderUtil;
import com.netease.cbg.kylin.model.Thunder;
import com.netease.ps.gamecenter.AdvertiseGameDetailActivity;
import com.netease.xyqcbg.R;

public class CbgAdvertiseGameDetailActivity extends AdvertiseGameDetailActivity {
    public static Thunder thunderHook;

    static {
        CbgBootstrap.init();
    }

    @Override
    public void finish() {
        if (thunderHook == null || !ThunderUtil.canDrop(new Object[0], null, this, thunderHook, false, 287)) {
            super.finish();
            Intent intent = new Intent("android.intent.action.MAIN");
            intent.addCategory("android.intent.category.LAUNCHER");
            intent.setClass(this, LoadingActivity.class);
            intent.addFlags(270532608);
            startActivity(intent);
            // Set right after startActivity so the transition applies to this switch.
            overridePendingTransition(R.anim.right_in, R.anim.right_out);
            return;
        }
        ThunderUtil.dropVoid(new Object[0], null, this, thunderHook, false, 287);
    }
}
