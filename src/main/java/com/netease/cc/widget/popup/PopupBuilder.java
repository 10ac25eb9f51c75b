package com.netease.cc.widget.popup;

import android.view.LayoutInflater;
import android.view.View;

import com.netease.cc.widget.AnchoredPopupWindow;

import java.lang.ref.WeakReference;

/**
 * Collects the anchor and content layout of an AnchoredPopupWindow and hands them over in applyTo.
 */
public class PopupBuilder {

    private WeakReference<View> anchor;
    private int layoutId;

    public PopupBuilder setAnchor(WeakReference<View> anchor) {
        this.anchor = anchor;
        return this;
    }

    public PopupBuilder setLayout(int layoutId) {
        this.layoutId = layoutId;
        return this;
    }

    public void applyTo(AnchoredPopupWindow popup) {
        View anchorView = anchor == null ? null : anchor.get();
        if (anchorView == null || layoutId == 0) {
            return;
        }
        View content = LayoutInflater.from(anchorView.getContext()).inflate(layoutId, null, false);
        popup.setup(anchor, content);
    }
}
