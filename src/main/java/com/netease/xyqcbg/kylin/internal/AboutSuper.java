package com.netease.xyqcbg.kylin.internal;

import com.netease.xyqcbg.activities.AboutActivity;
import com.netease.cbgbase.common.BaseActivity;

import java.lang.invoke.MethodHandles;
import java.lang.invoke.MethodType;

/**
 * Gives a hooked AboutActivity access to the original setupToolbar implementation.
 */
public class AboutSuper extends BaseActivity {
    /**
     * Reaches the BaseActivity setupToolbar on the activity, bypassing the hooked
     * AboutActivity override.
     */
    public static void kylinSuper_setupToolbar(AboutActivity activity) throws Throwable {
        // The JVM refuses the cast the patch tool would rewrite: call BaseActivity's setupToolbar non-virtually.
        MethodHandles.privateLookupIn(AboutActivity.class, MethodHandles.lookup())
                .findSpecial(BaseActivity.class, "setupToolbar", MethodType.methodType(void.class), AboutActivity.class)
                .invoke(activity);
    }

    private void super$setupToolbar() {
        super.setupToolbar();
    }
}
