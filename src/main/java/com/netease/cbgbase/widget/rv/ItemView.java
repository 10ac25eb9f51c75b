/*
 * Abstract piece of UI that subclasses first inflate under a parent and then fill with data.
 */
package com.netease.cbgbase.widget.rv;

import android.view.View;
import android.view.ViewGroup;

public abstract class ItemView {
    public abstract View onCreateView(ViewGroup parent);
    public abstract void onBindData(View view);
}
