package com.netease.cbg.kylin.internal;

import com.netease.xyqcbg.activities.AboutActivity;
import com.netease.cbg.activities.CbgBaseActivity;

public class AboutSuper extends CbgBaseActivity {
    // Calls the base class setupToolbar on the activity, skipping the patched override
    public static void kylinSuper_setupToolbar(AboutActivity activity) {
        ((AboutSuper) (Object) activity).super$setupToolbar();
    }

    /**
     * Bridge so outside code can reach CbgBaseActivity's setupToolbar on this instance; a plain
     * call would dispatch to the override.
     */
    private void super$setupToolbar() {
        super.setupToolbar();
    }
}
