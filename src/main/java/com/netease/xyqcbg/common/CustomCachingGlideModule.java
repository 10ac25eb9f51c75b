/*
 * Configures Glide through the app's shared image cache manager, which fills in the GlideBuilder
 * options, and leaves Glide's component registry as it is. applyOptions first asks the patch hook
 * whether it takes over the call; if it does, the hook's replacement runs and the default setup is
 * skipped.
 */
package com.netease.xyqcbg.common;

import android.content.Context;

import com.bumptech.glide.Glide;
import com.bumptech.glide.GlideBuilder;
import com.bumptech.glide.Registry;
import com.bumptech.glide.module.GlideModule;
import com.netease.cbg.kylin.ThunderUtil;
import com.netease.cbg.kylin.model.Thunder;
import com.netease.cbgbase.cache.ImageCacheManager;

public class CustomCachingGlideModule implements GlideModule {
    // Hook used by the patch framework to replace method bodies at runtime.
    public static Thunder thunder;

    @Override
    public void applyOptions(Context context, GlideBuilder builder) {
        Thunder thunder = CustomCachingGlideModule.thunder;
        if (thunder != null) {
            Class[] clsArr = {Context.class, GlideBuilder.class};
            if (ThunderUtil.canDrop(new Object[]{context, builder}, clsArr, this, thunder, false, 2016)) {
                ThunderUtil.dropVoid(new Object[]{context, builder}, clsArr, this, thunder, false, 2016);
                return;
            }
        }
        ImageCacheManager.getInstance().applyGlideOptions(context, builder);
    }


    @Override
    public void registerComponents(Context context, Glide glide, Registry registry) {
    }
}
