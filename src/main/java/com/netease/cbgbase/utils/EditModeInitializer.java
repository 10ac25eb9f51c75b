package com.netease.cbgbase.utils;

import android.content.Context;

import com.netease.cbgbase.AppContext;

/**
 * Layout preview (edit mode) runs views without the app's start: this gives the foundation its
 * context so resources and settings can be read there.
 */
public class EditModeInitializer {

    public void init(Context context) {
        if (context != null && AppContext.getContext() == null) {
            AppContext.init(context);
        }
    }
}
