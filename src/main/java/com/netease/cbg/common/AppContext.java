package com.netease.cbg.common;

import android.app.Application;
import android.content.Context;

/**
 * The application context and the signed-in account, as some screens reach them.
 */
public class AppContext extends AppConfig2 {
    private static final AppContext INSTANCE = new AppContext();

    private AppContext() {
    }

    public static AppContext getInstance() {
        return INSTANCE;
    }

    public static AppContext get() {
        return INSTANCE;
    }

    public static Context getContext() {
        return com.netease.cbgbase.AppContext.getContext();
    }

    public static Application getApplication() {
        return (Application) com.netease.cbgbase.AppContext.getContext().getApplicationContext();
    }

    /** The signed-in account as the "me" page shows it: its display name, else the URS account. */
    public static String getLoginDisplayName() {
        String name = INSTANCE.getNickName();
        return android.text.TextUtils.isEmpty(name) ? INSTANCE.getUrs() : name;
    }

    public String getPackageName() {
        return getContext().getPackageName();
    }

    /** The app's context has been set up (AppContext.init ran), so requests and resources can be used. */
    public boolean isAvailable() {
        return com.netease.cbgbase.AppContext.getContext() != null;
    }
}
