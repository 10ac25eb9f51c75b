/*
 * Popup window that acts as a PopupHost, showing one notification view as a full-width dropdown
 * under an anchor view. setContent swaps the view into a FrameLayout container, show and hide open
 * and close the window, and close simply calls hide. The window is created neither focusable nor
 * touchable outside, so touches outside it do not dismiss it.
 */
package com.netease.cbgbase.base;

import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.PopupWindow;

import com.netease.cbgbase.R;
import com.netease.cbgbase.popup.AppNotification;
import com.netease.cbgbase.action.PopupHost;

public class DropdownPopup extends PopupWindow implements PopupHost {
    private View anchor;
    private FrameLayout container;

    public DropdownPopup(Context context, View anchor) {
        LayoutInflater inflater = (LayoutInflater) context
                .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        this.container = new FrameLayout(context);
        setContentView(container);
        setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
        setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
        // A fully transparent background, so only the content view is visible.
        setBackgroundDrawable(new ColorDrawable(0));
        setFocusable(false);
        setOutsideTouchable(false);
        setTouchable(true);

        setAnimationStyle(R.style.anim_pop_menu);

        // The anchor is stored here and used by every later show().
        this.anchor = anchor;
    }


    @Override
    public void show() {
        try {
            showAsDropDown(anchor);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void hide() {
        try {
            dismiss();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void setContent(AppNotification notif) {
        // Only one notification is shown at a time, so any earlier view is dropped first.
        container.removeAllViews();
        // 先从原父视图中移除该view，否则addView时抛IllegalStateException
        if (notif.getView().getParent() != null) {
            ((ViewGroup) notif.getView().getParent()).removeView(notif.getView());
        }
        container.addView(notif.getView(), new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,ViewGroup.LayoutParams.WRAP_CONTENT));
    }

    @Override
    public void clearContent(AppNotification notif) {
        // The argument is not checked; whatever view the container holds is removed.
        container.removeAllViews();
    }

    @Override
    public void close() {
        hide();
    }
}
