/*
 * Abstract list footer whose subclasses build one view and then redraw it for an integer load
 * status, using the optional loading, end and pull texts held here.
 */
package com.netease.cbgbase.widget.rv;

import android.view.View;
import android.view.ViewGroup;

public abstract class FooterItem {
    public  CharSequence loadingText;
    public  CharSequence endText;
    public  CharSequence pullText;
    public abstract View createView(ViewGroup parent);
    public abstract void bindView(View view,int status);
}
