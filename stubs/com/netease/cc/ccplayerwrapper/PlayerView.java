// Stands in for the CC player wrapper's PlayerView (not served): the surface holder a PlayerWrapper draws into.
package com.netease.cc.ccplayerwrapper;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;

public class PlayerView extends FrameLayout {
    public PlayerView(Context context) {
        super(context);
    }

    public PlayerView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
