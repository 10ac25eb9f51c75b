// Stands in for the CC player wrapper's PlayerLayout (not served): the container of a player view in layouts.
package com.netease.cc.ccplayerwrapper;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;

public class PlayerLayout extends FrameLayout {
    public PlayerLayout(Context context) {
        super(context);
    }

    public PlayerLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
