package com.netease.xyqcbg.kylin.internal;

import com.netease.xyqcbg.activities.AboutActivity;
import com.netease.cbgbase.common.BaseActivity;

/**
 * Gives a hooked AboutActivity access to the original setupToolbar implementation.
 */
public class AboutSuper extends BaseActivity {
    /**
     * Casts to AboutSuper so the call reaches the BaseActivity setupToolbar, bypassing the hooked
     * AboutActivity override.
     */
    public static void kylinSuper_setupToolbar(AboutActivity activity) {
        ((AboutSuper) (Object) activity).super$setupToolbar();
    }

    private void super$setupToolbar() {
        super.setupToolbar();
    }
}
