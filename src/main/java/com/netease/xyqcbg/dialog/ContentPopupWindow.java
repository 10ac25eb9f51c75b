/*
 * Wraps a caller-supplied view in a popup that sizes to its content, has a transparent background,
 * takes focus and closes on outside touches. withContent returns the same instance, so setting the
 * view and showing it can be chained.
 */
package com.netease.xyqcbg.dialog;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.View;
import android.view.WindowManager;
import android.widget.PopupWindow;

import com.netease.cbg.kylin.ThunderUtil;
import com.netease.cbg.kylin.model.Thunder;

public class ContentPopupWindow extends PopupWindow {
    public static Thunder thunder;
    public ContentPopupWindow(Context context) {
        setWidth(WindowManager.LayoutParams.WRAP_CONTENT);
        setHeight(WindowManager.LayoutParams.WRAP_CONTENT);
        setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        setOutsideTouchable(true);
        setFocusable(true);
    }

    /**
     * Sets the content view and returns this; when ThunderUtil takes the call, the object it
     * returns is cast and returned instead.
     */
    public ContentPopupWindow withContent(View contentView) {
        if (thunder != null) {
            Class[] argTypes = new Class[]{View.class};
            if (ThunderUtil.canDrop(new Object[]{contentView}, argTypes, this, thunder, false, 5495)) {
                return (ContentPopupWindow) ThunderUtil.drop(new Object[]{contentView}, argTypes, this,
                        thunder, false, 5495);
            }
        }
        setContentView(contentView);
        return this;
    }
}
