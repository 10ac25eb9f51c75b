/*
 * Supplies native hooks to the H5 layer. initH5App initialises the H5App singleton with the
 * application context and version name, sends its back-home action to HomeActivity and its page
 * opening to WebRouter. The other methods return fixed activity classes and report native support
 * as enabled. initH5App and its back-home handler first offer the call to ThunderUtil through the
 * static thunder field.
 */
package com.netease.cbg;

import android.content.Context;

import com.netease.cbg.activities.NewMainActivity;
import com.netease.cbg.kylin.ThunderUtil;
import com.netease.cbg.kylin.model.Thunder;
import com.netease.cbgbase.common.Logger;
import com.netease.cbgbase.utils.AppUtils2;
import com.netease.cbgbase.utils.JsonUtils;
import com.netease.xyqcbg.activities.HomeActivity;

import app.NativeAppImplKt;

import h5.H5App;

import web.WebRouter;

import nativeapp.NativeApp;

public class NativeAppImpl implements NativeApp, JsonUtils.JsonAppendParser {
    public static Thunder thunder;
    private static final String TAG = "NativeAppImpl";

    private final static NativeAppImplKt nativeAppImplKt = new NativeAppImplKt();


    @Override
    public void initH5App() {
        if (thunder != null && ThunderUtil.canDrop(new Object[0], null, this, thunder, false, 21745)) {
            ThunderUtil.dropVoid(new Object[0], null, this, thunder, false, 21745);
            return;
        }
        ThunderUtil.canTrace(21745);
        Logger.log(TAG, "initH5App");
        // The back-home handler captures this application context to start HomeActivity without an
        // activity; it ignores the url it receives, apart from the Thunder check.
        Context context = CbgApp.getContext();
        H5App h5App = H5App.INSTANCE;
        h5App.init(context);
        h5App.setVersionName(AppUtils2.getVersionName(context));
        h5App.setBackHomeHandler(url -> {
            if (thunder != null) {
                Class[] paramTypes = {Context.class, String.class};
                if (ThunderUtil.canDrop(new Object[]{context, url}, paramTypes, null, thunder, true, 21746)) {
                    ThunderUtil.dropVoid(new Object[]{context, url}, paramTypes, null, thunder, true, 21746);
                    return;
                }
            }
            ThunderUtil.canTrace(21746);
            HomeActivity.Companion.start(context);
        });
        h5App.setPageOpener(WebRouter::open);
    }

    @Override
    public Class<?> getHomeActivityClass() {
        return HomeActivity.class;
    }

    @Override
    public Class<?> getNewMainActivityClass() {
        return NewMainActivity.class;
    }

    @Override
    public boolean supportNativeCbg() {
        return true;
    }

}
