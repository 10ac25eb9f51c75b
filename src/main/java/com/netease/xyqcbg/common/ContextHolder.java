/*
 * Holds an Android Context given at construction and returns it to subclasses through getContext.
 */
package com.netease.xyqcbg.common;

import android.content.Context;

public class ContextHolder {
    public Context context;

    public ContextHolder(Context context) {
        this.context = context;
    }

    protected Context getContext() {
        return context;
    }
}
