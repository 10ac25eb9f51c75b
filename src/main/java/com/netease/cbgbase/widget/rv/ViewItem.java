/*
 * Abstract item carrying a state and a text; its create and bind methods are package-private, so
 * only classes in this package can implement them.
 */
package com.netease.cbgbase.widget.rv;

import android.view.View;
import android.view.ViewGroup;

public abstract class ViewItem {
    /**
     * 状态，初始为-1
     */
    int state = -1;
    /**
     * 文字
     */
    CharSequence text;

    abstract View createView(ViewGroup parent);

    abstract void bindView(View view);
}
