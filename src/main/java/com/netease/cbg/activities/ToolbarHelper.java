package com.netease.cbg.activities;

import android.graphics.Color;
import android.graphics.PorterDuff;
import android.graphics.drawable.Drawable;

import android.view.View;

import androidx.appcompat.widget.Toolbar;

import com.netease.cbg.R;

/**
 * The style of a page's toolbar. The new style is the light one: a white bar with dark title and
 * icons; the old one keeps the bar as the layout draws it.
 */
public class ToolbarHelper {
    private static final int NEW_STYLE_BACKGROUND = Color.WHITE;
    private static final int NEW_STYLE_FOREGROUND = 0xFF333333;

    private final Toolbar toolbar;

    public ToolbarHelper(CbgBaseActivity activity) {
        View view = activity.findViewById(R.id.toolbar);
        this.toolbar = view instanceof Toolbar ? (Toolbar) view : null;
    }

    public void setNewStyle(boolean newStyle) {
        if (toolbar == null || !newStyle) {
            return;
        }
        toolbar.setBackgroundColor(NEW_STYLE_BACKGROUND);
        toolbar.setTitleTextColor(NEW_STYLE_FOREGROUND);
        Drawable navigation = toolbar.getNavigationIcon();
        if (navigation != null) {
            navigation.mutate().setColorFilter(NEW_STYLE_FOREGROUND, PorterDuff.Mode.SRC_ATOP);
        }
    }
}
