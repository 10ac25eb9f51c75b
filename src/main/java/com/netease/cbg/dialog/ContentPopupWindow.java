/*
 * A PopupWindow preset to wrap its content, draw a transparent background and take focus so that
 * touches outside close it. Callers attach the content through setPopupContent, which returns the
 * same window so the call can be chained before it is shown.
 */
package com.netease.cbg.dialog;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.View;
import android.view.ViewGroup;
import android.widget.PopupWindow;

import com.netease.cbg.kylin.ThunderUtil;
import com.netease.cbg.kylin.model.Thunder;

public class ContentPopupWindow extends PopupWindow {
    /**
     * When non-null, setPopupContent first offers its call to ThunderUtil and returns that result
     * instead of setting any content.
     */
    public static Thunder thunderState;

    public ContentPopupWindow(Context context) {
        setWidth(ViewGroup.LayoutParams.WRAP_CONTENT);
        setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
        setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        setOutsideTouchable(true);
        setFocusable(true);
    }

    public ContentPopupWindow setPopupContent(View contentView) {
        if (thunderState != null) {
            Class[] argTypes = new Class[]{View.class};
            if (ThunderUtil.canDrop(new Object[]{contentView}, argTypes, this, thunderState, false, 4610)) {
                return (ContentPopupWindow) ThunderUtil.drop(new Object[]{contentView}, argTypes, this, thunderState, false, 4610);
            }
        }
        setContentView(contentView);
        return this;
    }
}
