package com.netease.cbgbase.popup;

import android.graphics.drawable.ColorDrawable;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.PopupWindow;

/**
 * Shows notifications in a popup window dropped down under an anchor view (the title bar).
 * Without an anchor there is no window and nothing is shown.
 */
public class BasePopupMenu implements PopupHost {
    protected PopupWindow popupWindow;
    protected View anchorView;
    private FrameLayout container;

    public BasePopupMenu(View anchorView) {
        this.anchorView = anchorView;
        if (anchorView != null) {
            container = new FrameLayout(anchorView.getContext());
            popupWindow = new PopupWindow(container, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            popupWindow.setBackgroundDrawable(new ColorDrawable(0));
            popupWindow.setFocusable(false);
            popupWindow.setOutsideTouchable(false);
            popupWindow.setTouchable(true);
        }
    }

    @Override
    public void hide() {
        if (popupWindow != null && popupWindow.isShowing()) {
            popupWindow.dismiss();
        }
    }

    @Override
    public void showWithAnimation() {
        // The window can only be shown once the anchor is attached to a window.
        if (popupWindow != null && !popupWindow.isShowing() && anchorView.getWindowToken() != null) {
            popupWindow.showAsDropDown(anchorView);
        }
    }

    @Override
    public void hideWithAnimation() {
        // The window's animation style plays the exit animation on dismiss.
        hide();
    }

    @Override
    public void addContent(AppNotification notification) {
        if (container == null) {
            return;
        }
        container.removeAllViews();
        View view = notification.getView();
        if (view.getParent() != null) {
            ((ViewGroup) view.getParent()).removeView(view);
        }
        container.addView(view, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
    }

    @Override
    public void removeContent(AppNotification notification) {
        if (container != null && notification.getView() != null) {
            container.removeView(notification.getView());
        }
    }
}
