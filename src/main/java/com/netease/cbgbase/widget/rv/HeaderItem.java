package com.netease.cbgbase.widget.rv;

import android.view.View;
import android.view.ViewGroup;

/**
 * A header row a list shows above its items: the list makes its view once (onCreateView) and
 * binds it again whenever the header's data may have changed (onBindData).
 */
public abstract class HeaderItem {

    public abstract View onCreateView(ViewGroup parent);

    public abstract void onBindData(View view);
}
